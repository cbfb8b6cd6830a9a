/*
 * Drives the payments profile list as a fixed four-row RecyclerView: a summary row at position 0,
 * then due, upcoming and paid sections at positions 1 to 3. updateData copies the three lists into
 * the adapter's own lists and refreshes every row. onBindViewHolder then gives each section holder
 * its list and a status word. Click listeners must be set before holders are created, because they
 * are handed to each InstalmentViewHolder's constructor.
 */
package app.payments.instalments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.payments.studentpayments.StudentSummary
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.thor.irjez.R

class PaymentInstalmentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_SUMMARY_ITEM = 0
        private const val VIEW_TYPE_INSTALMENT_ITEM = 1

        /**
         * These values are also the adapter positions: getItemCount and onBindViewHolder rely on
         * rows 1, 2 and 3 being the sections.
         */
        const val POSITION_DUE_INSTALMENTS = 1
        const val POSITION_UPCOMING_INSTALMENTS = 2
        const val POSITION_PAID_INSTALMENTS = 3
    }

    private var summary: StudentSummary? = null
    /**
     * updateData clears and refills these owned lists, so later adds or removes on the caller's
     * lists do not reach the adapter.
     */
    private var dueInstalments = ArrayList<FeeTransaction>(0)
    private var upcomingInstalments = ArrayList<FeeTransaction>(0)
    private var paidInstalments = ArrayList<FeeTransaction>(0)
    private var instalmentClickListener: InstalmentClickListener? = null
    private var viewMoreListener: ViewMoreListener? = null

    fun setInstalmentClickListener(instalmentClickListener: InstalmentClickListener?) {
        this.instalmentClickListener = instalmentClickListener
    }

    fun setViewMoreListener(viewMoreListener: ViewMoreListener?) {
        this.viewMoreListener = viewMoreListener
    }

    fun updateData(
        summary: StudentSummary?,
        dueInstalments: ArrayList<FeeTransaction>,
        upcomingInstalments: ArrayList<FeeTransaction>,
        paidInstalments: ArrayList<FeeTransaction>
    ) {
        this.summary = summary
        this.dueInstalments.clear()
        this.dueInstalments.addAll(dueInstalments)
        this.upcomingInstalments.clear()
        this.upcomingInstalments.addAll(upcomingInstalments)
        this.paidInstalments.clear()
        this.paidInstalments.addAll(paidInstalments)
        // Refreshes every row, since the summary and all three sections may change together.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 has the summary type; every other position gets an instalment holder.
        return if (position == 0) VIEW_TYPE_SUMMARY_ITEM else VIEW_TYPE_INSTALMENT_ITEM
    }

    override fun getItemCount(): Int {
        // Always four rows, whatever the data; an empty section still shows, with the holder's
        // placeholder row.
        return 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_SUMMARY_ITEM) {
            val summaryView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_user_profile_payment_summary_item, parent, false)
            return PaymentSummaryViewHolder(summaryView)
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_user_profile_payment_instalment_item, parent, false)
        // The listeners are read now, so a listener set after this holder exists never reaches it.
        return InstalmentViewHolder(view, instalmentClickListener, viewMoreListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // The type check skips a holder of the wrong kind; a null summary is still passed to
            // bindSummary.
            if (holder is PaymentSummaryViewHolder) {
                holder.bindSummary(summary)
            }
            return
        }

        if (holder is InstalmentViewHolder) {
            when (position) {
                POSITION_DUE_INSTALMENTS ->
                    holder.bind(dueInstalments, "due")
                POSITION_UPCOMING_INSTALMENTS ->
                    holder.bind(upcomingInstalments, "upcoming")
                POSITION_PAID_INSTALMENTS ->
                    holder.bind(paidInstalments, "paid")
            }
        }

    }

    interface InstalmentClickListener {
        fun onInstalmentClick(transaction: FeeTransaction)
    }

    interface ViewMoreListener {
        /**
         * compareFrom receives the section's adapter position, 1 to 3.
         */
        fun onViewMoreClick(compareFrom: Int, sectionTitle: String?, status: String?)
    }
}
