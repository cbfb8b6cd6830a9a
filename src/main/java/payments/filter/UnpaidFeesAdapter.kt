/*
 * Lists fee transactions in a RecyclerView and can append pages of them to a list the caller owns.
 * Each row shows a name, the amount after tax and the local due date. Who is viewing decides two
 * things: the name shown and where the tax value comes from. Tapping a row records its position
 * for the selected highlight and hands the transaction to the listener.
 */
package payments.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fees.unpaid.UnpaidUpcomingPresenter
import app.util.AppUtils
import app.util.DateUtils2
import app.util.DateUtils3
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.thor.irjez.R

/**
 * Unpaid and upcoming instalments: staff see the student's name, students and parents the fee's
 * name; each row shows the amount with tax and the due date, and a tap opens its details.
 * Pages are appended with [setTransactions].
 */
class UnpaidFeesAdapter(
    private val context: Context,
    private val transactions: ArrayList<FeeTransaction>,
    private val listener: UnpaidAdapterListener,
    private val highlightSelected: Boolean,
    private val isStudentParent: Boolean,
    private val presenter: UnpaidUpcomingPresenter<*>
) : RecyclerView.Adapter<UnpaidFeesAdapter.UnpaidViewHolder>() {

    interface UnpaidAdapterListener {
        fun showTransactionDetails(transaction: FeeTransaction)
    }

    /**
     * Adapter position of the last tapped row, or NO_POSITION when no row has been tapped or after
     * a clear or reset.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    class UnpaidViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val amount: TextView = view.findViewById(R.id.tv_amount)
        val dueDate: TextView = view.findViewById(R.id.tv_due_date)
    }

    /**
     * Appends rather than replaces, and a null page just redraws. Calling clearTransactions first
     * starts a fresh list.
     */
    fun setTransactions(page: List<FeeTransaction>?) {
        page?.let { transactions.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, the same one passed to the constructor, not a copy.
     */
    fun getTransactions(): ArrayList<FeeTransaction> = transactions

    fun clearTransactions() {
        transactions.clear()
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Only forgets the stored position and does not rebind. Rows show the change the next time
     * they are bound.
     */
    fun resetSelection() {
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UnpaidViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unpaid_fee, parent, false))

    override fun onBindViewHolder(holder: UnpaidViewHolder, position: Int) {
        val transaction = transactions[position]
        // The student's name can be null, and then the row shows no name.
        holder.name.text = if (isStudentParent) transaction.transactionName else transaction.student?.name
        // Students and parents see the tax stored on each transaction. Staff see one tax value for
        // every row, taken from the presenter.
        val taxValue = if (isStudentParent) transaction.taxValue else presenter.getTaxValue()
        holder.amount.text = AppUtils.getInstance()
            .formatWholeAmount(DateUtils2.applyTax(transaction.discountedAmount, transaction.taxType, taxValue).toString())
        // Turns the server's UTC timestamp, such as 2024-03-05T18:30:00.000Z, into a local
        // dd/MM/yyyy date.
        holder.dueDate.text = DateUtils3.convertGmtToLocal(transaction.dueDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd/MM/yyyy")
        // A row looks selected only when highlighting is turned on and it is the last tapped
        // position.
        holder.itemView.isSelected = highlightSelected && position == selectedPosition
        holder.itemView.setOnClickListener {
            // Reads the holder's position at tap time, so the right row is recorded even after
            // items above it have moved.
            selectedPosition = holder.bindingAdapterPosition
            listener.showTransactionDetails(transaction)
        }
    }

    override fun getItemCount(): Int = transactions.size
}
