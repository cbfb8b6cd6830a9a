/*
 * Holds the test being viewed and pages through its students' marks. It keeps an offset, an
 * in-flight flag and whether more pages may exist, and callers can read isLoading and hasMorePages
 * before requesting the next page. The number of students in each page advances the offset for the
 * following request.
 */
package app.test.marks

import app.util.DateUtils
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads a test's student marks page by page (first page on [fetchStudentStats] with reset). */
open class TestMarksPresenter<V : TestMarksView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private var test: TestBaseModel? = null
    private var offset = 0
    private var loading = false
    private var morePages = true

    fun setTest(test: TestBaseModel?) {
        this.test = test
    }

    /**
     * With no test set, a new empty TestBaseModel is returned on each call, so callers never get
     * null.
     */
    fun getTestDetails(): TestBaseModel = test ?: TestBaseModel()

    fun isLoading(): Boolean = loading

    fun hasMorePages(): Boolean = morePages

    /** A server time as "12 Mar 2024, 05:30 PM" in the device's zone. */
    fun formatDateTime(time: String?): String =
        DateUtils.instance.convertGmtToLocal(time, DateUtils.SERVER_FORMAT, DateUtils.DATE_FORMAT + ", " + DateUtils.TIME_FORMAT)

    fun fetchStudentStats(reset: Boolean, batchTestId: Int, sortBy: String?, ascending: Boolean, onlineTestType: Int) {
        // A reset restarts from offset 0. Without it, the request continues from the stored
        // offset.
        if (reset) {
            offset = 0
            morePages = true
        }
        loading = true
        compositeDisposable.add(dataManager.getTestStats(dataManager.accessToken, batchTestId, offset, PAGE_SIZE, sortBy,
            if (ascending) "asc" else "desc")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                if (!isViewAttached) return@subscribe
                // A response without data leaves offset and morePages unchanged and tells the view
                // nothing.
                val stats = response.data ?: return@subscribe
                // A full page means more may follow. With PAGE_SIZE 20, a page of 20 keeps
                // morePages true and moves offset from 0 to 20, while a page of 7 sets it false.
                morePages = stats.students.size >= PAGE_SIZE
                offset += stats.students.size
                mvpView.showStats(stats, reset)
            }) { error ->
                loading = false
                if (!isViewAttached) return@subscribe
                mvpView.onStatsError()
                handleApiError(error as? RetrofitException, null, "API_TEST_STATS")
            })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
