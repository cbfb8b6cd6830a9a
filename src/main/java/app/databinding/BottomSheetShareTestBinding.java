/*
 * Wraps an inflated bottom_sheet_share_test view tree so callers reach its eight child views
 * through fields instead of repeated lookups. Either inflate overload creates the tree and hands
 * its root to bind. bind finds each child by id, stops at the first one absent and throws naming
 * that id; otherwise it passes them all to the private constructor. The fields are final and set
 * once, so a binding stays tied to the tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of bottom_sheet_share_test: a free test's link, attempts and window, each looked up once in bind.
 */
public final class BottomSheetShareTestBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvAttempts;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTestUrl;

  @NonNull
  public final Button btnCopyLink;

  @NonNull
  public final Button shareWhatsapp;

  @NonNull
  public final ImageView btnClose;

  /**
   * Private, so bind is the only way in, and bind calls it only after every argument was found
   * non-null.
   */
  private BottomSheetShareTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTestName, @NonNull TextView tvAttempts, @NonNull TextView tvTime, @NonNull TextView tvTestUrl, @NonNull Button btnCopyLink, @NonNull Button shareWhatsapp, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTestName = tvTestName;
    this.tvAttempts = tvAttempts;
    this.tvTime = tvTime;
    this.tvTestUrl = tvTestUrl;
    this.btnCopyLink = btnCopyLink;
    this.shareWhatsapp = shareWhatsapp;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the view is
    // added by hand below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_share_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareTestBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // findChildViewById searches below rootView and skips the root itself.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.tv_attempts;
      TextView tvAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvAttempts == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_test_url;
      TextView tvTestUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvTestUrl == null) {
        break missingId;
      }

      id = R.id.btn_copy_link;
      Button btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.share_whatsapp;
      Button shareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsapp == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new BottomSheetShareTestBinding((LinearLayout) rootView, ivIcon, tvTestName, tvAttempts, tvTime, tvTestUrl, btnCopyLink, shareWhatsapp, btnClose);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // tv_time gives a message ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
