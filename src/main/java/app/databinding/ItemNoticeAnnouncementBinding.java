/*
 * Wraps item_notice_announcement and exposes its root row and its status text view. inflate builds
 * the row and passes it to bind, which finds the status view by id under the root and builds the
 * binding.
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

/** Holds the views of item_notice_announcement (a rejected announcement). */
public final class ItemNoticeAnnouncementBinding implements ViewBinding {

  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvStatus;

  private ItemNoticeAnnouncementBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvStatus) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is given to the inflater only for layout params. With attachToParent true it must be
   * non-null, because addView is then called on it.
   */
  @NonNull
  public static ItemNoticeAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeAnnouncementBinding bind(@NonNull View rootView) {
    // The status view is searched for among the root's descendants, and the root itself is cast to
    // LinearLayout.
    return new ItemNoticeAnnouncementBinding((android.widget.LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.tv_status));
  }
}
