/*
 * Wraps item_received_message, a chat row with a date and unread counter and two parallel groups
 * of views suffixed Other and Self, each with its own reply preview, title, deleted marker, text
 * and time. bind resolves all 27 child views by id in one fixed sequence inside a labeled block.
 * The first lookup that returns null breaks out, and the code after the block turns that view's id
 * into its resource name and throws. bind reaches the private constructor and returns only when
 * every lookup succeeds.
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

/** Holds the views of item_received_message. */
public final class ItemReceivedMessageBinding implements ViewBinding {

  /**
   * The inflated row that getRoot returns; it is kept private, unlike the child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * tvUnreadCount and tvDate are the first two lookups in bind, so a layout missing either one
   * fails before any bubble view is searched for.
   */
  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final TextView tvDate;

  /**
   * Start of the Other group: container, avatar and sender name, then the reply preview
   * (container, sender, content container, image, text), then title, deleted icon, message text
   * and time. Only this group has avatar and sender-name views.
   */
  @NonNull
  public final LinearLayout layoutMessageOther;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final LinearLayout layoutReplyOther;

  @NonNull
  public final TextView tvReplySenderOther;

  @NonNull
  public final LinearLayout layoutReplyContentOther;

  @NonNull
  public final ImageView ivReplyImageOther;

  @NonNull
  public final TextView tvReplyTextOther;

  @NonNull
  public final TextView tvTitleOther;

  @NonNull
  public final ImageView ivDeletedOther;

  @NonNull
  public final TextView tvMessageOther;

  @NonNull
  public final TextView tvTimeOther;

  /**
   * Start of the Self group. It mirrors the Other reply, title, deleted, message and time views,
   * but has layoutBubbleSelf where the Other group has the avatar and sender name.
   */
  @NonNull
  public final LinearLayout layoutMessageSelf;

  @NonNull
  public final LinearLayout layoutBubbleSelf;

  @NonNull
  public final LinearLayout layoutReplySelf;

  @NonNull
  public final TextView tvReplySenderSelf;

  @NonNull
  public final LinearLayout layoutReplyContentSelf;

  @NonNull
  public final ImageView ivReplyImageSelf;

  @NonNull
  public final TextView tvReplyTextSelf;

  @NonNull
  public final TextView tvTitleSelf;

  @NonNull
  public final ImageView ivDeletedSelf;

  @NonNull
  public final TextView tvMessageSelf;

  @NonNull
  public final TextView tvTimeSelf;

  /**
   * ivRead and ivNotSent are bound after the Self group and have no Other counterpart.
   */
  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final ImageView ivNotSent;

