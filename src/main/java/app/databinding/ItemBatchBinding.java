/*
 * Binds a batch row: nine direct view lookups plus one divider view, all under a LinearLayout
 * root. bind searches each id in field order inside a labelled block and wraps the divider view in
 * its own DividerBinding before building the holder. Any absent id ends the block and throws with
 * that id's resource name. Both inflate overloads funnel into bind after optional manual
 * attachment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of item_batch.
 */
public final class ItemBatchBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with id cg_tags must be a TextView or a subclass; any other
   * widget throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView cgTags;

  @NonNull
  public final ImageView ivAddStudent;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final TextView tvAddStudent;

  @NonNull
  public final TextView tvBatchName;

  @NonNull
  public final TextView tvStudentsCount;

  @NonNull
  public final TextView tvViewRequests;

  /**
   * Holds a nested binding rather than a view; its root is the view found under
   * v_bottom_tab_divider_load_more_batch.
   */
  @NonNull
  public final DividerBinding vBottomTabDividerLoadMoreBatch;

  public ItemBatchBinding(@NonNull LinearLayout rootView, @NonNull TextView cgTags, @NonNull ImageView ivAddStudent, @NonNull ImageView ivFirst, @NonNull ImageView ivSecond, @NonNull ImageView ivThird, @NonNull TextView tvAddStudent, @NonNull TextView tvBatchName, @NonNull TextView tvStudentsCount, @NonNull TextView tvViewRequests, @NonNull DividerBinding vBottomTabDividerLoadMoreBatch) {
    this.rootView = rootView;
    this.cgTags = cgTags;
    this.ivAddStudent = ivAddStudent;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.tvAddStudent = tvAddStudent;
    this.tvBatchName = tvBatchName;
    this.tvStudentsCount = tvStudentsCount;
    this.tvViewRequests = tvViewRequests;
    this.vBottomTabDividerLoadMoreBatch = vBottomTabDividerLoadMoreBatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the inflater returns the row itself; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so breaking out of this block leaves the failing id for the
    // message after it.
    missingId: {
      id = R.id.cg_tags;
      TextView cgTags = ViewBindings.findChildViewById(rootView, id);
      if (cgTags == null) {
        break missingId;
      }

      id = R.id.iv_add_student;
      ImageView ivAddStudent = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStudent == null) {
        break missingId;
      }

      id = R.id.iv_first;
      ImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_second;
      ImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.iv_third;
      ImageView ivThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.tv_add_student;
      TextView tvAddStudent = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStudent == null) {
        break missingId;
      }

      id = R.id.tv_batch_name;
      TextView tvBatchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchName == null) {
        break missingId;
      }

      id = R.id.tv_students_count;
      TextView tvStudentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentsCount == null) {
        break missingId;
      }

      id = R.id.tv_view_requests;
      TextView tvViewRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRequests == null) {
        break missingId;
      }

      id = R.id.v_bottom_tab_divider_load_more_batch;
      // Found as a plain View because it serves only as the root handed to DividerBinding.bind.
      View vBottomTabDividerLoadMoreBatch = ViewBindings.findChildViewById(rootView, id);
      if (vBottomTabDividerLoadMoreBatch == null) {
        break missingId;
      }
      // Any exception DividerBinding.bind raises is not caught and leaves this method at once.
      DividerBinding binding_vBottomTabDividerLoadMoreBatch = DividerBinding.bind(vBottomTabDividerLoadMoreBatch);

      // The nested binding, not the raw divider view, is passed on; the argument order must match
      // the constructor's parameter order.
      return new ItemBatchBinding((LinearLayout) rootView, cgTags, ivAddStudent, ivFirst, ivSecond, ivThird, tvAddStudent, tvBatchName, tvStudentsCount, tvViewRequests, binding_vBottomTabDividerLoadMoreBatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached by a break; getResourceName labels which of the ten ids was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
