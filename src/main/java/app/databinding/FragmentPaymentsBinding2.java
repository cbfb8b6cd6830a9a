/*
 * Binds the paid fee history screen: a pull-to-refresh root with a scroll view, the search bar, a
 * filter label, the total, cash and card amount labels, a no-data block, a content block and the
 * paid list. bind resolves all nine children in a single constructor call and wraps the included
 * search layout in LayoutSearchBinding. inflate produces the root first.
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

/**
 * Holds the views of the paid fee history (layout fragment_payment_history; the profile's payments
 * tab has its own fragment_payments): search, filter, the cash/card totals and the paid list.
 */
public final class FragmentPaymentsBinding2 implements ViewBinding {
  /**
   * The same object as swipeRefreshLayout. getRoot returns this reference.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvCashAmount;

  @NonNull
  public final TextView tvCardAmount;

  /**
   * llNoData and layoutContent are separate views, so each can be shown or hidden on its own.
   */
  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView rvPaid;

  private FragmentPaymentsBinding2(@NonNull SwipeRefreshLayout rootView, @NonNull NestedScrollView nestedScrollView,
      @NonNull LayoutSearchBinding layoutSearch, @NonNull TextView tvFilter, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvCashAmount, @NonNull TextView tvCardAmount, @NonNull LinearLayout llNoData,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView rvPaid) {
    this.rootView = rootView;
    this.swipeRefreshLayout = rootView;
    this.nestedScrollView = nestedScrollView;
    this.layoutSearch = layoutSearch;
    this.tvFilter = tvFilter;
    this.tvTotalAmount = tvTotalAmount;
    this.tvCashAmount = tvCashAmount;
    this.tvCardAmount = tvCardAmount;
    this.llNoData = llNoData;
    this.layoutContent = layoutContent;
    this.rvPaid = rvPaid;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation plus a manual addView keeps the binding on the layout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding2 bind(@NonNull View rootView) {
    // Each findChildViewById result takes its type from the matching constructor parameter, so
    // argument order is the only link between an id and a field. The four filter and amount
    // TextViews could be swapped without a compile error. Example: putting the tv_card_amount
    // lookup in tvCashAmount's slot would send card figures to tvCashAmount.
    return new FragmentPaymentsBinding2((SwipeRefreshLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.nested_scroll_view),
        LayoutSearchBinding.bind(ViewBindings.findChildViewById(rootView, R.id.layout_search)),
        ViewBindings.findChildViewById(rootView, R.id.tv_filter),
        ViewBindings.findChildViewById(rootView, R.id.tv_total_amount),
        ViewBindings.findChildViewById(rootView, R.id.tv_cash_amount),
        ViewBindings.findChildViewById(rootView, R.id.tv_card_amount),
        ViewBindings.findChildViewById(rootView, R.id.ll_no_data),
        ViewBindings.findChildViewById(rootView, R.id.layout_content),
        ViewBindings.findChildViewById(rootView, R.id.rv_paid));
  }
}
