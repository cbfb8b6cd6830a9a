/*
 * Binds the typed views of the activity_edit_student_parent layout: two text inputs, the
 * containers around them, a toolbar and a group of delete views, all under a ScrollView root. The
 * class name does not follow the layout name, so the layout is found through the resource
 * reference in inflate rather than by naming convention. inflate creates the layout, bind finds
 * the eight required children in order, and the constructor only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import co.thor.irjez.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditStudentParentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Typed as EditText so callers can read and change the input directly; bind throws
   * ClassCastException if this id marks a view that is not an EditText.
   */
  @NonNull
  public final EditText etMobileNo;

  @NonNull
  public final EditText etName;

  /**
   * ll_delete_parent, iv_delete_parent and tv_delete_parent are bound as three separate required
   * views, so deleting any one of them from the layout breaks bind, not just the one a caller
   * uses.
   */
  @NonNull
  public final ImageView ivDeleteParent;

  @NonNull
  public final LinearLayout llDeleteParent;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDeleteParent;

  /**
   * Takes the views as given; bind is what guarantees they are non-null and come from the same
   * hierarchy.
   */
  public EditStudentParentBinding(@NonNull ScrollView rootView, @NonNull EditText etMobileNo,
      @NonNull EditText etName, @NonNull ImageView ivDeleteParent,
      @NonNull LinearLayout llDeleteParent, @NonNull LinearLayout llName,
      @NonNull LinearLayout llPhone, @NonNull Toolbar toolbar, @NonNull TextView tvDeleteParent) {
    this.rootView = rootView;
    this.etMobileNo = etMobileNo;
    this.etName = etName;
    this.ivDeleteParent = ivDeleteParent;
    this.llDeleteParent = llDeleteParent;
    this.llName = llName;
    this.llPhone = llPhone;
    this.toolbar = toolbar;
    this.tvDeleteParent = tvDeleteParent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStudentParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStudentParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the ScrollView of this layout, which bind
    // later casts.
    View root = inflater.inflate(R.layout.activity_edit_student_parent, parent, false);
    // Precondition: a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStudentParentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // Looked up first, so when several ids are missing at once the message names et_mobile_no if
      // it is among them.
      id = R.id.et_mobile_no;
      EditText etMobileNo = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMobileNo == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_delete_parent;
      ImageView ivDeleteParent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteParent == null) {
        break missingId;
      }

      id = R.id.ll_delete_parent;
      LinearLayout llDeleteParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeleteParent == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      // Casts to the AndroidX AppCompat Toolbar, so the platform Toolbar widget at this id would
      // fail.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_delete_parent;
      TextView tvDeleteParent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteParent == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view; a root that is not a ScrollView throws
      // here.
      return new EditStudentParentBinding((ScrollView) rootView, etMobileNo, etName, ivDeleteParent,
          llDeleteParent, llName, llPhone, toolbar, tvDeleteParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
