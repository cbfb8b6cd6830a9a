/*
 * Wraps the free-test header layout so callers reach its background, icon, description,
 * announcements row and add button through typed fields. Both inflate overloads lead into bind,
 * which looks up each child once by id. bind then either builds the binding or throws, naming the
 * first id it could not find. The fields are final and set only by the private constructor, so a
 * binding that exists always holds every view.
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
 * Holds free_test_header (included): the free-tests library's header and its add button.
 */
public final class FreeTestHeaderBinding implements ViewBinding {
  /**
   * The layout's own root; bind casts the passed view to LinearLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBackground;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final LinearLayout llItemAnnouncementsHeader;

  @NonNull
  public final Button btnAddTest;

  private FreeTestHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerBackground, @NonNull ImageView ivHeaderIcon, @NonNull TextView tvHeaderDescription, @NonNull LinearLayout llItemAnnouncementsHeader, @NonNull Button btnAddTest) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.ivHeaderIcon = ivHeaderIcon;
    this.tvHeaderDescription = tvHeaderDescription;
    this.llItemAnnouncementsHeader = llItemAnnouncementsHeader;
    this.btnAddTest = btnAddTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTestHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTestHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater take the parent's layout params without
    // adding the view; the explicit addView then attaches it when asked. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.free_test_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTestHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so when a search returns null the break
    // leaves id on that view. The message below then names the first missing view in this order.
    missingId: {
      id = R.id.header_background;
      LinearLayout headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_description;
      TextView tvHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescription == null) {
        break missingId;
      }

      id = R.id.ll_item_announcements_header;
      LinearLayout llItemAnnouncementsHeader = ViewBindings.findChildViewById(rootView, id);
      if (llItemAnnouncementsHeader == null) {
        break missingId;
      }

      id = R.id.btn_add_test;
      Button btnAddTest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTest == null) {
        break missingId;
      }

      return new FreeTestHeaderBinding((LinearLayout) rootView, headerBackground, ivHeaderIcon, tvHeaderDescription, llItemAnnouncementsHeader, btnAddTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
