/*
 * Gives typed access to the views of course_list: a LinearLayout holding a refreshable
 * RecyclerView, count and sort labels, sort and filter icons, a loader, an empty view and an
 * included error state. inflate builds the tree and hands it to bind. bind looks up each required
 * view by id in a fixed order, wraps the error-state include in its own binding and returns a new
 * instance. The first id not found ends the search and raises a NullPointerException that names
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for a store tab's course list, from course_list.
 */
public final class CourseListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View activeFilterIndicator;

  @NonNull
  public final TextView courseCountText;

  @NonNull
  public final View emptyView;

  /**
   * Holds the binding object that ErrorStateBinding built for the included layout, not a View, so
   * that layout's children are reached through this object.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSortType;

  @NonNull
  public final View loader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public CourseListBinding(@NonNull LinearLayout rootView, @NonNull View activeFilterIndicator, @NonNull TextView courseCountText, @NonNull View emptyView, @NonNull ErrorStateBinding errorState, @NonNull ImageView ivFilter, @NonNull ImageView ivSortType, @NonNull View loader, @NonNull RecyclerView recyclerView, @NonNull TextView sortLabel, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.activeFilterIndicator = activeFilterIndicator;
    this.courseCountText = courseCountText;
    this.emptyView = emptyView;
    this.errorState = errorState;
    this.ivFilter = ivFilter;
    this.ivSortType = ivSortType;
    this.loader = loader;
    this.recyclerView = recyclerView;
    this.sortLabel = sortLabel;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
    // the parent instead of the course_list root, and bind would then cast the wrong view. The
    // parent still supplies layout params here. Attaching is done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. A break out of this labeled block therefore leaves id
    // naming the missing view, and control falls through to the throw below.
    missingId: {
      id = R.id.activeFilterIndicator;
      // findChildViewById searches the views under rootView. Its result type is inferred from the
      // local variable, so a view of another class throws ClassCastException here rather than
      // reaching the throw at the end.
      View activeFilterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activeFilterIndicator == null) {
        break missingId;
      }

      id = R.id.courseCountText;
      TextView courseCountText = ViewBindings.findChildViewById(rootView, id);
      if (courseCountText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorState;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // ErrorStateBinding.bind runs before the remaining ids are checked, so a view missing inside
      // the include is reported before any later view of this layout.
      ErrorStateBinding errorState = ErrorStateBinding.bind(errorStateView);

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_sortType;
      ImageView ivSortType = ViewBindings.findChildViewById(rootView, id);
      if (ivSortType == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sortLabel;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new CourseListBinding((LinearLayout) rootView, activeFilterIndicator, courseCountText, emptyView, errorState, ivFilter, ivSortType, loader, recyclerView, sortLabel, swipeRefresh);
    }
    // Example: with no view of id loader, getResourceName gives a name in package:type/entry form
    // ending in id/loader. The message becomes "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
