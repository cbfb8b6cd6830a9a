/*
 * Wraps one inflated fragment_batch_classes tree and exposes its child views as final fields, so
 * callers skip repeated findViewById calls. Either inflate overload builds the tree and hands it
 * to bind. bind casts the root to LinearLayout, looks up each child by id once and passes them to
 * the private constructor. The empty-state child is wrapped in its own EmptyStateBinding. The
 * fields never change after construction, so every user of one binding sees the same view objects.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of fragment_batch_classes (a batch's classes by date); the empty state is an included layout. */
public final class FragmentBatchClassesBinding implements ViewBinding {

  /**
   * Reached only through getRoot. It is typed as LinearLayout because bind casts the inflated root
   * to that type, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final ImageView btnPickDate;

  @NonNull
  public final TextView btnSearchBar;

  @NonNull
  public final RecyclerView dateStrip;

  /**
   * A nested binding over the included empty-state layout rather than a view, so that layout's own
   * children are reached through this field.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvTimings;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFilter;

  /**
   * Private, so instances come only from bind, which supplies every view in the parameter order
   * used here.
   */
  private FragmentBatchClassesBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFilter,
      @NonNull ImageView btnPickDate, @NonNull TextView btnSearchBar, @NonNull RecyclerView dateStrip,
      @NonNull EmptyStateBinding emptyState, @NonNull ImageView ivSearch, @NonNull RecyclerView rvTimings,
      @NonNull LinearLayout searchBar, @NonNull SearchView searchView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvDate, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnPickDate = btnPickDate;
    this.btnSearchBar = btnSearchBar;
    this.dateStrip = dateStrip;
    this.emptyState = emptyState;
    this.ivSearch = ivSearch;
    this.rvTimings = rvTimings;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
    this.tvDate = tvDate;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchClassesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater ignores the root's layout_ attributes and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve against it, and the root
    // is never attached here. Attaching happens below and only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_batch_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchClassesBinding bind(@NonNull View rootView) {
    // Each id is searched once in the root's subtree, and the results go straight to the
    // constructor in its parameter order with no null check in between.
    return new FragmentBatchClassesBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.btn_filter),
        ViewBindings.findChildViewById(rootView, R.id.btn_pick_date),
        ViewBindings.findChildViewById(rootView, R.id.btn_search_bar),
        ViewBindings.findChildViewById(rootView, R.id.date_strip),
        EmptyStateBinding.bind(rootView.findViewById(R.id.empty_state)),
        ViewBindings.findChildViewById(rootView, R.id.iv_search),
        ViewBindings.findChildViewById(rootView, R.id.rv_timings),
        ViewBindings.findChildViewById(rootView, R.id.search_bar),
        ViewBindings.findChildViewById(rootView, R.id.search_view),
        ViewBindings.findChildViewById(rootView, R.id.swipe_refresh),
        ViewBindings.findChildViewById(rootView, R.id.tv_date),
        ViewBindings.findChildViewById(rootView, R.id.tv_filter));
  }
}
