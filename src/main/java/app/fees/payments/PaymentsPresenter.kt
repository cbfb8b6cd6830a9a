/*
 * Loads paid fee transactions one page at a time by offset, along with a separate summary and the
 * batch list. offset, loading and moreItems hold the paging state between calls. resetPagination
 * must run before a new search or filter so the next fetch starts at the first page. The batch ids
 * are sent as comma-joined text.
 */
package app.fees.payments

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The paid fee history: paid instalments a page at a time with the cash/card totals, searched and
 * filtered by batches and receipt dates. Students and parents see their own payments.
 */
class PaymentsPresenter<V : PaymentsView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * Count of transactions already received; sent as the offset of the next page.
     */
    private var offset = 0
    /**
     * Set while a page request runs, so the list can skip asking for another.
     */
    private var loading = false
    /**
     * False once offset reaches the server's total count.
     */
    private var moreItems = true
    private var searchQuery: String? = null

    fun onAttach(view: V) = attachView(view)

    fun onDetach() = detachView()

    fun getFilterParam(): String = STATUS_PAID

    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    fun isStudent(): Boolean = dataManager.userType == AppConstants.UserRole.STUDENT.value

    fun isParent(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value

    /** The permissions to ask for, by their manifest names. */
    fun buildPermissions(vararg permissions: String): Array<String> = arrayOf(*permissions)

    fun isLoading(): Boolean = loading

    fun hasMoreItems(): Boolean = moreItems

    /**
     * Call before fetching with a new query or filter, or the next page starts past the old
     * results.
     */
    fun resetPagination() {
        offset = 0
        moreItems = true
    }

    /**
     * Read on the next fetchTransactions; setting it does not reload by itself.
     */
    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    fun fetchBatches(status: String) {
        compositeDisposable.add(dataManager.getFeeBatches(dataManager.token)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.onBatchesFetched(response.totalBatches?.batchesList.orEmpty())
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_FEE_BATCHES")
            })
    }

    fun fetchPaidSummary(startDate: String?, endDate: String?, status: String, batchIds: Set<Int>) {
        compositeDisposable.add(dataManager.getPaidSummary(dataManager.token, status, startDate, endDate, csv(batchIds))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.showPaidSummary(response)
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_PAID_SUMMARY")
            })
    }

    fun fetchTransactions(startDate: String?, endDate: String?, status: String, batchIds: Set<Int>) {
        // Cleared in both outcomes, even when the view has gone.
        loading = true
        mvpView?.showProgress()
        compositeDisposable.add(dataManager.getFeeTransactions(dataManager.token, status, startDate, endDate,
            csv(batchIds), searchQuery, offset, PAGE_SIZE)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                // A missing page counts as empty, so offset stays put.
                val page = response.data?.transactions ?: arrayListOf()
                offset += page.size
                // Example: a total of 45 gives pages of 20, 20 and 5; offset reaches 45 and
                // moreItems turns false. A missing total reads as 0, which also ends paging.
                moreItems = offset < (response.data?.totalCount ?: 0)
                // Paging state is updated before this check, so it stays right while the view is
                // detached.
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                mvpView.showTransactions(page)
            }) { throwable ->
                loading = false
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                handleApiError(throwable as? RetrofitException, Bundle(), "API_PAID_TRANSACTIONS")
            })
    }

    /**
     * An empty set sends null; {3, 7} sends "3,7".
     */
    private fun csv(ids: Set<Int>): String? = if (ids.isEmpty()) null else ids.joinToString(",")

    companion object {
        const val STATUS_PAID = "paid"
        // Transactions asked for per page.
        private const val PAGE_SIZE = 20
    }
}
