/*
 * Holds typed references to one row of the attachment_item layout: file-type and more-options
 * icons, a progress bar, and created-by and name texts under a LinearLayout root. inflate builds
 * the layout, and bind finds each child by id. bind throws a NullPointerException naming the first
 * id it cannot find. rootView is private here and is reached only through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Binding for a study material file row, from attachment_item.
 */
public final class AttachmentItemBinding implements ViewBinding {
  /**
   * Private, so callers reach the row root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivMoreOptions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCreatedBy;

  @NonNull
  public final TextView tvName;

  private AttachmentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFileType, @NonNull ImageView ivMoreOptions, @NonNull ProgressBar progressBar, @NonNull TextView tvCreatedBy, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFileType = ivFileType;
    this.ivMoreOptions = ivMoreOptions;
    this.progressBar = progressBar;
    this.tvCreatedBy = tvCreatedBy;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand keeps the returned view the row itself, which bind needs as its
    // root.
    View root = inflater.inflate(R.layout.attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the exception names the right view.
    int id;
    missingId: {
      id = R.id.iv_file_type;
      // findChildViewById is generic here, so its result is assigned without a cast.
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.iv_more_options;
      ImageView ivMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOptions == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_created_by;
      TextView tvCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedBy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new AttachmentItemBinding((LinearLayout) rootView, ivFileType, ivMoreOptions, progressBar, tvCreatedBy, tvName);
    }
    // Reached only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
