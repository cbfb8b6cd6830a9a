/*
 * Renders one instalment section of the payments list: a numbered heading, up to two instalment
 * rows built into a container, and a View More link. PaymentInstalmentsAdapter creates the holder
 * with its two listeners and calls bind with the section's list and a status word. bind rebuilds
 * the rows on every call and fills each one through the companion's bindInstalmentView. The
 * adapter position serves as the section key, so the same POSITION constants pick the title, the
 * View More label and each row's date and status styling.
 */
package app.payments.instalments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppConstants
import app.util.AppUtils
import app.util.DateUtils3
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.thor.irjez.R

class InstalmentViewHolder : RecyclerView.ViewHolder {

    /**
     * Either listener may be null; every call goes through a safe call, so the click is then
     * ignored.
     */
    private var instalmentListener: PaymentInstalmentsAdapter.InstalmentClickListener? = null
    private var viewMoreListener: PaymentInstalmentsAdapter.ViewMoreListener? = null

    private val orderText: TextView
    private val sectionNameText: TextView
    private val instalmentContainer: LinearLayout
    private val viewMoreText: TextView

    constructor(
        itemView: View,
        instalmentListener: PaymentInstalmentsAdapter.InstalmentClickListener?,
        viewMoreListener: PaymentInstalmentsAdapter.ViewMoreListener?
    ) : super(itemView) {
        this.instalmentListener = instalmentListener
        this.viewMoreListener = viewMoreListener
        orderText = itemView.findViewById(R.id.order)
        sectionNameText = itemView.findViewById(R.id.sectionName)
        instalmentContainer = itemView.findViewById(R.id.llInstalmentContainer)
        viewMoreText = itemView.findViewById(R.id.tvViewMore)
    }

    fun bind(instalments: ArrayList<FeeTransaction>, dueInstallments: String) {
        // Shows the adapter position plus one, so the due section at position 1 shows 2 and the
        // paid section at position 3 shows 4.
        orderText.text = "${adapterPosition + 1}"
        // Only the three section positions set a title; any other position leaves the text as it
        // was.
        when (adapterPosition) {
            PaymentInstalmentsAdapter.POSITION_DUE_INSTALMENTS -> sectionNameText.text =
                ClassplusApplication.appContext.getString(R.string.due_instalments)
            PaymentInstalmentsAdapter.POSITION_UPCOMING_INSTALMENTS -> sectionNameText.text =
                ClassplusApplication.appContext.getString(R.string.upcoming_instalments)
            PaymentInstalmentsAdapter.POSITION_PAID_INSTALMENTS -> sectionNameText.text =
                ClassplusApplication.appContext.getString(R.string.paid_instalments)
        }

        // The listener is replaced on each bind and reads adapterPosition when tapped, not when
        // bound, so it reports the holder's current position.
        viewMoreText.setOnClickListener {
            val source = when (adapterPosition) {
                PaymentInstalmentsAdapter.POSITION_UPCOMING_INSTALMENTS -> "Profile_Payment_UpcomingView"
                PaymentInstalmentsAdapter.POSITION_DUE_INSTALMENTS -> "Profile_Payment_UnpaidView"
                else -> "Profile_Payment_PaidView"
            }
            trackEvent(itemView.context, source)

            // Passes the position, the title already on screen and the status word given to bind,
            // for example (2, the upcoming title, "upcoming").
            viewMoreListener?.onViewMoreClick(adapterPosition, sectionNameText.text.toString(), dueInstallments)
        }

        // Clear previously created views (if any)
        if (instalmentContainer.childCount > 0) {
            // Rows are inflated afresh on each bind, so without this a recycled holder would add
            // more rows on every rebind.
            instalmentContainer.removeAllViews()
        }

        // An empty list gets a single placeholder row and no instalment rows, because the two
        // checks below need at least one item.
        if (instalments.size == 0) {
            // Show a placeholder when there are no instalments
            val noInstalment =
                LayoutInflater.from(itemView.context).inflate(R.layout.layout_user_profile_no_installment_item, null)
            instalmentContainer.addView(noInstalment)
        }

        if (instalments.size > 0) {
            // Inflate first item view and bind data to it
            val firstView =
                LayoutInflater.from(itemView.context).inflate(R.layout.layout_user_profile_installment_item, null)
            // The section position is passed on so the row picks the date label, status text and
            // tint for this section.
            bindInstalmentView(firstView, instalments[0], adapterPosition)
            // Each row's click hands back its own transaction from the list given to this bind.
            firstView.setOnClickListener { instalmentListener?.onInstalmentClick(instalments[0]) }
            instalmentContainer.addView(firstView)
        }

        if (instalments.size > 1) {
            // Inflate second item view and bind data to it
            val secondView =
                LayoutInflater.from(itemView.context).inflate(R.layout.layout_user_profile_installment_item, null)
            bindInstalmentView(secondView, instalments[1], adapterPosition)
            secondView.setOnClickListener { instalmentListener?.onInstalmentClick(instalments[1]) }
            instalmentContainer.addView(secondView)
        }

        // Decide whether to show "View More"
        if (instalments.size > 2) {
            // At most two rows are shown, so View More appears only when a third exists: three
            // items give two rows plus the link, and two items hide the link.
            viewMoreText.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the space the link takes up in the layout.
            viewMoreText.visibility = View.INVISIBLE
        }
    }

