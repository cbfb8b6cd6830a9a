/*
 * Wraps fee_transaction_item, a LinearLayout root holding a row with name, instalment, amount,
 * date and payment-mode text, a divider, and an included bottom-space layout. inflate creates the
 * tree and passes it to bind. bind looks up each child by ID and wraps the included layout in its
 * own LayoutBottomSpaceBinding. Only the three-argument inflate exists, so callers supply the
 * parent argument, which may be null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of fee_transaction_item: one paid instalment in the fee history. */
public final class FeeTransactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvInstallment;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final View divider;

  /**
   * Held as a LayoutBottomSpaceBinding built from the included root, not as a bare view.
   */
  @NonNull
  public final LayoutBottomSpaceBinding layoutBottomSpace;

  private FeeTransactionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView tvName, @NonNull TextView tvInstallment, @NonNull TextView tvAmount, @NonNull TextView tvDate,
      @NonNull TextView tvPaymentMode, @NonNull View divider, @NonNull LayoutBottomSpaceBinding layoutBottomSpace) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvName = tvName;
    this.tvInstallment = tvInstallment;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvPaymentMode = tvPaymentMode;
    this.divider = divider;
    this.layoutBottomSpace = layoutBottomSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeTransactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given for layout params only. addView attaches the row when asked, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fee_transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeTransactionItemBinding bind(@NonNull View rootView) {
    // Children are passed in constructor order. The include with ID layout_bottom_space is found
    // first, and its root is handed to LayoutBottomSpaceBinding.bind before this constructor runs.
    return new FeeTransactionItemBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.item_layout),
        ViewBindings.findChildViewById(rootView, R.id.tv_name),
        ViewBindings.findChildViewById(rootView, R.id.tv_installment),
        ViewBindings.findChildViewById(rootView, R.id.tv_amount),
        ViewBindings.findChildViewById(rootView, R.id.tv_date),
        ViewBindings.findChildViewById(rootView, R.id.tv_payment_mode),
        ViewBindings.findChildViewById(rootView, R.id.divider),
        LayoutBottomSpaceBinding.bind(ViewBindings.findChildViewById(rootView, R.id.layout_bottom_space)));
  }
}
