/*
 * Wraps item_notice_history and gives typed access to the message text, byline text and download
 * icon of one row. Both inflate methods end in bind, which looks up the three children by id and
 * passes them to the private constructor in the order message, byline, icon.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of item_notice_history (a sent announcement). */
public final class ItemNoticeHistoryBinding implements ViewBinding {

  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView tvByline;

  @NonNull
  public final android.widget.ImageView ivDownload;

  private ItemNoticeHistoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvMessage, @NonNull android.widget.TextView tvByline, @NonNull android.widget.ImageView ivDownload) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvByline = tvByline;
    this.ivDownload = ivDownload;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the new row itself because attaching is done separately by addView; with
   * attachToParent true, parent must be non-null.
   */
  @NonNull
  public static ItemNoticeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeHistoryBinding bind(@NonNull View rootView) {
    // Arguments must stay in constructor order: tv_message, tv_byline, then iv_download. Swapping
    // the two TextView lookups would still compile but would put each text view in the other
    // field.
    return new ItemNoticeHistoryBinding((android.widget.LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.tv_message),
        ViewBindings.findChildViewById(rootView, R.id.tv_byline),
        ViewBindings.findChildViewById(rootView, R.id.iv_download));
  }
}