    private fun trackEvent(context: Context, source: String) {}

    companion object {
        /** Binds one instalment row (layout_user_profile_installment_item) of a section (a POSITION constant). */
        @SuppressLint("SetTextI18n")
        fun bindInstalmentView(instalmentView: View, transaction: FeeTransaction, position: Int) {
            // The row must come from the instalment item layout, because every view is looked up
            // there by id.
            val nameText = instalmentView.findViewById<TextView>(R.id.tv_installment_name)
            val amountText = instalmentView.findViewById<TextView>(R.id.tv_amount)
            val dateTypeText = instalmentView.findViewById<TextView>(R.id.tv_date_label)
            val dateText = instalmentView.findViewById<TextView>(R.id.tv_amount_date)

            val statusText = instalmentView.findViewById<TextView>(R.id.tv_instalment_status)
            val ezInstLayout = instalmentView.findViewById<LinearLayout>(R.id.llPayViaEzCredAvailable)

            val inactiveText = instalmentView.findViewById<TextView>(R.id.tv_inactive_label)

            nameText.text = transaction.transactionName
            // The row shows discountedAmount, formatted from its string form.
            amountText.text = AppUtils.getInstance().formatAmount(transaction.discountedAmount.toString())
            // The inactive label is hidden only when isActive equals the YES value; any other
            // value, null included, shows it.
            if (transaction.isActive == AppConstants.YesNo.YES.value) inactiveText.visibility = View.GONE
            else inactiveText.visibility = View.VISIBLE
            // The llPayViaEzCredAvailable block shows only when ezEMIActive equals the YES value.
            if (transaction.ezEMIActive == AppConstants.YesNo.YES.value) ezInstLayout.visibility = View.VISIBLE
            else ezInstLayout.visibility = View.GONE
            // Due and upcoming rows show dueDate under a due-date label, and paid rows show
            // receiptDate under a receipt-date label. Any other position leaves the date label,
            // date, status text and tint as inflated.
            when (position) {
                PaymentInstalmentsAdapter.POSITION_DUE_INSTALMENTS -> {
                    dateTypeText.text = ClassplusApplication.appContext.getString(R.string.due_date)
                    statusText.text = ClassplusApplication.appContext.getString(R.string.unpaid)
                    // The tint goes onto the status view's background drawable, and each section
                    // passes its own color.
                    ViewUtils.setDrawableTint(statusText.background, Color.parseColor("#FF4058"))
                    dateText.text = formatDate(instalmentView.context, transaction.dueDate)
                }
                PaymentInstalmentsAdapter.POSITION_UPCOMING_INSTALMENTS -> {
                    dateTypeText.text = ClassplusApplication.appContext.getString(R.string.due_date)
                    statusText.text = ClassplusApplication.appContext.getString(R.string.upcoming_caps)
                    ViewUtils.setDrawableTint(statusText.background, Color.parseColor("#F5A623"))
                    dateText.text = formatDate(instalmentView.context, transaction.dueDate)
                }
                PaymentInstalmentsAdapter.POSITION_PAID_INSTALMENTS -> {
                    dateTypeText.text = ClassplusApplication.appContext.getString(R.string.receipt_date)
                    statusText.text = ClassplusApplication.appContext.getString(R.string.paid_caps)
                    ViewUtils.setDrawableTint(statusText.background, Color.parseColor("#34C176"))
                    dateText.text = formatDate(instalmentView.context, transaction.receiptDate)
                }
            }
        }

        private fun formatDate(context: Context, time: String): String {
            // Reads the stored timestamp with this pattern, literal Z included, and returns text
            // in DateUtils3.DATE_FORMAT.
            return DateUtils3.convertGmtToLocal(time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils3.DATE_FORMAT)
        }
    }
}
