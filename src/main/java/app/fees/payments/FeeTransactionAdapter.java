/*
 * Shows a list of fee transactions in a RecyclerView, one row per FeeTransaction. The adapter
 * keeps the caller's list by reference, and clearTransactions and addTransactions change that list
 * in place and then ask for a full rebind. onBindViewHolder fills each row; installmentMode
 * decides whether the row shows the transaction name or the student's name, and which installment
 * label it uses. Each view holder looks up its current position when tapped and hands that
 * transaction to the TransactionClickListener.
 */
package app.fees.payments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceUtils;

import app.util.AppConstants.PaymentMode;
import app.util.AppUtils;
import app.util.DateUtils2;
import app.util.DateUtils3;
import app.util.ViewUtils;

import co.classplus.app.data.model.payments.transactions.FeeTransaction;
import co.thor.irjez.R;

import java.util.ArrayList;
import java.util.Locale;

import app.databinding.FeeTransactionItemBinding;

/**
 * The type FeeTransactionAdapter.
 */
public class FeeTransactionAdapter extends RecyclerView.Adapter<FeeTransactionAdapter.TransactionViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Stored as given, not copied, so clearing or adding here also changes the caller's list.
     */
    public ArrayList<FeeTransaction> transactions;
    public TransactionClickListener listener;
    /**
     * When true, rows show the transaction name and a plain installment number; when false, they
     * show the student's name and an installment label that includes the transaction name.
     */
    public boolean installmentMode = false;

    /**
     * FeeTransactionAdapter
     * Constructor
     *
     * @param context      the context
     * @param transactions the transactions
     */
    public FeeTransactionAdapter(Context context, ArrayList<FeeTransaction> transactions, TransactionClickListener listener, boolean installmentMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.transactions = transactions;
        this.listener = listener;
        this.installmentMode = installmentMode;

    }

    /**
     * The interface Transaction click listener.
     */
    public interface TransactionClickListener {

        /**
         * On transaction clicked.
         *
         * @param transaction the transaction
         */
        void onTransactionClicked(FeeTransaction transaction);
    }

    private TransactionClickListener getListener() {
        return listener;
    }

    private ArrayList<FeeTransaction> getTransactions() {
        return transactions;
    }

    /**
     * Empties the shared list and rebinds everything, so the next getItemCount returns 0.
     */
    public void clearTransactions() {
        transactions.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        FeeTransactionItemBinding binding = FeeTransactionItemBinding.inflate(inflater, parent, false);
        TransactionViewHolder transactionViewHolder = new TransactionViewHolder(binding);
        return transactionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {

        FeeTransaction transaction = transactions.get(position);
        if (installmentMode) {
            holder.getBinding().tvName.setText(transaction.getTransactionName());
        } else {
            holder.getBinding().tvName.setText(transaction.getStudent().getName());
        }
        // The discounted amount is passed with the transaction's tax type and value, and the
        // returned double is the figure shown.
        double discountedAmount = DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(), transaction.getTaxValue());

        // String.valueOf turns a double such as 1500.0 into "1500.0" before it is formatted for
        // display.
        holder.getBinding().tvAmount.setText(AppUtils.Companion.getInstance().formatWholeAmount(String.valueOf(discountedAmount)));


        if (installmentMode) {
            // The installment_number format string receives one argument, the installment number.
            holder.getBinding().tvInstallment.setText(String.format(Locale.getDefault(), context.getString(R.string.installment_number), transaction.getInstalmentNumber()));

        } else {
            // The installment_name_number format string receives two arguments in order: the
            // transaction name, then the installment number.
            holder.getBinding().tvInstallment.setText(String.format(Locale.getDefault(), context.getString(R.string.installment_name_number), transaction.getTransactionName(), transaction.getInstalmentNumber()));
        }
        // Converts the receipt timestamp from the ISO-style GMT pattern into a local
        // day-month-year string.
        holder.getBinding().tvDate.setText(DateUtils3.instance.convertGmtToLocal(transaction.getReceiptDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMMM yyyy"));
        PaymentMode paymentMode = PaymentMode.CASH;
        // Any payment mode other than the cash value gets the card icon.
        if (transaction.getPaymentMode().equals(paymentMode.getValue())) {
            ViewUtils.setDrawables(holder.getBinding().tvPaymentMode, null, ResourceUtils.getDrawable(context, R.drawable.ic_cash));
        } else {
            ViewUtils.setDrawables(holder.getBinding().tvPaymentMode, null, ResourceUtils.getDrawable(context, R.drawable.ic_card_cp));
        }

        // Only the final row, for example position 2 of 3, hides its divider and shows the bottom
        // spacer. Because additions call notifyDataSetChanged, the row that used to be last is
        // rebound and gets its divider back.
        if (position == transactions.size() - 1) {
            holder.getBinding().divider.setVisibility(View.GONE);
            holder.getBinding().layoutBottomSpace.container.setVisibility(View.VISIBLE);

        } else {
            holder.getBinding().divider.setVisibility(View.VISIBLE);
            holder.getBinding().layoutBottomSpace.container.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Adds transactions.
     *
     * @param serverTransactionList the server transaction list
     */
    public void addTransactions(ArrayList<FeeTransaction> serverTransactionList) {
        transactions.addAll(serverTransactionList);
        notifyDataSetChanged();
    }

    /**
     * The type TransactionViewHolder.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public FeeTransactionItemBinding binding;

        /**
         * Constructor
         *
         * @param binding the view binding
         */
        public TransactionViewHolder(@NonNull FeeTransactionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The tap is caught on the item layout, not on the root view.
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked();
                }
            });
        }

        public void onItemClicked() {
            // The position is read when the tap happens, not kept from bind time, so taps still
            // find the right transaction after the list changes. NO_POSITION means the item is
            // being removed or laid out, and the early return avoids indexing the list with -1.
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            getListener().onTransactionClicked(getTransactions().get(position));
        }

        private FeeTransactionItemBinding getBinding() {
            return binding;
        }
    }
}
