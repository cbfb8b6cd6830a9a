/*
 * Fetches performance through one private load. fetchPerformance calls it with every filter null,
 * and fetchFilteredPerformance calls it with the filters given. Each load records whose profile is
 * shown, and isSelfProfile compares that with the signed-in user. The filter's batches and bought
 * courses come from two separate calls whose results go straight to the view. Every call runs on
 * the io scheduler, answers on the ui scheduler, and drops its result when no view is attached.
 */
package app.student.performance

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * Loads a user's test performance for the profile's performance tab (all of it or narrowed by
 * batches, courses, dates and test types), and the batches and courses its filter offers.
 */
class Presenter<V : AppStrings> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Whose performance is shown (the last one asked for). */
    private var profiledUserId: Int? = null

    /**
     * profiledUserId is changed when a load starts, not when it answers, so this reflects the last
     * user asked for.
     */
    fun isSelfProfile(): Boolean = profiledUserId == dataManager.userId

    fun isParentProfile(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value

    fun fetchPerformance(userId: Int?, tabCategory: String?, subTabId: Int?) {
        // A null user id does nothing at all: no indicator is shown and no request is made.
        userId ?: return
        load(userId, tabCategory, subTabId, null, null, null, null, null)
    }

    fun fetchFilteredPerformance(
        userId: Int, tabCategory: String, subTabId: Int, batchIds: Set<Int>, courseIds: Set<Int>,
        startDate: String?, endDate: String?, testTypes: Set<Int>
    ) = load(userId, tabCategory, subTabId, batchIds, courseIds, startDate, endDate, testTypes)

    private fun load(
        userId: Int, tabCategory: String?, subTabId: Int?, batchIds: Set<Int>?, courseIds: Set<Int>?,
        startDate: String?, endDate: String?, testTypes: Set<Int>?
    ) {
        profiledUserId = userId
        // The indicator shows only if a view is attached now; both success and failure hide it.
        mvpView?.showRefreshing()
        compositeDisposable.add(dataManager.getProfilePerformance(userId, tabCategory, subTabId, batchIds, courseIds,
            startDate, endDate, testTypes)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideRefreshing()
                // The response goes to the view as it is, with no empty check here.
                mvpView.onPerformanceLoaded(response)
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideRefreshing()
                handleApiError(throwable as? RetrofitException, Bundle(), "API_PROFILE_PERFORMANCE")
            })
    }

    /** The user's batches, for the batch filter. */
    fun fetchBatchTests(userId: Int, type: Int) {
        // No refresh indicator is shown for this call, and null data arrives as an empty list.
        compositeDisposable.add(dataManager.getProfileFilterBatches(userId, type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.onBatchesLoaded(response.data ?: ArrayList())
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_PROFILE_BATCHES")
            })
    }

    /** The courses the user bought, for the course filter. */
    fun fetchCourseTests(userId: Int, type: Int) {
        // Requests the "courses" tab of the student courses call with the stored token. Null data
        // or null courses arrive as an empty list.
        compositeDisposable.add(dataManager.getStudentCourses(dataManager.token, userId, "courses")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.onCoursesLoaded(response.data?.responseData?.courses ?: ArrayList())
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_PROFILE_COURSES")
            })
    }

    /** The batches as the filter's options: name and batch id. */
    fun showBatches(batches: ArrayList<BatchProgressModel>) {
        // A null batch name becomes an empty string; the second argument is always null and the
        // third is the batch id.
        mvpView?.onBatchFiltersLoaded(batches.map { MyBottomSheetDTO(it.name ?: "", null, it.batchId) })
    }
}