  private ItemReceivedMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUnreadCount, @NonNull TextView tvDate, @NonNull LinearLayout layoutMessageOther, @NonNull ImageView ivAvatar, @NonNull TextView tvSenderName, @NonNull LinearLayout layoutReplyOther, @NonNull TextView tvReplySenderOther, @NonNull LinearLayout layoutReplyContentOther, @NonNull ImageView ivReplyImageOther, @NonNull TextView tvReplyTextOther, @NonNull TextView tvTitleOther, @NonNull ImageView ivDeletedOther, @NonNull TextView tvMessageOther, @NonNull TextView tvTimeOther, @NonNull LinearLayout layoutMessageSelf, @NonNull LinearLayout layoutBubbleSelf, @NonNull LinearLayout layoutReplySelf, @NonNull TextView tvReplySenderSelf, @NonNull LinearLayout layoutReplyContentSelf, @NonNull ImageView ivReplyImageSelf, @NonNull TextView tvReplyTextSelf, @NonNull TextView tvTitleSelf, @NonNull ImageView ivDeletedSelf, @NonNull TextView tvMessageSelf, @NonNull TextView tvTimeSelf, @NonNull ImageView ivRead, @NonNull ImageView ivNotSent) {
    this.rootView = rootView;
    this.tvUnreadCount = tvUnreadCount;
    this.tvDate = tvDate;
    this.layoutMessageOther = layoutMessageOther;
    this.ivAvatar = ivAvatar;
    this.tvSenderName = tvSenderName;
    this.layoutReplyOther = layoutReplyOther;
    this.tvReplySenderOther = tvReplySenderOther;
    this.layoutReplyContentOther = layoutReplyContentOther;
    this.ivReplyImageOther = ivReplyImageOther;
    this.tvReplyTextOther = tvReplyTextOther;
    this.tvTitleOther = tvTitleOther;
    this.ivDeletedOther = ivDeletedOther;
    this.tvMessageOther = tvMessageOther;
    this.tvTimeOther = tvTimeOther;
    this.layoutMessageSelf = layoutMessageSelf;
    this.layoutBubbleSelf = layoutBubbleSelf;
    this.layoutReplySelf = layoutReplySelf;
    this.tvReplySenderSelf = tvReplySenderSelf;
    this.layoutReplyContentSelf = layoutReplyContentSelf;
    this.ivReplyImageSelf = ivReplyImageSelf;
    this.tvReplyTextSelf = tvReplyTextSelf;
    this.tvTitleSelf = tvTitleSelf;
    this.ivDeletedSelf = ivDeletedSelf;
    this.tvMessageSelf = tvMessageSelf;
    this.tvTimeSelf = tvTimeSelf;
    this.ivRead = ivRead;
    this.ivNotSent = ivNotSent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so layout params come from it, then attaches by addView if
   * asked, so the binding always wraps the new row. parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static ItemReceivedMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_received_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceivedMessageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the failure path after it can still read the id
    // of the lookup that failed.
    int id;
    // Each step assigns id before searching, so when break missingId jumps out, id names exactly
    // the first view that was not found. Later views in the sequence are never searched. For
    // example, a layout missing only iv_avatar stops at the fourth lookup, and the message names
    // iv_avatar even if later views are missing too.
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

      id = R.id.layout_reply_content_other;
      LinearLayout layoutReplyContentOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyContentOther == null) {
        break missingId;
      }

      id = R.id.iv_reply_image_other;
      ImageView ivReplyImageOther = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyImageOther == null) {
        break missingId;
      }

      id = R.id.tv_reply_text_other;
      TextView tvReplyTextOther = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTextOther == null) {
        break missingId;
      }

      id = R.id.tv_title_other;
      TextView tvTitleOther = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOther == null) {
        break missingId;
      }

      id = R.id.iv_deleted_other;
      ImageView ivDeletedOther = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedOther == null) {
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

      // The Self group lookups follow the Other group, in the same order as the fields.
      id = R.id.layout_message_self;
      LinearLayout layoutMessageSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageSelf == null) {
        break missingId;
      }

      id = R.id.layout_bubble_self;
      LinearLayout layoutBubbleSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbleSelf == null) {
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

      id = R.id.layout_reply_content_self;
      LinearLayout layoutReplyContentSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyContentSelf == null) {
        break missingId;
      }

      id = R.id.iv_reply_image_self;
      ImageView ivReplyImageSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyImageSelf == null) {
        break missingId;
      }

      id = R.id.tv_reply_text_self;
      TextView tvReplyTextSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTextSelf == null) {
        break missingId;
      }

      id = R.id.tv_title_self;
      TextView tvTitleSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelf == null) {
        break missingId;
      }

      id = R.id.iv_deleted_self;
      ImageView ivDeletedSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedSelf == null) {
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

      // These are the last two lookups; the constructor below is reached only if all 27 have
      // succeeded.
      id = R.id.iv_read;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.iv_not_sent;
      ImageView ivNotSent = ViewBindings.findChildViewById(rootView, id);
      if (ivNotSent == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter order exactly. The root cast assumes a
      // LinearLayout root and throws ClassCastException otherwise.
      return new ItemReceivedMessageBinding((LinearLayout) rootView, tvUnreadCount, tvDate, layoutMessageOther, ivAvatar, tvSenderName, layoutReplyOther, tvReplySenderOther, layoutReplyContentOther, ivReplyImageOther, tvReplyTextOther, tvTitleOther, ivDeletedOther, tvMessageOther, tvTimeOther, layoutMessageSelf, layoutBubbleSelf, layoutReplySelf, tvReplySenderSelf, layoutReplyContentSelf, ivReplyImageSelf, tvReplyTextSelf, tvTitleSelf, ivDeletedSelf, tvMessageSelf, tvTimeSelf, ivRead, ivNotSent);
    }
    // Reached only through a break, since the success path returns inside the block.
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller handling a failed bind must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

