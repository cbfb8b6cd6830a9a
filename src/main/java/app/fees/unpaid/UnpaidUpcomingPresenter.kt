/*
 * Drives the unpaid and upcoming fees screen. Staff load the batches for the filter once, and the
 * screen then asks for the summary and for pages of instalments using the same dates, status and
 * batch set. Paging state (offset, loading, nextPage) and the search text are kept here between
 * calls, so a new search or filter needs resetPagination before the next fetchTransactions. Every
 * call runs on the io scheduler, returns on the ui scheduler and is held in the shared
 * CompositeDisposable.
 */
package app.fees.unpaid

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * Unpaid and upcoming fee instalments, a page at a time, with their total, searched and filtered by
 * batches and due dates; a tutor also sends reminders. Students and parents see their own fees.
 */
class UnpaidUpcomingPresenter<V : UnpaidUpcomingView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * Count of instalments received so far, sent as the next page's offset.
     */
    private var offset = 0
    /**
     * Set while a page request is in flight, so the screen can check isLoading and skip asking
     * again.
     */
    private var loading = false
    private var nextPage = true
    private var searchQuery: String? = null
    private var taxValue = 0.0

    fun getStatusFilter(): String = STATUS_UNPAID

    fun isStudentMode(): Boolean = dataManager.userType == AppConstants.UserRole.STUDENT.value

    fun isParentMode(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value

    /** Only staff see other students' fees, so only they search by name. */
    fun isSearchByNameEnabled(): Boolean = !isStudentMode() && !isParentMode()

    /** The organisation's tax rate, as the last page of instalments told it. */
    fun getTaxValue(): Double = taxValue

    fun isLoading(): Boolean = loading

    fun hasNextPage(): Boolean = nextPage

    /**
     * Leaves taxValue and the search text as they are; call it before fetching page one again
     * after a filter or search change.
     */
    fun resetPagination() {
        offset = 0
        nextPage = true
    }

    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    /** The first screen: staff get the batches for the filter. */
    fun loadInitial(status: String) {
        if (isStudentMode() || isParentMode()) return
        compositeDisposable.add(dataManager.getFeeBatches(dataManager.token)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.showBatches(response.totalBatches?.batchesList.orEmpty())
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_FEE_BATCHES")
            })
    }

    fun fetchSummary(startDate: String?, endDate: String?, status: String, batchIds: Set<Int>) {
        compositeDisposable.add(dataManager.getUnpaidSummary(dataManager.token, status, startDate, endDate, csv(batchIds))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.showUnpaidSummary(response)
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_UNPAID_SUMMARY")
            })
    }

    fun fetchTransactions(startDate: String?, endDate: String?, status: String, batchIds: Set<Int>) {
        loading = true
        mvpView?.showProgress()
        // The filter badge counts a start date, any batch or a search text; an end date on its own
        // does not mark it.
        mvpView?.setFilterApplied(startDate != null || batchIds.isNotEmpty() || !searchQuery.isNullOrEmpty())
        compositeDisposable.add(dataManager.getFeeTransactions(dataManager.token, status, startDate, endDate,
            csv(batchIds), searchQuery, offset, PAGE_SIZE)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                val page = response.data?.transactions ?: arrayListOf()
                taxValue = response.data?.taxValue ?: 0.0
                offset += page.size
                // Example with totalCount 45 and pages of 20: offset goes 20, 40, 45, and nextPage
                // turns false after the third page. A missing count reads as 0, which also stops
                // paging.
                nextPage = offset < (response.data?.totalCount ?: 0)
                // Offset, tax and nextPage are already updated above, so paging stays consistent
                // even when the view has gone.
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                mvpView.showTransactions(page)
            }) { throwable ->
                loading = false
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                handleApiError(throwable as? RetrofitException, Bundle(), "API_UNPAID_TRANSACTIONS")
            })
    }

    /** Reminds the student of an instalment; the server's answer is shown. */
    fun sendReminder(userFeeId: Int, transactionId: Int, status: String) {
        // The body carries the fee and its status; the transaction id travels as a separate
        // argument of the call.
        val request = JsonObject().apply {
            addProperty("userFeeId", userFeeId)
            addProperty("status", status)
        }
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.sendFeeReminder(dataManager.token, transactionId, request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.showMessage(response.message)
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(throwable as? RetrofitException, Bundle(), "API_SEND_REMINDER")
            })
    }

    /**
     * Turns {3, 7} into "3,7", in the set's iteration order; an empty set becomes null so the
     * request carries no batch filter.
     */
    private fun csv(ids: Set<Int>): String? = if (ids.isEmpty()) null else ids.joinToString(",")

    companion object {
        const val STATUS_UNPAID = "unpaid"
        private const val PAGE_SIZE = 20
    }
}
