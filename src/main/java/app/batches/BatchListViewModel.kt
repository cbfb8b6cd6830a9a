/*
 * Loads a paged list of batches and sends a batch request, publishing each call's progress as
 * loading, success or error Resources on two LiveData fields. fetchBatchList asks for 30 items at
 * a time and keeps offset, hasMore and loading between pages; a refresh resets paging before the
 * call. Failed calls go to handleError with a tag, and onRetryApi maps that tag back to the
 * matching fetch. The view model attaches itself to base when built and detaches in onCleared,
 * which also drops pending subscriptions.
 */
package app.batches

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.batchV2.BatchesListingModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.Resource
import co.thor.irjez.R
import app.ui.permission.ApiError
import io.reactivex.disposables.CompositeDisposable
import data.DataManager
import schedulers.SchedulerProvider
import javax.inject.Inject

class BatchListViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val base: BaseActivity2,
) : ViewModel(), BaseView by base {

    companion object

    /**
     * Count of items already fetched, sent as the page offset; it grows by 30 only after a full
     * page arrives.
     */
    private var offset: Int = 0
    /**
     * Starts false, so until resetPaging runs, isHasMore reports no further page.
     */
    private var hasMore = false
    private var loading = false
    private val batchListData: MutableLiveData<Resource<Pair<BatchesListingModel.TotalBatchesNew, Boolean>>> = MutableLiveData()
    private val batchRequestData: MutableLiveData<Resource<BaseResponseModel>> = MutableLiveData()

    init {
        base.attachView(this)
    }

    /**
     * A list retry restarts from the first page with empty search text and tab key, not the
     * filters of the failed call. A request retry reads the batch code that the failure path of
     * fetchBatchRequest stored in the bundle. Any other tag does nothing.
     */
    override fun onRetryApi(bundle: Bundle?, tag: String?) {
        when (tag) {
            "Batch_List_API" -> fetchBatchList(true, "", "")
            "Batch_Request_API" -> fetchBatchRequest(bundle?.getString("param_batch_code"))
        }
    }

    fun fetchBatchList(isRefreshing: Boolean, searchText: String?, tabKey: String?) {
        batchListData.setValue(Resource.loading())
        // Resetting here means a refresh always asks for offset 0.
        if (isRefreshing) resetPaging()

        // -1 means there is no unique org id, and it is then sent as null.
        var uniqueOrgId = if (dataManager.getUniqueOrgId() != -1) dataManager.getUniqueOrgId() else null

        // Callers read isLoading() to avoid starting a second page while this one is in flight;
        // both the success and error paths clear it.
        loading = true
        compositeDisposable.add(
            dataManager.getBatchesListing(
                dataManager.getOrgId(),
                30,
                offset,
                searchText,
                tabKey,
                uniqueOrgId,
                0,
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    val batchList = it?.totalBatches?.batchList
                    if (batchList != null) {
                        // For example, 30 items at offset 0 give hasMore true and offset 30, while
                        // 12 items give hasMore false and leave offset at 0. A null list leaves
                        // both unchanged.
                        if (batchList.size < 30) {
                            hasMore = false
                        } else {
                            hasMore = true
                            offset += 30
                        }
                    }
                    loading = false
                    if (it != null && it.totalBatches != null) {
                        // The flag in the pair lets the observer tell a refreshed first page from
                        // a following page.
                        batchListData.setValue(Resource.success(Pair(it.totalBatches, isRefreshing)))
                    } else {
                        // A reply without totalBatches is reported as an error even though the
                        // call itself succeeded.
                        batchListData.setValue(Resource.error(Error(ClassplusApplication.getContext().getString(R.string.error_occured))))
                    }
                }) {
                    loading = false
                    // Errors that are not RetrofitException reach ApiError and handleError as
                    // null.
                    batchListData.setValue(Resource.error(ApiError(it as? RetrofitException)))
                    handleError(it as? RetrofitException, null, "Batch_List_API")
                }
        )


    }

    fun fetchBatchRequest(id: String?) {
        batchRequestData.setValue(Resource.loading())
        val uniqueId = if (dataManager.getUniqueOrgId() != -1) dataManager.getUniqueOrgId() else null

        compositeDisposable.add(
            dataManager.sendBatchRequest(dataManager.getOrgId(), id, uniqueId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    batchRequestData.setValue(Resource.success(it))

                }) {
                    batchRequestData.setValue(Resource.error(ApiError(it as? RetrofitException)))
                    // Keeps the id so that onRetryApi can send the same request again.
                    val bundle = Bundle().apply {
                        putString("param_batch_code", id)
                    }
                    handleError(it as? RetrofitException, bundle, "Batch_Request_API")
                }
        )
    }

    fun isHasMore() = hasMore

    fun isLoading() = loading

    fun getBatchRequestLiveData(): LiveData<Resource<BaseResponseModel>> {
        return batchRequestData
    }

    fun resetPaging() {
        offset = 0
        // Set to true so that a next page may be asked for before the first reply arrives.
        hasMore = true
    }

    fun getBatchListLiveData(): LiveData<Resource<Pair<BatchesListingModel.TotalBatchesNew, Boolean>>> {
        return batchListData
    }

    /** The screen is gone for good: its calls stop and it no longer hears of retries. */
    override fun onCleared() {
        compositeDisposable.clear()
        base.detachView(this)
        super.onCleared()
    }
}
