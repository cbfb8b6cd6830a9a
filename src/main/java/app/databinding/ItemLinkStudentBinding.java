/*
 * Binds the item_link_student layout, which has one required LinearLayout child below its
 * LinearLayout root. bind throws with that child's resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.thor.irjez.R;

public final class ItemLinkStudentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLinkStudent;

  public ItemLinkStudentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLinkStudent) {
    this.rootView = rootView;
    this.llLinkStudent = llLinkStudent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_link_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single id to check, bind uses a plain if instead of a labeled block. The
   * R.id.ll_link_student constant serves both the lookup and the error message.
   */
  @NonNull
  public static ItemLinkStudentBinding bind(@NonNull View rootView) {
    LinearLayout llLinkStudent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ll_link_student);
    if (llLinkStudent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ll_link_student);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast comes after the child check, so a missing child is reported before a wrong
    // root type would raise ClassCastException.
    return new ItemLinkStudentBinding((LinearLayout) rootView, llLinkStudent);
  }
}
