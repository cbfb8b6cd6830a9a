/*
 * Wraps the layout_test_header tree: a LinearLayout root, seven TextViews and an included footer
 * that gets its own LayoutTestFooterBinding. inflate builds the tree and passes the root to bind.
 * bind looks up the seven text views by id, then finds the footer view and binds it. Only when all
 * eight are present does it construct the header binding; otherwise it throws a
 * NullPointerException naming the first missing id.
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
 * Holds layout_test_header (included): a test's name, tutor, type tags and time, above a footer.
 */
public final class LayoutTestHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTutorName;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvOnlineTag;

  @NonNull
  public final TextView tvOfflineTag;

  @NonNull
  public final TextView tvPracticeTag;

  @NonNull
  public final TextView tvTestTime;

  /**
   * A nested binding rather than a view; its container field holds the footer's FrameLayout.
   */
  @NonNull
  public final LayoutTestFooterBinding layoutFooter;

  private LayoutTestHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTestName, @NonNull TextView tvTutorName, @NonNull TextView tvInfo, @NonNull TextView tvOnlineTag, @NonNull TextView tvOfflineTag, @NonNull TextView tvPracticeTag, @NonNull TextView tvTestTime, @NonNull LayoutTestFooterBinding layoutFooter) {
    this.rootView = rootView;
    this.tvTestName = tvTestName;
    this.tvTutorName = tvTutorName;
    this.tvInfo = tvInfo;
    this.tvOnlineTag = tvOnlineTag;
    this.tvOfflineTag = tvOfflineTag;
    this.tvPracticeTag = tvPracticeTag;
    this.tvTestTime = tvTestTime;
    this.layoutFooter = layoutFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTestHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTestHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the header's own root, which bind casts to LinearLayout;
    // addView below attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_test_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTestHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.tv_tutor_name;
      TextView tvTutorName = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorName == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_online_tag;
      TextView tvOnlineTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTag == null) {
        break missingId;
      }

      id = R.id.tv_offline_tag;
      TextView tvOfflineTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTag == null) {
        break missingId;
      }

      id = R.id.tv_practice_tag;
      TextView tvPracticeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeTag == null) {
        break missingId;
      }

      id = R.id.tv_test_time;
      TextView tvTestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTime == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      // Fetched as a plain View; its type is checked only when LayoutTestFooterBinding.bind casts
      // it to FrameLayout.
      View layoutFooterView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterView == null) {
        break missingId;
      }
      // Reached only after the footer view was found, so the nested bind gets a non-null view; it
      // throws ClassCastException if the footer root is not a FrameLayout.
      LayoutTestFooterBinding layoutFooter = LayoutTestFooterBinding.bind(layoutFooterView);

      return new LayoutTestHeaderBinding((LinearLayout) rootView, tvTestName, tvTutorName, tvInfo, tvOnlineTag, tvOfflineTag, tvPracticeTag, tvTestTime, layoutFooter);
    }
    // For example, with every text view present but no layout_footer, id ends at layout_footer and
    // the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
