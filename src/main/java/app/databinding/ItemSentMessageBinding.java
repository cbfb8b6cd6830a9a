/*
 * Wraps the view tree of the item_sent_message layout so callers reach each child view through a
 * typed field instead of repeated id lookups. The inflate methods build the tree from the layout
 * resource and hand its root to bind, which looks up every required child by id and either builds
 * the binding or throws, naming the first id it could not find. The layout carries two parallel
 * sets of views, fields ending in Other and fields ending in Self, plus tvUnreadCount and tvDate,
 * which belong to neither set. The binding exposes all of them at once and leaves the choice of
 * which set to show to its callers. Every field is final and assigned once by the private
 * constructor.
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

/** Holds the views of item_sent_message. */
public final class ItemSentMessageBinding implements ViewBinding {

  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * view it receives to LinearLayout, so a layout whose root is another type fails with a
   * ClassCastException, and only after all of its id lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * tvUnreadCount and tvDate sit outside both suffixed sets. They are looked up for every item,
   * whichever set a caller goes on to use.
   */
  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final TextView tvDate;

  /**
   * First view of the Other set, which runs through tvDeletedOther. Only this set has an avatar
   * image (ivAvatar) and a sender-name view (tvSenderName); the Self set has neither.
   */
  @NonNull
  public final LinearLayout layoutMessageOther;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutContentOther;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final LinearLayout layoutReplyOther;

  @NonNull
  public final TextView tvReplySenderOther;

  @NonNull
  public final ImageView ivReplyAttachmentOther;

  @NonNull
  public final TextView tvReplyTextOther;

  @NonNull
  public final LinearLayout layoutAttachmentOther;

  @NonNull
  public final ImageView ivAttachmentOther;

  /**
   * Each set binds a ProgressBar next to download and open icons for its attachment row. Nothing
   * in this class changes their visibility, so callers decide which of the three appears.
   */
  @NonNull
  public final ProgressBar progressOther;

  @NonNull
  public final ImageView ivDownloadOther;

  @NonNull
  public final ImageView ivOpenOther;

  @NonNull
  public final TextView tvMessageOther;

  @NonNull
  public final TextView tvTimeOther;

  @NonNull
  public final TextView tvDeletedOther;

  /**
   * First view of the Self set, which runs through tvDeletedSelf. It mirrors the Other set without
   * ivAvatar and tvSenderName, and adds ivReadSelf, which has no Other counterpart.
   */
  @NonNull
  public final LinearLayout layoutMessageSelf;

  @NonNull
  public final LinearLayout layoutContentSelf;

  @NonNull
  public final LinearLayout layoutReplySelf;

  @NonNull
  public final TextView tvReplySenderSelf;

  @NonNull
  public final ImageView ivReplyAttachmentSelf;

  @NonNull
  public final TextView tvReplyTextSelf;

  @NonNull
  public final LinearLayout layoutAttachmentSelf;

  @NonNull
  public final ImageView ivAttachmentSelf;

  @NonNull
  public final ProgressBar progressSelf;

  @NonNull
  public final ImageView ivDownloadSelf;

  @NonNull
  public final ImageView ivOpenSelf;

  @NonNull
  public final TextView tvMessageSelf;

  @NonNull
  public final TextView tvTimeSelf;

  @NonNull
  public final ImageView ivReadSelf;

