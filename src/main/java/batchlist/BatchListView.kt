/*
 * Callbacks the batches-tab presenter calls: refresh indicators around each fetch, the list or
 * empty state, the outcome of an update or removal, and the picker of joinable batches.
 */
package batchlist

import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.ui.base.MvpView

/** The profile's batches tab as its presenter sees it. */
interface BatchListView : MvpView {
    fun fetchBatches()
    fun startRefreshing()
    fun stopRefreshing()
    fun showBatches(batches: ArrayList<BatchProgressModel>)
    fun showEmptyState()
    fun onBatchUpdated()
    fun onBatchDeleted()
    fun showBatchSelection(batchesList: ArrayList<BatchBaseModel>)
    fun onRetry()
}
