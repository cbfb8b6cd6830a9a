/*
 * Wraps one inflated fragment_courses tree: a SwipeRefreshLayout root that also fills the refresh
 * field, a RecyclerView, and an included empty layout wrapped in EmptyStateBinding. bind looks up
 * each child once and passes them to the private constructor without checking for a missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of fragment_courses: the profile's purchased-courses list and its empty state. */
public final class FragmentCoursesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final EmptyStateBinding layoutEmpty;

  private FragmentCoursesBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView rvCourses,
      @NonNull EmptyStateBinding layoutEmpty) {
    this.rootView = rootView;
    // Set from the root rather than a lookup, so both fields and getRoot refer to one object.
    this.swipeRefreshLayout = rootView;
    this.rvCourses = rvCourses;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only resolves layout params, and attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesBinding bind(@NonNull View rootView) {
    // The included layout is found by a subtree search and handed straight to
    // EmptyStateBinding.bind. A root that is not a SwipeRefreshLayout fails the cast with
    // ClassCastException.
    return new FragmentCoursesBinding((SwipeRefreshLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.rv_courses),
        EmptyStateBinding.bind(ViewBindings.findChildViewById(rootView, R.id.layout_empty)));
  }
}
