/*
 * Holds typed references to the views of the timetable screen layout so callers can use fields
 * instead of repeated id lookups. inflate builds the tree from R.layout.fragment_timetable and
 * passes its root to bind. bind resolves each required id in a fixed order and throws on the first
 * one it cannot find. Two children are wrapped in nested binding objects instead of being stored
 * as plain views. Every field is final and set once in the constructor, so an instance stays tied
 * to the single view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;

/**
 * Implements ViewBinding, so code that only knows that interface reaches the RelativeLayout root
 * through getRoot.
 */
public final class FragmentTimetableBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout clHeader;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivFilter;

  /**
   * A nested binding built over the view with id layout_progressbar, not that view itself, so its
   * children are reached through this object.
   */
  @NonNull
  public final LayoutProgressbarBinding layoutProgressbar;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSearchContainer;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RelativeLayout llHeader;

  /**
   * A nested binding built over the view with id ll_help_videos in the same way as
   * layoutProgressbar.
   */
  @NonNull
  public final HelpVideosBinding llHelpVideos;

  @NonNull
  public final LinearLayout llNoTimetableItems;

  @NonNull
  public final RecyclerView rvDateSelect;

  @NonNull
  public final RecyclerView rvTimetable;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSearch;

  /**
   * Stores every reference exactly as given and checks none of them; bind is the path that
   * confirms each view exists before calling this.
   */
  public FragmentTimetableBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout clHeader, @NonNull ImageView ivDate, @NonNull ImageView ivFilter,
      @NonNull LayoutProgressbarBinding layoutProgressbar, @NonNull LinearLayout layoutSearch,
      @NonNull LinearLayout layoutSearchContainer, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llFilter, @NonNull RelativeLayout llHeader,
      @NonNull HelpVideosBinding llHelpVideos, @NonNull LinearLayout llNoTimetableItems,
      @NonNull RecyclerView rvDateSelect, @NonNull RecyclerView rvTimetable,
      @NonNull SearchView searchView, @NonNull TextView tvDate, @NonNull TextView tvFilter,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivDate = ivDate;
    this.ivFilter = ivFilter;
    this.layoutProgressbar = layoutProgressbar;
    this.layoutSearch = layoutSearch;
    this.layoutSearchContainer = layoutSearchContainer;
    this.llDate = llDate;
    this.llFilter = llFilter;
    this.llHeader = llHeader;
    this.llHelpVideos = llHelpVideos;
    this.llNoTimetableItems = llNoTimetableItems;
    this.rvDateSelect = rvDateSelect;
    this.rvTimetable = rvTimetable;
    this.searchView = searchView;
    this.tvDate = tvDate;
    this.tvFilter = tvFilter;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the inflater uses parent only to build layout params,
   * then adds the root by hand when attachToParent is set. parent may be null only when
   * attachToParent is false, because parent.addView is called on it otherwise.
   */
  @NonNull
  public static FragmentTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups see the same tree whether or not it was added
    // to parent.
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which returns null for a root that is
   * not a ViewGroup and otherwise searches the root's children and their descendants, never the
   * root itself. Results stay in locals until every id is found. Only then is the binding
   * constructed.
   */
  @NonNull
  public static FragmentTimetableBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this labeled block while id still holds the failed lookup, so
    // the message names only the first missing view in this order. For example, if cl_header and
    // iv_date are found but iv_filter is not, the break leaves id == R.id.iv_filter.
    missingId: {
      id = R.id.cl_header;
      CoordinatorLayout clHeader = (CoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.layout_progressbar;
      // Found as a plain View and handed to the nested bind on the next line. An exception from
      // that call leaves this method before any later id is checked.
      View layoutProgressbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressbar == null) {
        break missingId;
      }
      LayoutProgressbarBinding binding_layoutProgressbar = LayoutProgressbarBinding.bind(layoutProgressbar);

      id = R.id.layout_search;
      LinearLayout layoutSearch = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_container;
      LinearLayout layoutSearchContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      RelativeLayout llHeader = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_help_videos;
      // Handled like layout_progressbar: it must exist as a plain view first, then
      // HelpVideosBinding.bind wraps it.
      View llHelpVideos = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llHelpVideos == null) {
        break missingId;
      }
      HelpVideosBinding binding_llHelpVideos = HelpVideosBinding.bind(llHelpVideos);

      id = R.id.ll_no_timetable_items;
      LinearLayout llNoTimetableItems = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llNoTimetableItems == null) {
        break missingId;
      }

      id = R.id.rv_date_select;
      RecyclerView rvDateSelect = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvDateSelect == null) {
        break missingId;
      }

      id = R.id.rv_timetable;
      RecyclerView rvTimetable = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvTimetable == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = (SearchView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child lookup has succeeded. A
      // root of another type therefore throws ClassCastException only once all children have been
      // found.
      return new FragmentTimetableBinding((RelativeLayout) rootView, clHeader, ivDate, ivFilter,
          binding_layoutProgressbar, layoutSearch, layoutSearchContainer, llDate, llFilter,
          llHeader, binding_llHelpVideos, llNoTimetableItems, rvDateSelect, rvTimetable, searchView,
          tvDate, tvFilter, tvSearch);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // string, so the message ends with something like id/iv_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
