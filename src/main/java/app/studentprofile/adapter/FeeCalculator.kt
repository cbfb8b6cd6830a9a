/*
 * Loads a user's homework for the profile tab. The plain and filtered entry points each build the
 * request and pass it to load, which records the user and reports the result. A successful answer
 * ends the load on the view and then shows either an empty state or the list. A failure ends the
 * load and goes to handleApiError. The filter's batches and bought courses are fetched separately
 * and passed straight to the view. All calls run on the io scheduler, answer on the ui scheduler,
 * and are dropped when no view is attached.
 */
package app.studentprofile.adapter

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel
import co.classplus.app.data.model.home.DataResponse
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The profile's homework tab: loads the homework of a user's batches (all of it or narrowed by
 * batches, courses, dates and test types), and the batches and courses its filter offers.
 */
class FeeCalculator<V : AssignmentView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Whose homework is shown (the last one asked for). */
    private var profiledUserId: Int? = null

    /**
     * Results reach the view only after it is attached here.
     */
    fun onAttach(view: V) = attachView(view)

    /** Whether the signed-in student looks at their own profile. */
    val isStudentProfile: Boolean
        get() = dataManager.userType == AppConstants.UserRole.STUDENT.value && profiledUserId == dataManager.userId

    /**
     * This checks only the parent role, whichever profile is shown.
     */
    val isParentProfile: Boolean
        get() = dataManager.userType == AppConstants.UserRole.PARENT.value

    /**
     * An unfiltered load sends every filter as null.
     */
    fun loadAssignments(userId: Int, tabCategory: String?) =
        load(userId, dataManager.getProfileHomework(userId, tabCategory, null, null, null, null, null))

    fun loadFilteredAssignments(
        userId: Int, tabCategory: String?, batchIds: Set<Int>, courseIds: Set<Int>,
        startDate: String?, endDate: String?, testTypes: Set<Int>
    ) = load(userId, dataManager.getProfileHomework(userId, tabCategory, batchIds, courseIds, startDate, endDate, testTypes))

    private fun load(userId: Int, request: Observable<DataResponse<ArrayList<AssignmentModel>>>) {
        // Set before the answer arrives, so isStudentProfile follows the user most recently asked
        // for even while the request is running.
        profiledUserId = userId
        mvpView?.showRefreshing()
        compositeDisposable.add(request
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.onDataLoadFinished()
                val list = response.data
                // A null or empty list shows the empty state; a list of one or more items is
                // displayed.
                if (list.isNullOrEmpty()) mvpView.onEmptyListLoaded() else mvpView.displayAssignments(list)
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.onDataLoadFinished()
                // A non-Retrofit throwable reaches handleApiError as null, together with an empty
                // bundle and this call's tag.
                handleApiError(throwable as? RetrofitException, Bundle(), "API_PROFILE_HOMEWORK")
            })
    }

    /** The user's batches, for the batch filter. */
    fun fetchBatches(userId: Int, type: Int) {
        // No refresh indicator is shown for this call, and null data reaches showBatches as an
        // empty list.
        compositeDisposable.add(dataManager.getProfileFilterBatches(userId, type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.showBatches(response.data ?: ArrayList())
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_PROFILE_BATCHES")
            })
    }

    /** The courses the user bought, for the course filter. */
    fun fetchCourses(userId: Int, type: Int) {
        // Requests the "courses" tab with the stored token. Null data or null courses reach
        // showCourses as an empty list.
        compositeDisposable.add(dataManager.getStudentCourses(dataManager.token, userId, "courses")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.showCourses(response.data?.responseData?.courses ?: ArrayList())
            }) { throwable ->
                if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_PROFILE_COURSES")
            })
    }
}
