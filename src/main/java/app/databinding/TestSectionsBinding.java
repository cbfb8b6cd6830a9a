/*
 * Exposes the six required controls of test_sections: clear and submit buttons, a marks field, a
 * sections list, a marks switch and a total-marks label. inflate builds the tree and always ends
 * in bind, which checks each id in order. bind either returns a complete binding or throws
 * NullPointerException naming the first id it could not find. The private constructor makes bind
 * the only source of instances.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of the test_sections layout, each looked up once in bind.
 */
public final class TestSectionsBinding implements ViewBinding {
  /**
   * Public here; getRoot returns this same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSubmit;

  /**
   * etTestMarks is typed EditText and switchMarks is typed SwitchCompat. A view of another class
   * under either id throws ClassCastException at bind's assignment, not NullPointerException.
   */
  @NonNull
  public final EditText etTestMarks;

  @NonNull
  public final RecyclerView rvSections;

  @NonNull
  public final SwitchCompat switchMarks;

  @NonNull
  public final TextView tvTotalMarksLabel;

  /**
   * Private; bind calls it only after all six children are found.
   */
  private TestSectionsBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear, @NonNull Button btnSubmit, @NonNull EditText etTestMarks, @NonNull RecyclerView rvSections, @NonNull SwitchCompat switchMarks, @NonNull TextView tvTotalMarksLabel) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSubmit = btnSubmit;
    this.etTestMarks = etTestMarks;
    this.rvSections = rvSections;
    this.switchMarks = switchMarks;
    this.tvTotalMarksLabel = tvTotalMarksLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView below attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.test_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSectionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure path can name it.
    int id;
    // A null lookup breaks out of this block; only a full run reaches the return. With btn_clear
    // and tv_total_marks_label both missing, the message names btn_clear.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_test_marks;
      EditText etTestMarks = ViewBindings.findChildViewById(rootView, id);
      if (etTestMarks == null) {
        break missingId;
      }

      id = R.id.rv_sections;
      RecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.switch_marks;
      SwitchCompat switchMarks = ViewBindings.findChildViewById(rootView, id);
      if (switchMarks == null) {
        break missingId;
      }

      id = R.id.tv_total_marks_label;
      TextView tvTotalMarksLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMarksLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new TestSectionsBinding((LinearLayout) rootView, btnClear, btnSubmit, etTestMarks, rvSections, switchMarks, tvTotalMarksLabel);
    }
    // Looks up the resource name of the saved id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
