/*
 * Binds the profile payments screen: a pull-to-refresh root holding the instalments list and an
 * included empty-state layout, which gets its own NoPaymentsBinding. bind resolves both children
 * from a given root; inflate creates that root first.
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

/** Holds the views of fragment_profile_payments: the profile's instalments list and its empty state. */
public final class FragmentPaymentsBinding implements ViewBinding {
  /**
   * The same object as swipeRefreshLayout. This private reference backs getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvPayments;

  @NonNull
  public final NoPaymentsBinding layoutNoPayments;

  private FragmentPaymentsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView rvPayments,
      @NonNull NoPaymentsBinding layoutNoPayments) {
    this.rootView = rootView;
    this.swipeRefreshLayout = rootView;
    this.rvPayments = rvPayments;
    this.layoutNoPayments = layoutNoPayments;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the view on request, so the binding wraps the layout root. A null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_profile_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // The empty-state binding is built in this same call from the view carrying
    // layout_no_payments, the include's id. Arguments follow the constructor's parameter order.
    return new FragmentPaymentsBinding((SwipeRefreshLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.rv_payments),
        NoPaymentsBinding.bind(ViewBindings.findChildViewById(rootView, R.id.layout_no_payments)));
  }
}
