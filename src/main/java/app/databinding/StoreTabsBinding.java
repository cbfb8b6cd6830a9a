/*
 * Turns an inflated store_tabs view tree into typed fields. inflate builds the tree and always
 * hands it to bind. bind looks up each required child by id and wraps three of them in nested
 * bindings. Either every lookup succeeds and one object holds all ten views, or bind throws
 * NullPointerException naming the first id it could not find. The fields are final and set only by
 * the constructor, so a binding stays tied to the tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for the store tabs, from store_tabs.
 */
public final class StoreTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bottomHelpVideo and centerHelpVideo share one binding type and differ only in the id bind
   * looked them up by.
   */
  @NonNull
  public final HelpVideoButtonBinding bottomHelpVideo;

  @NonNull
  public final HelpVideoButtonBinding centerHelpVideo;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * A nested binding rather than a view: bind passes the found child to ErrorLayoutBinding.bind
   * and keeps what that returns.
   */
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Public, unlike the lookup path, so a caller can build the binding from views it already holds;
   * the constructor stores them as given and does not check them.
   */
  public StoreTabsBinding(@NonNull LinearLayout rootView, @NonNull HelpVideoButtonBinding bottomHelpVideo, @NonNull HelpVideoButtonBinding centerHelpVideo, @NonNull LinearLayout emptyLayout, @NonNull ErrorLayoutBinding errorLayout, @NonNull LinearLayout headerLayout, @NonNull LinearLayout helpLayout, @NonNull SearchView searchView, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomHelpVideo = bottomHelpVideo;
    this.centerHelpVideo = centerHelpVideo;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.headerLayout = headerLayout;
    this.helpLayout = helpLayout;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout instead of the plain View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is created with no parent, so it gets no
   * layout params from one and is not attached anywhere.
   */
  @NonNull
  public static StoreTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done by addView below, and bind therefore sees the same root either way.
    // Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.store_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTabsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the block it still
    // holds the id that was missing.
    int id;
    // Each null result breaks out of this labelled block, and only a full run reaches the return,
    // so the code after the block runs only on failure. Lookups run in a fixed order, so if both
    // bottomHelpVideo and viewPager are missing, the message names bottomHelpVideo.
    missingId: {
      id = R.id.bottomHelpVideo;
      View bottomHelpVideoView = ViewBindings.findChildViewById(rootView, id);
      if (bottomHelpVideoView == null) {
        break missingId;
      }
      HelpVideoButtonBinding bottomHelpVideo = HelpVideoButtonBinding.bind(bottomHelpVideoView);

      id = R.id.centerHelpVideo;
      View centerHelpVideoView = ViewBindings.findChildViewById(rootView, id);
      if (centerHelpVideoView == null) {
        break missingId;
      }
      HelpVideoButtonBinding centerHelpVideo = HelpVideoButtonBinding.bind(centerHelpVideoView);

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      ErrorLayoutBinding errorLayout = ErrorLayoutBinding.bind(errorLayoutView);

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new StoreTabsBinding((LinearLayout) rootView, bottomHelpVideo, centerHelpVideo, emptyLayout, errorLayout, headerLayout, helpLayout, searchView, tabLayout, viewPager);
    }
    // Turns the numeric id into its resource name for the message. The local variable reuses the
    // label's name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
