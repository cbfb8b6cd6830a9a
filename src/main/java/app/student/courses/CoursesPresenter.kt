/*
 * Loads a student's courses for one tab through the data manager. The request runs on the io
 * scheduler, and its result is delivered on the ui scheduler. The result turns into either an
 * empty state or the course list on the view. The view must be attached through onAttach, because
 * results that arrive without an attached view are dropped. The role checks compare the stored
 * user type with the tutor and parent roles.
 */
package app.student.courses

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads the courses a user bought (with their receipts) for the profile's courses tab. */
class CoursesPresenter<V : CoursesView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun onAttach(view: V) = attachView(view)

    fun isTutorLoggedIn(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    fun isParentLoggedIn(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value

    /** The permissions to ask for, by their manifest names. */
    fun getPermissionItems(vararg permissions: String): Array<String> = arrayOf(*permissions)

    fun fetchStudentCourses(studentId: Int, tabCategory: String?) {
        // The loader is shown only if a view is attached now; both outcomes hide it again.
        mvpView?.showRefreshLoader()
        compositeDisposable.add(dataManager.getStudentCourses(dataManager.token, studentId, tabCategory)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideRefreshLoader()
                val data = response.data?.responseData
                // Null data, null courses or an empty list all show the empty state. Otherwise the
                // whole response data goes to the view.
                if (data?.courses.isNullOrEmpty()) mvpView.showEmptyState() else mvpView.showCourses(data)
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideRefreshLoader()
                // A throwable that is not a RetrofitException reaches handleApiError as null,
                // together with an empty bundle and this call's tag.
                handleApiError(throwable as? RetrofitException, Bundle(), "API_STUDENT_COURSES")
            })
    }
}
