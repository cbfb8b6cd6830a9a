/*
 * Gives typed access to the unpaid-upcoming list screen. Its root is a SwipeRefreshLayout holding
 * a NestedScrollView with a search include, title, total amount, filter text, empty text and the
 * RecyclerView of entries. bind passes each lookup straight into the private constructor and wraps
 * the search include in LayoutSearchBinding. inflate builds fragment_unpaid_upcoming and delegates
 * to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of fragment_unpaid_upcoming: search, filter, total and the list of unpaid instalments. */
public final class FragmentUnpaidUpcomingBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; outside code reaches the root through getRoot or
   * swipeRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same object as rootView: the constructor assigns both from one parameter, so the root
   * itself is the refresh container.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutSearchBinding searchLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView unpaidRecycler;

  private FragmentUnpaidUpcomingBinding(@NonNull SwipeRefreshLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull LayoutSearchBinding searchLayout, @NonNull TextView titleText, @NonNull TextView totalAmountText,
      @NonNull TextView filterButton, @NonNull TextView emptyText, @NonNull LinearLayout listContainer,
      @NonNull RecyclerView unpaidRecycler) {
    this.rootView = rootView;
    this.swipeRefresh = rootView;
    this.scrollView = scrollView;
    this.searchLayout = searchLayout;
    this.titleText = titleText;
    this.totalAmountText = totalAmountText;
    this.filterButton = filterButton;
    this.emptyText = emptyText;
    this.listContainer = listContainer;
    this.unpaidRecycler = unpaidRecycler;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers without a parent pass null and false.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentUnpaidUpcomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unpaid_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnpaidUpcomingBinding bind(@NonNull View rootView) {
    // The root is cast to SwipeRefreshLayout, and the generic findChildViewById converts each
    // found view to its parameter type. An id bound to a view of another type therefore fails with
    // ClassCastException.
    return new FragmentUnpaidUpcomingBinding((SwipeRefreshLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.scroll_view),
        LayoutSearchBinding.bind(ViewBindings.findChildViewById(rootView, R.id.search_layout)),
        ViewBindings.findChildViewById(rootView, R.id.tv_title),
        ViewBindings.findChildViewById(rootView, R.id.tv_total_amount),
        ViewBindings.findChildViewById(rootView, R.id.tv_filter),
        ViewBindings.findChildViewById(rootView, R.id.tv_empty),
        ViewBindings.findChildViewById(rootView, R.id.ll_list_container),
        ViewBindings.findChildViewById(rootView, R.id.rv_unpaid_upcoming));
  }
}
