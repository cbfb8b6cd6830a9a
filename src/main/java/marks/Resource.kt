/*
 * Presenter that pages through a test's student marks. Each loadStudentMarks call requests
 * PAGE_SIZE rows at the current offset. A first page resets offset and morePages, and each
 * successful page moves offset forward by the rows received. The caller reads loading and
 * morePages to avoid overlapping or useless requests.
 */
package marks

import app.util.AppConstants
import app.util.DateUtils
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** A test's statistics: its students' marks page by page, sorted by name or score (a first page restarts the list). */
open class Resource<V : TestStatsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private var offset = 0
    private var loading = false
    private var morePages = true

    fun isLoading(): Boolean = loading

    fun hasMorePages(): Boolean = morePages

    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    /** A server time as "12 Mar 2024, 05:30 PM" in the device's zone. */
    fun formatDateTime(time: String?): String =
        DateUtils.instance.convertGmtToLocal(time, DateUtils.SERVER_FORMAT, DateUtils.DATE_FORMAT + ", " + DateUtils.TIME_FORMAT)

    fun detach() = detachView()

    fun loadStudentMarks(firstPage: Boolean, batchTestId: Int, sortBy: String?, ascending: Boolean?, onlineTestType: Int) {
        if (firstPage) {
            offset = 0
            morePages = true
        }
        loading = true
        mvpView?.onLoadStarted()
        // A null or true ascending sends "asc"; only false sends "desc".
        compositeDisposable.add(dataManager.getTestStats(dataManager.accessToken, batchTestId, offset, PAGE_SIZE, sortBy,
            if (ascending != false) "asc" else "desc")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                // loading is cleared before the attach check, so a detached view never leaves it
                // stuck at true.
                if (!isViewAttached) return@subscribe
                mvpView.onLoadFinished()
                // A response without data stops here and leaves offset and morePages unchanged.
                val stats = response.data ?: return@subscribe
                // A page shorter than PAGE_SIZE ends paging. For example, 20 rows keep morePages
                // true and move offset from 0 to 20; a next page of 13 rows sets it false and
                // offset to 33.
                morePages = stats.students.size >= PAGE_SIZE
                offset += stats.students.size
                mvpView.updateStudents(stats, firstPage)
                // The sort callback fires only when a sort key was given.
                if (sortBy != null) mvpView.onSortChanged(ascending != false)
            }) { error ->
                loading = false
                if (!isViewAttached) return@subscribe
                mvpView.onLoadFinished()
                mvpView.onFetchError()
                handleApiError(error as? RetrofitException, null, "API_TEST_STATS")
            })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
