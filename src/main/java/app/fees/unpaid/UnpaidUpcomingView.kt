package app.fees.unpaid

import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.classplus.app.data.model.payments.transactions.UnpaidSummaryModel
import co.classplus.app.ui.base.MvpView

/** The unpaid and upcoming fees list as its presenter sees it. */
interface UnpaidUpcomingView : MvpView {
    fun showTransactions(transactions: ArrayList<FeeTransaction>)
    fun showUnpaidSummary(upcomingModel: UnpaidSummaryModel)
    fun showBatches(batchList: List<BatchList>)
    /**
     * True when a start date, a batch or a search text is set for the fetch being made.
     */
    fun setFilterApplied(isFilterApplied: Boolean)
}
