package app.payments.instalments

import android.os.Bundle

/** What the payments tab asks of its presenter: the user's instalments and reminders of them. */
interface PaymentsContract<V : PaymentsView> {
    fun sendReminder(recordId: Int, instalmentId: Int, caretakerId: Int)
    /**
     * Loads the instalments of userId for the tab tabCategory.
     */
    fun fetchPaymentData(userId: Int?, tabCategory: String?)
    fun onRetry(bundle: Bundle?, apiCode: String?)
}
