/*
 * Wraps item_notice_item, a row with message text and accept and reject buttons. inflate creates
 * the row, and bind finds the three children by id under the root and passes them to the private
 * constructor.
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

/** Holds the views of item_notice_item (an announcement awaiting the owner's approval). */
public final class ItemNoticeItemBinding implements ViewBinding {

  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button btnAccept;

  @NonNull
  public final android.widget.Button btnReject;

  @NonNull
  public final android.widget.TextView tvMessage;

  private ItemNoticeItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button btnAccept, @NonNull android.widget.Button btnReject, @NonNull android.widget.TextView tvMessage) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater itself never attaches, so the value returned is always the new row.
   */
  @NonNull
  public static ItemNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeItemBinding bind(@NonNull View rootView) {
    // Arguments must match the constructor order: accept button, reject button, then message. Both
    // buttons share a type, so swapping them would compile and put each button in the other's
    // field.
    return new ItemNoticeItemBinding((android.widget.LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.btn_accept),
        ViewBindings.findChildViewById(rootView, R.id.btn_reject),
        ViewBindings.findChildViewById(rootView, R.id.tv_message));
  }
}
