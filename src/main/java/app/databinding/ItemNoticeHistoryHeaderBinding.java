/*
 * Wraps item_notice_history_header and exposes its root and the create-notice button. The inflate
 * methods build the layout and hand it to bind, which finds the button under the root by id and
 * stores both through the private constructor.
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

/** Holds the views of item_notice_history_header (the create-notice row). */
public final class ItemNoticeHistoryHeaderBinding implements ViewBinding {

  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button btnCreateNotice;

  private ItemNoticeHistoryHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button btnCreateNotice) {
    this.rootView = rootView;
    this.btnCreateNotice = btnCreateNotice;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false keeps the value returned the new header root instead of
   * the parent. The root is then added by hand, which needs a non-null parent.
   */
  @NonNull
  public static ItemNoticeHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeHistoryHeaderBinding bind(@NonNull View rootView) {
    // btn_create_notice is looked up among the root's descendants, not on the root itself.
    return new ItemNoticeHistoryHeaderBinding((android.widget.LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.btn_create_notice));
  }
}
