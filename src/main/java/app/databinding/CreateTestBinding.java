/*
 * Wraps an inflated create_test view tree so callers reach its fifteen named children through
 * typed final fields instead of repeated lookups. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or hand an existing root straight to bind. bind
 * finds each child in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names its resource. Only when all are present does it run the private
 * constructor. The progress area is not stored as a raw view but wrapped in its own
 * LayoutProgressbarBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of the create_test layout, each looked up once in bind.
 */
public final class CreateTestBinding implements ViewBinding {
  /**
   * Public here, so callers can read it directly as well as through getRoot, which returns this
   * same instance.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final View dividerPracticeTestTag;

  @NonNull
  public final View dividerTestName;

  @NonNull
  public final EditText etTestName;

  @NonNull
  public final LinearLayout layoutPracticeTest;

  @NonNull
  public final LinearLayout layoutPracticeTestTag;

  /**
   * Nested binding for the included progress layout, so that layout's own children are reached
   * through this object rather than through a plain View.
   */
  @NonNull
  public final LayoutProgressbarBinding layoutProgress;

  @NonNull
  public final LinearLayout layoutSelectStudents;

  @NonNull
  public final LinearLayout layoutTestName;

  @NonNull
  public final RadioButton rbOfflineTest;

  @NonNull
  public final RadioButton rbOnlineTest;

  @NonNull
  public final RadioButton rbPracticeTest;

  @NonNull
  public final TextView tvPracticeTestTag;

  @NonNull
  public final TextView tvSelectedStudents;

  @NonNull
  public final TextView tvStudentsHint;

  /**
   * Only bind calls this, and only after every argument has passed its null check, so no field of
   * a returned binding is null.
   */
  private CreateTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone, @NonNull View dividerPracticeTestTag, @NonNull View dividerTestName, @NonNull EditText etTestName, @NonNull LinearLayout layoutPracticeTest, @NonNull LinearLayout layoutPracticeTestTag, @NonNull LayoutProgressbarBinding layoutProgress, @NonNull LinearLayout layoutSelectStudents, @NonNull LinearLayout layoutTestName, @NonNull RadioButton rbOfflineTest, @NonNull RadioButton rbOnlineTest, @NonNull RadioButton rbPracticeTest, @NonNull TextView tvPracticeTestTag, @NonNull TextView tvSelectedStudents, @NonNull TextView tvStudentsHint) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.dividerPracticeTestTag = dividerPracticeTestTag;
    this.dividerTestName = dividerTestName;
    this.etTestName = etTestName;
    this.layoutPracticeTest = layoutPracticeTest;
    this.layoutPracticeTestTag = layoutPracticeTestTag;
    this.layoutProgress = layoutProgress;
    this.layoutSelectStudents = layoutSelectStudents;
    this.layoutTestName = layoutTestName;
    this.rbOfflineTest = rbOfflineTest;
    this.rbOnlineTest = rbOnlineTest;
    this.rbPracticeTest = rbPracticeTest;
    this.tvPracticeTestTag = tvPracticeTestTag;
    this.tvSelectedStudents = tvSelectedStudents;
    this.tvStudentsHint = tvStudentsHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static CreateTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false even when attaching, so the parent still supplies layout parameters while
    // the root is added by hand below; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.create_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTestBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it identifies the view that was missing.
    int id;
    // Any null lookup breaks out of this block to the throw below; only the final return leaves
    // the method normally.
    missingId: {
      id = R.id.btn_done;
      // findChildViewById searches the children of rootView, not rootView itself.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.divider_practice_test_tag;
      View dividerPracticeTestTag = ViewBindings.findChildViewById(rootView, id);
      if (dividerPracticeTestTag == null) {
        break missingId;
      }

      id = R.id.divider_test_name;
      View dividerTestName = ViewBindings.findChildViewById(rootView, id);
      if (dividerTestName == null) {
        break missingId;
      }

      id = R.id.et_test_name;
      EditText etTestName = ViewBindings.findChildViewById(rootView, id);
      if (etTestName == null) {
        break missingId;
      }

      id = R.id.layout_practice_test;
      LinearLayout layoutPracticeTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutPracticeTest == null) {
        break missingId;
      }

      id = R.id.layout_practice_test_tag;
      LinearLayout layoutPracticeTestTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutPracticeTestTag == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found; if a later view is missing, this
      // nested binding is dropped along with the exception.
      LayoutProgressbarBinding binding_layoutProgress = LayoutProgressbarBinding.bind(layoutProgress);

      id = R.id.layout_select_students;
      LinearLayout layoutSelectStudents = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectStudents == null) {
        break missingId;
      }

      id = R.id.layout_test_name;
      LinearLayout layoutTestName = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestName == null) {
        break missingId;
      }

      id = R.id.rb_offline_test;
      RadioButton rbOfflineTest = ViewBindings.findChildViewById(rootView, id);
      if (rbOfflineTest == null) {
        break missingId;
      }

      id = R.id.rb_online_test;
      RadioButton rbOnlineTest = ViewBindings.findChildViewById(rootView, id);
      if (rbOnlineTest == null) {
        break missingId;
      }

      id = R.id.rb_practice_test;
      RadioButton rbPracticeTest = ViewBindings.findChildViewById(rootView, id);
      if (rbPracticeTest == null) {
        break missingId;
      }

      id = R.id.tv_practice_test_tag;
      TextView tvPracticeTestTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeTestTag == null) {
        break missingId;
      }

      id = R.id.tv_selected_students;
      TextView tvSelectedStudents = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedStudents == null) {
        break missingId;
      }

      id = R.id.tv_students_hint;
      TextView tvStudentsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentsHint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a LinearLayout, and that
      // happens only after all child lookups have succeeded.
      return new CreateTestBinding((LinearLayout) rootView, btnDone, dividerPracticeTestTag, dividerTestName, etTestName, layoutPracticeTest, layoutPracticeTestTag, binding_layoutProgress, layoutSelectStudents, layoutTestName, rbOfflineTest, rbOnlineTest, rbPracticeTest, tvPracticeTestTag, tvSelectedStudents, tvStudentsHint);
    }
    // Example: if et_test_name is absent, id was last set to R.id.et_test_name, so the message
    // ends with the full resource name that getResourceName reports for it rather than the bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
