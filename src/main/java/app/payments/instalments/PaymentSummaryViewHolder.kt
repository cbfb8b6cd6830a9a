/*
 * Binds a single summary row of student payments. It shows the row number, a fixed overview title,
 * and the unpaid, total and paid amounts, each formatted by AppUtils with 0 as the second
 * argument.
 */
package app.payments.instalments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.payments.studentpayments.StudentSummary
import co.thor.irjez.R
import app.util.AppUtils

class PaymentSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var orderText: TextView = itemView.findViewById(R.id.order)
    private var sectionNameText: TextView = itemView.findViewById(R.id.sectionName)
    private var dueAmountText: TextView = itemView.findViewById(R.id.tv_due_amount)
    private var upcomingAmountText: TextView = itemView.findViewById(R.id.tv_upcoming_amount)
    private var paidAmountText: TextView = itemView.findViewById(R.id.tv_paid_amount)

    fun bindSummary(summary: StudentSummary?) {
        // adapterPosition counts from 0, so the first row shows "1".
        orderText.text = (adapterPosition.plus(1)).toString()
        sectionNameText.text =
            ClassplusApplication.context.getString(R.string.overview)
        try {
            // With a null summary, toString yields the text "null", and that text is what
            // formatAmount receives.
            dueAmountText.text = AppUtils.getInstance()
                .formatAmount(summary?.totalUnpaid.toString(), 0)
            upcomingAmountText.text =
                AppUtils.getInstance().formatAmount(summary?.totalFees?.toString(), 0)
            paidAmountText.text = AppUtils.getInstance()
                .formatAmount(summary?.totalPaid?.toString(), 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
