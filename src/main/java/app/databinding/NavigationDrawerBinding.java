/*
 * Binds the side drawer layout: seventeen required children under a LinearLayout root. They cover
 * the user header, the guest signup block, the premium block, the options RecyclerView, and the
 * share and update rows. bind looks each child up in alphabetical order of its id, casting it to
 * the field type, and builds the binding through the private constructor only when every lookup
 * returned a view. All fields are public and final, so after binding, callers read and change each
 * view directly through them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for navigation_drawer, the side drawer: the header by role, the server's menu and the share and update rows.
 */
public final class NavigationDrawerBinding implements ViewBinding {
  /**
   * Public here, so rootView and getRoot() are interchangeable; both return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appIconImage;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final ImageView childImage;

  /**
   * This binding sets no adapter or layout manager on the list, so the caller has to supply both
   * before any option rows appear.
   */
  @NonNull
  public final RecyclerView drawerOptionsList;

  @NonNull
  public final TextView guestShareAppView;

  /**
   * guestSignupButton is a Button while the other tappable rows are TextViews. All of them are
   * required lookups, so each must exist in the layout whatever its visibility.
   */
  @NonNull
  public final Button guestSignupButton;

  @NonNull
  public final LinearLayout guestSignupView;

  @NonNull
  public final TextView premiumExpiryText;

  @NonNull
  public final TextView premiumPromoView;

  @NonNull
  public final LinearLayout premiumView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView shareAppView;

  @NonNull
  public final TextView switchChildView;

  @NonNull
  public final TextView updateAppView;

  @NonNull
  public final LinearLayout updateAvailableView;

  @NonNull
  public final TextView userNameText;

  /**
   * Takes the root plus the seventeen children in the same order as the fields. bind passes them
   * by position, so reordering these parameters means reordering that call too.
   */
  private NavigationDrawerBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIconImage, @NonNull TextView bioText, @NonNull ImageView childImage, @NonNull RecyclerView drawerOptionsList, @NonNull TextView guestShareAppView, @NonNull Button guestSignupButton, @NonNull LinearLayout guestSignupView, @NonNull TextView premiumExpiryText, @NonNull TextView premiumPromoView, @NonNull LinearLayout premiumView, @NonNull ImageView profileImage, @NonNull TextView roleText, @NonNull TextView shareAppView, @NonNull TextView switchChildView, @NonNull TextView updateAppView, @NonNull LinearLayout updateAvailableView, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.appIconImage = appIconImage;
    this.bioText = bioText;
    this.childImage = childImage;
    this.drawerOptionsList = drawerOptionsList;
    this.guestShareAppView = guestShareAppView;
    this.guestSignupButton = guestSignupButton;
    this.guestSignupView = guestSignupView;
    this.premiumExpiryText = premiumExpiryText;
    this.premiumPromoView = premiumPromoView;
    this.premiumView = premiumView;
    this.profileImage = profileImage;
    this.roleText = roleText;
    this.shareAppView = shareAppView;
    this.switchChildView = switchChildView;
    this.updateAppView = updateAppView;
    this.updateAvailableView = updateAvailableView;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the drawer the parent's LayoutParams. The
    // explicit addView follows only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by its id; the first one missing is named in the exception. */
  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_icon_image;
      // A view of a different class under this id fails the cast with ClassCastException instead
      // of reaching the missing-id path; the same holds for every lookup below.
      ImageView appIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIconImage == null) {
        break missingId;
      }

      id = R.id.bio_text;
      TextView bioText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.child_image;
      ImageView childImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (childImage == null) {
        break missingId;
      }

      id = R.id.drawer_options_list;
      RecyclerView drawerOptionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (drawerOptionsList == null) {
        break missingId;
      }

      id = R.id.guest_share_app_view;
      TextView guestShareAppView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guestShareAppView == null) {
        break missingId;
      }

      id = R.id.guest_signup_button;
      Button guestSignupButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (guestSignupButton == null) {
        break missingId;
      }

      id = R.id.guest_signup_view;
      LinearLayout guestSignupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guestSignupView == null) {
        break missingId;
      }

      id = R.id.premium_expiry_text;
      TextView premiumExpiryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumExpiryText == null) {
        break missingId;
      }

      id = R.id.premium_promo_view;
      TextView premiumPromoView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumPromoView == null) {
        break missingId;
      }

      id = R.id.premium_view;
      LinearLayout premiumView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumView == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.role_text;
      TextView roleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      id = R.id.share_app_view;
      TextView shareAppView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareAppView == null) {
        break missingId;
      }

      id = R.id.switch_child_view;
      TextView switchChildView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchChildView == null) {
        break missingId;
      }

      id = R.id.update_app_view;
      TextView updateAppView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateAppView == null) {
        break missingId;
      }

      id = R.id.update_available_view;
      LinearLayout updateAvailableView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableView == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Getting here means all seventeen lookups succeeded. The root itself is cast to
      // LinearLayout, so the layout's top element must be one.
      return new NavigationDrawerBinding((LinearLayout) rootView, appIconImage, bioText, childImage, drawerOptionsList, guestShareAppView, guestSignupButton, guestSignupView, premiumExpiryText, premiumPromoView, premiumView, profileImage, roleText, shareAppView, switchChildView, updateAppView, updateAvailableView, userNameText);
    }
    // Only breaks land here. If the drawer lacked both profile_image and role_text, id would hold
    // profile_image, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
