/*
 * Declares what the paid-fees presenter can push to its screen: one page of paid transactions, the
 * paid-total summary, and the batches offered for filtering.
 */
package app.fees.payments

import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.classplus.app.data.model.payments.transactions.PaidSummaryModel
import co.classplus.app.ui.base.MvpView

/** The paid fee history as its presenter sees it. */
interface PaymentsView : MvpView {
    fun showTransactions(transactions: ArrayList<FeeTransaction>)
    fun showPaidSummary(paidSummaryModel: PaidSummaryModel)
    fun onBatchesFetched(batches: List<BatchList>)
}
