/*
 * Binds the profile performance screen: a FrameLayout root with a pull-to-refresh container, the
 * tests list, and an included empty view that gets its own CoursesEmptyBinding. Unlike the info
 * and payments bindings, the refresh container here is a child found by id, not the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of fragment_performance: the profile's tests list (header, chart, tests) and its empty state. */
public final class FragmentPerformanceBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot; bind casts its argument to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView performanceList;

  @NonNull
  public final CoursesEmptyBinding emptyView;

  private FragmentPerformanceBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView performanceList, @NonNull CoursesEmptyBinding emptyView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.performanceList = performanceList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the view on request, so the binding wraps the layout root. A null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerformanceBinding bind(@NonNull View rootView) {
    // The empty view's binding is created here from the include's root, id empty_view. Arguments
    // follow the constructor's parameter order.
    return new FragmentPerformanceBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.swipe_refresh),
        ViewBindings.findChildViewById(rootView, R.id.performance_list),
        CoursesEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.empty_view)));
  }
}
