/*
 * Gives typed access to the views of one row_attachments row: a preview image, a type icon,
 * download and remove icons, an options container, a download progress bar and a label. Only the
 * three-argument inflate is offered, so a caller must pass a parent or null explicitly. bind
 * requires all seven children and reports the first missing one as a NullPointerException carrying
 * its resource name.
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

public final class RowAttachmentsBinding implements ViewBinding {
  /**
   * bind casts the row's top view to LinearLayout, so the row layout must use that root type.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivAttachmentType;

  @NonNull
  public final ImageView ivDownloadAttachment;

  @NonNull
  public final ImageView ivRemoveAttachment;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final ProgressBar pbDownloading;

  @NonNull
  public final TextView tvAttachment;

  /**
   * Keeps the views exactly as given; only bind checks that none is missing.
   */
  public RowAttachmentsBinding(@NonNull LinearLayout root, @NonNull ImageView ivAttachment,
      @NonNull ImageView ivAttachmentType, @NonNull ImageView ivDownloadAttachment,
      @NonNull ImageView ivRemoveAttachment, @NonNull LinearLayout llOptions,
      @NonNull ProgressBar pbDownloading, @NonNull TextView tvAttachment) {
    this.root = root;
    this.ivAttachment = ivAttachment;
    this.ivAttachmentType = ivAttachmentType;
    this.ivDownloadAttachment = ivDownloadAttachment;
    this.ivRemoveAttachment = ivRemoveAttachment;
    this.llOptions = llOptions;
    this.pbDownloading = pbDownloading;
    this.tvAttachment = tvAttachment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row's root while attachToRoot stays false, so the
    // row itself is returned. A caller whose container adds the view itself must pass
    // attachToParent false, since adding a view that already has a parent throws
    // IllegalStateException.
    View root = inflater.inflate(R.layout.row_attachments, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttachmentsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, so only one missing ID is reported even if several
    // are absent.
    missingId: {
      id = R.id.iv_attachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.iv_attachment_type;
      ImageView ivAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentType == null) {
        break missingId;
      }

      id = R.id.iv_download_attachment;
      ImageView ivDownloadAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadAttachment == null) {
        break missingId;
      }

      id = R.id.iv_remove_attachment;
      ImageView ivRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.pb_downloading;
      ProgressBar pbDownloading = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloading == null) {
        break missingId;
      }

      id = R.id.tv_attachment;
      TextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      return new RowAttachmentsBinding((LinearLayout) rootView, ivAttachment, ivAttachmentType,
          ivDownloadAttachment, ivRemoveAttachment, llOptions, pbDownloading, tvAttachment);
    }
    // Recovers the resource name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