  @NonNull
  public final TextView tvDeletedSelf;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, and every
   * argument has therefore come from a successful lookup. To add a view, add a field, a parameter
   * here, and a matching lookup and constructor argument in bind, keeping the argument order
   * aligned with this parameter list.
   */
  private ItemSentMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUnreadCount, @NonNull TextView tvDate, @NonNull LinearLayout layoutMessageOther, @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutContentOther, @NonNull TextView tvSenderName, @NonNull LinearLayout layoutReplyOther, @NonNull TextView tvReplySenderOther, @NonNull ImageView ivReplyAttachmentOther, @NonNull TextView tvReplyTextOther, @NonNull LinearLayout layoutAttachmentOther, @NonNull ImageView ivAttachmentOther, @NonNull ProgressBar progressOther, @NonNull ImageView ivDownloadOther, @NonNull ImageView ivOpenOther, @NonNull TextView tvMessageOther, @NonNull TextView tvTimeOther, @NonNull TextView tvDeletedOther, @NonNull LinearLayout layoutMessageSelf, @NonNull LinearLayout layoutContentSelf, @NonNull LinearLayout layoutReplySelf, @NonNull TextView tvReplySenderSelf, @NonNull ImageView ivReplyAttachmentSelf, @NonNull TextView tvReplyTextSelf, @NonNull LinearLayout layoutAttachmentSelf, @NonNull ImageView ivAttachmentSelf, @NonNull ProgressBar progressSelf, @NonNull ImageView ivDownloadSelf, @NonNull ImageView ivOpenSelf, @NonNull TextView tvMessageSelf, @NonNull TextView tvTimeSelf, @NonNull ImageView ivReadSelf, @NonNull TextView tvDeletedSelf) {
    this.rootView = rootView;
    this.tvUnreadCount = tvUnreadCount;
    this.tvDate = tvDate;
    this.layoutMessageOther = layoutMessageOther;
    this.ivAvatar = ivAvatar;
    this.layoutContentOther = layoutContentOther;
    this.tvSenderName = tvSenderName;
    this.layoutReplyOther = layoutReplyOther;
    this.tvReplySenderOther = tvReplySenderOther;
    this.ivReplyAttachmentOther = ivReplyAttachmentOther;
    this.tvReplyTextOther = tvReplyTextOther;
    this.layoutAttachmentOther = layoutAttachmentOther;
    this.ivAttachmentOther = ivAttachmentOther;
    this.progressOther = progressOther;
    this.ivDownloadOther = ivDownloadOther;
    this.ivOpenOther = ivOpenOther;
    this.tvMessageOther = tvMessageOther;
    this.tvTimeOther = tvTimeOther;
    this.tvDeletedOther = tvDeletedOther;
    this.layoutMessageSelf = layoutMessageSelf;
    this.layoutContentSelf = layoutContentSelf;
    this.layoutReplySelf = layoutReplySelf;
    this.tvReplySenderSelf = tvReplySenderSelf;
    this.ivReplyAttachmentSelf = ivReplyAttachmentSelf;
    this.tvReplyTextSelf = tvReplyTextSelf;
    this.layoutAttachmentSelf = layoutAttachmentSelf;
    this.ivAttachmentSelf = ivAttachmentSelf;
    this.progressSelf = progressSelf;
    this.ivDownloadSelf = ivDownloadSelf;
    this.ivOpenSelf = ivOpenSelf;
    this.tvMessageSelf = tvMessageSelf;
    this.tvTimeSelf = tvTimeSelf;
    this.ivReadSelf = ivReadSelf;
    this.tvDeletedSelf = tvDeletedSelf;
  }

  /**
   * Required by ViewBinding; returns the same root view that bind received and cast, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater cannot turn the root's
   * layout_ attributes into layout params, so the root has none until something adds it to a
   * parent.
   */
  @NonNull
  public static ItemSentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to LayoutInflater.inflate with attachToRoot false. The parent can then build
   * layout params from the root's layout_ attributes, while the call still returns the inflated
   * root itself rather than parent, which is the view bind needs. Attaching is done separately by
   * addView, and only when attachToParent is true; in that case parent must be non-null. Callers
   * that attach the view later, as list adapters do, pass false.
   */
  @NonNull
  public static ItemSentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id in a fixed order, the Other set before the Self set, and stops at
   * the first lookup that returns null. Because every check runs before construction, a
   * successfully returned binding never holds a null field. Only the first missing view is
   * reported, even when several are absent.
   */
  @NonNull
  public static ItemSentMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed.
    // Example: if tv_unread_count is found but tv_date is not, the second check breaks with id
    // equal to R.id.tv_date, and the message ends with the full resource name of tv_date. The
    // block can only be left by return or break, so the code after it always handles a failure.
    missingId: {
      id = R.id.tv_unread_count;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.layout_message_other;
      LinearLayout layoutMessageOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageOther == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_content_other;
      LinearLayout layoutContentOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentOther == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.layout_reply_other;
      LinearLayout layoutReplyOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyOther == null) {
        break missingId;
      }

      id = R.id.tv_reply_sender_other;
      TextView tvReplySenderOther = ViewBindings.findChildViewById(rootView, id);
      if (tvReplySenderOther == null) {
        break missingId;
      }

      id = R.id.iv_reply_attachment_other;
      ImageView ivReplyAttachmentOther = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyAttachmentOther == null) {
        break missingId;
      }

      id = R.id.tv_reply_text_other;
      TextView tvReplyTextOther = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTextOther == null) {
        break missingId;
      }

      id = R.id.layout_attachment_other;
      LinearLayout layoutAttachmentOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttachmentOther == null) {
        break missingId;
      }

      id = R.id.iv_attachment_other;
      ImageView ivAttachmentOther = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentOther == null) {
        break missingId;
      }

      id = R.id.progress_other;
      ProgressBar progressOther = ViewBindings.findChildViewById(rootView, id);
      if (progressOther == null) {
        break missingId;
      }

      id = R.id.iv_download_other;
      ImageView ivDownloadOther = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadOther == null) {
        break missingId;
      }

      id = R.id.iv_open_other;
      ImageView ivOpenOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenOther == null) {
        break missingId;
      }

      id = R.id.tv_message_other;
      TextView tvMessageOther = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageOther == null) {
        break missingId;
      }

      id = R.id.tv_time_other;
      TextView tvTimeOther = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOther == null) {
        break missingId;
      }

      id = R.id.tv_deleted_other;
      TextView tvDeletedOther = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedOther == null) {
        break missingId;
      }

      // The Self-set lookups start here. Their order only matters for which id gets reported when
      // several are missing at once.
      id = R.id.layout_message_self;
      LinearLayout layoutMessageSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageSelf == null) {
        break missingId;
      }

      id = R.id.layout_content_self;
      LinearLayout layoutContentSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentSelf == null) {
        break missingId;
      }

      id = R.id.layout_reply_self;
      LinearLayout layoutReplySelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplySelf == null) {
        break missingId;
      }

      id = R.id.tv_reply_sender_self;
      TextView tvReplySenderSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvReplySenderSelf == null) {
        break missingId;
      }

      id = R.id.iv_reply_attachment_self;
      ImageView ivReplyAttachmentSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyAttachmentSelf == null) {
        break missingId;
      }

      id = R.id.tv_reply_text_self;
      TextView tvReplyTextSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTextSelf == null) {
        break missingId;
      }

      id = R.id.layout_attachment_self;
      LinearLayout layoutAttachmentSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttachmentSelf == null) {
        break missingId;
      }

      id = R.id.iv_attachment_self;
      ImageView ivAttachmentSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentSelf == null) {
        break missingId;
      }

      id = R.id.progress_self;
      ProgressBar progressSelf = ViewBindings.findChildViewById(rootView, id);
      if (progressSelf == null) {
        break missingId;
      }

      id = R.id.iv_download_self;
      ImageView ivDownloadSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadSelf == null) {
        break missingId;
      }

      id = R.id.iv_open_self;
      ImageView ivOpenSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenSelf == null) {
        break missingId;
      }

      id = R.id.tv_message_self;
      TextView tvMessageSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSelf == null) {
        break missingId;
      }

      id = R.id.tv_time_self;
      TextView tvTimeSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSelf == null) {
        break missingId;
      }

      id = R.id.iv_read_self;
      ImageView ivReadSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivReadSelf == null) {
        break missingId;
      }

      id = R.id.tv_deleted_self;
      TextView tvDeletedSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedSelf == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast assumes the layout's root element is a
      // LinearLayout.
      return new ItemSentMessageBinding((LinearLayout) rootView, tvUnreadCount, tvDate, layoutMessageOther, ivAvatar, layoutContentOther, tvSenderName, layoutReplyOther, tvReplySenderOther, ivReplyAttachmentOther, tvReplyTextOther, layoutAttachmentOther, ivAttachmentOther, progressOther, ivDownloadOther, ivOpenOther, tvMessageOther, tvTimeOther, tvDeletedOther, layoutMessageSelf, layoutContentSelf, layoutReplySelf, tvReplySenderSelf, ivReplyAttachmentSelf, tvReplyTextSelf, layoutAttachmentSelf, ivAttachmentSelf, progressSelf, ivDownloadSelf, ivOpenSelf, tvMessageSelf, tvTimeSelf, ivReadSelf, tvDeletedSelf);
    }
    // getResourceName expands the numeric id into its package:type/entry name, so the message
    // names the view rather than a number. It runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that removes or renames one of these ids surfaces here, at bind time, instead
    // of as a null field at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

