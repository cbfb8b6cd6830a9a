/*
 * Binds one student's row for entering marks: a profile image, a name, an attendance checkbox, a
 * marks field and a nested RecyclerView under a LinearLayout root. Inflation always takes a
 * parent, whose LayoutParams shape the row even when attachToParent is false. bind then resolves
 * the five children in a fixed order and throws on the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Binding for marks_edit_item.xml: a student row for entering marks. */
public final class MarksEditItemBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so callers reach the row's root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CheckBox cbPresent;

  @NonNull
  public final EditText etMarks;

  @NonNull
  public final RecyclerView rvSections;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore non-null.
   */
  private MarksEditItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile, @NonNull TextView tvName, @NonNull CheckBox cbPresent, @NonNull EditText etMarks, @NonNull RecyclerView rvSections) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.cbPresent = cbPresent;
    this.etMarks = etMarks;
    this.rvSections = rvSections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarksEditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.marks_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarksEditItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and id is overwritten before each one, so after a break it
    // holds the first id that failed. For example, it holds et_marks when iv_profile, tv_name and
    // cb_present exist but the marks field does not.
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.cb_present;
      CheckBox cbPresent = ViewBindings.findChildViewById(rootView, id);
      if (cbPresent == null) {
        break missingId;
      }

      id = R.id.et_marks;
      EditText etMarks = ViewBindings.findChildViewById(rootView, id);
      if (etMarks == null) {
        break missingId;
      }

      id = R.id.rv_sections;
      RecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException rather than the NullPointerException below.
      return new MarksEditItemBinding((LinearLayout) rootView, ivProfile, tvName, cbPresent, etMarks, rvSections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
