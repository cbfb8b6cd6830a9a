/*
 * Wraps the layout_update_banner tree, a LinearLayout root with two ImageViews and three
 * TextViews. inflate builds the tree and calls bind, which looks up those five children by id and
 * takes the banner container straight from the root. bind then either builds the binding through
 * the private constructor or throws a NullPointerException naming the first missing id.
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

/**
 * Binding for layout_update_banner, the home's app-update banner; the banner is the root itself.
 */
public final class LayoutUpdateBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBannerClose;

  @NonNull
  public final ImageView ivBannerIcon;

  /**
   * Filled from the root in bind, so changes made through it, such as visibility, apply to the
   * whole binding root.
   */
  @NonNull
  public final LinearLayout llUpdateBanner;

  @NonNull
  public final TextView tvBannerAction;

  @NonNull
  public final TextView tvBannerMessage;

  @NonNull
  public final TextView tvBannerTitle;

  private LayoutUpdateBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBannerClose, @NonNull ImageView ivBannerIcon, @NonNull LinearLayout llUpdateBanner, @NonNull TextView tvBannerAction, @NonNull TextView tvBannerMessage, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.ivBannerClose = ivBannerClose;
    this.ivBannerIcon = ivBannerIcon;
    this.llUpdateBanner = llUpdateBanner;
    this.tvBannerAction = tvBannerAction;
    this.tvBannerMessage = tvBannerMessage;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: null parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the root, not the parent, comes back for bind; attaching is done by
    // addView below, which needs a non-null parent when asked for.
    View root = inflater.inflate(R.layout.layout_update_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by its id; the first one missing is named in the exception. */
  @NonNull
  public static LayoutUpdateBannerBinding bind(@NonNull View rootView) {
    // Set before each id lookup so that the exception names the view that broke out of the block.
    int id;
    missingId: {
      id = R.id.iv_banner_close;
      ImageView ivBannerClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
        break missingId;
      }

      id = R.id.iv_banner_icon;
      ImageView ivBannerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBannerIcon == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot break out; id keeps iv_banner_icon until the next
      // line moves it on, and a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout llUpdateBanner = (LinearLayout) rootView;
      id = R.id.tv_banner_action;
      TextView tvBannerAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerAction == null) {
        break missingId;
      }

      id = R.id.tv_banner_message;
      TextView tvBannerMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerMessage == null) {
        break missingId;
      }

      // For example, if only tv_banner_title is missing, the four lookups before it succeed and
      // the exception names tv_banner_title.
      id = R.id.tv_banner_title;
      TextView tvBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      return new LayoutUpdateBannerBinding((LinearLayout) rootView, ivBannerClose, ivBannerIcon, llUpdateBanner, tvBannerAction, tvBannerMessage, tvBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
