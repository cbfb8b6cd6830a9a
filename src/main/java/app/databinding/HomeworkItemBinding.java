/*
 * Binds one homework row: an included divider plus five text views for topic, tutor, submission
 * date, status and a status badge. bind looks up each child by id in a fixed order, wraps the
 * included divider in its own DividerBinding, and throws naming the first id it cannot find.
 * inflate only builds the tree and defers to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of the homework_item layout, each looked up once in bind.
 */
public final class HomeworkItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included divider layout, not a View; its root and children come from
   * DividerBinding.
   */
  @NonNull
  public final DividerBinding layoutDivider;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvSubmissionDate;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvTutorName;

  private HomeworkItemBinding(@NonNull LinearLayout rootView, @NonNull DividerBinding layoutDivider, @NonNull TextView tvStatus, @NonNull TextView tvStatusBadge, @NonNull TextView tvSubmissionDate, @NonNull TextView tvTopic, @NonNull TextView tvTutorName) {
    this.rootView = rootView;
    this.layoutDivider = layoutDivider;
    this.tvStatus = tvStatus;
    this.tvStatusBadge = tvStatusBadge;
    this.tvSubmissionDate = tvSubmissionDate;
    this.tvTopic = tvTopic;
    this.tvTutorName = tvTutorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homework_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_divider;
      // Found first as a plain View, because an include is looked up by the include's id and then
      // handed to DividerBinding.bind to map its inner views.
      View layoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutDivider == null) {
        break missingId;
      }
      // This runs before the text view checks, so any failure inside DividerBinding.bind surfaces
      // before a missing tv_status would be reported.
      DividerBinding binding_layoutDivider = DividerBinding.bind(layoutDivider);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_submission_date;
      TextView tvSubmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmissionDate == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_tutor_name;
      TextView tvTutorName = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast to LinearLayout, the root type
      // this layout is expected to have.
      return new HomeworkItemBinding((LinearLayout) rootView, binding_layoutDivider, tvStatus, tvStatusBadge, tvSubmissionDate, tvTopic, tvTutorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
