/*
 * Holds typed references to the views of the activity_home layout, whose root is a DrawerLayout.
 * inflate creates the layout and hands its root to bind. bind looks up each required child by id
 * and wraps the retry, update-banner and drawer sub-layouts in their own bindings before building
 * the instance. A missing child makes bind throw a NullPointerException that names the first id
 * not found, so the layout and this class must keep the same ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import co.thor.irjez.R;

/**
 * Binding for activity_home, the home: toolbar with search and bell, update banner, tab pager, retry screen, bottom tabs, FAB and the side drawer.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * The same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fabAction;

  @NonNull
  public final ImageView ivNotification;

  /**
   * This and the next two fields are bindings of included sub-layouts rather than plain views.
   */
  @NonNull
  public final LayoutRetryBinding layoutRetry;

  @NonNull
  public final LayoutUpdateBannerBinding layoutUpdateBanner;

  @NonNull
  public final NavigationDrawerBinding llCommonDrawer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView viewAllBatches;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull BottomNavigationView bottomNavigation, @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton fabAction, @NonNull ImageView ivNotification, @NonNull LayoutRetryBinding layoutRetry, @NonNull LayoutUpdateBannerBinding layoutUpdateBanner, @NonNull NavigationDrawerBinding llCommonDrawer, @NonNull SearchView searchView, @NonNull Toolbar toolbar, @NonNull TextView tvToolbarTitle, @NonNull TextView viewAllBatches, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.drawerLayout = drawerLayout;
    this.fabAction = fabAction;
    this.ivNotification = ivNotification;
    this.layoutRetry = layoutRetry;
    this.layoutUpdateBanner = layoutUpdateBanner;
    this.llCommonDrawer = llCommonDrawer;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewAllBatches = viewAllBatches;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params of the layout root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view separately. The parent still supplies layout
    // params, and bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by its id; the first one missing is named in the exception. */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below it. Reaching the end
    // of the block returns the binding.
    missingId: {
      id = R.id.bottom_navigation;
      // The cast assumes the layout declares this id on a view of that type.
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The root is the drawer itself. This cast throws ClassCastException if the layout root is
      // of another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.fab_action;
      FloatingActionButton fabAction = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabAction == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ll_retry_layout_new;
      // Included layouts are found as plain views and then passed to their own bind, which checks
      // their own children in turn.
      View layoutRetryView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetryView == null) {
        break missingId;
      }
      LayoutRetryBinding layoutRetry = LayoutRetryBinding.bind(layoutRetryView);

      id = R.id.layout_update_banner;
      View layoutUpdateBannerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateBannerView == null) {
        break missingId;
      }
      LayoutUpdateBannerBinding layoutUpdateBanner = LayoutUpdateBannerBinding.bind(layoutUpdateBannerView);

      id = R.id.ll_common_drawer;
      View llCommonDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (llCommonDrawerView == null) {
        break missingId;
      }
      NavigationDrawerBinding llCommonDrawer = NavigationDrawerBinding.bind(llCommonDrawerView);

      id = R.id.search_view;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_all_batches;
      TextView viewAllBatches = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAllBatches == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as drawerLayout.
      return new ActivityHomeBinding((DrawerLayout) rootView, bottomNavigation, drawerLayout, fabAction, ivNotification, layoutRetry, layoutUpdateBanner, llCommonDrawer, searchView, toolbar, tvToolbarTitle, viewAllBatches, viewPager);
    }
    // getResourceName gives the full package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
