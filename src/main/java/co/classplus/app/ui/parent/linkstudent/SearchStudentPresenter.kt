/*
 * Runs two independent requests. Each shows the loader and hides it on either outcome. Results
 * reach the view only while it is attached, and each subscription is added to compositeDisposable.
 * linkStudent chains the link call into a user-data fetch, so the stored session user reflects the
 * new link.
 */
package co.classplus.app.ui.parent.linkstudent

import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * A parent finds the organisation's students by mobile number and links one as their child; the
 * user's data is then reloaded, so the child switch lists the child.
 */
class SearchStudentPresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<SearchStudentPresenter.View>(dataManager, schedulerProvider, compositeDisposable) {

    interface View : MvpView {
        fun showStudents(students: ArrayList<StudentBaseModel>)
        fun onStudentLinked()
    }

    fun findStudents(mobile: String) {
        // The safe call skips the loader when no view is attached.
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.findStudents(mobile)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // Null data is shown as an empty list, which makes the view show its no-student
                // message.
                mvpView.showStudents(it.data ?: ArrayList())
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // An error that is not a RetrofitException reaches handleApiError as null.
                handleApiError(error as? RetrofitException, null, "API_FIND_STUDENTS")
            })
    }

    fun linkStudent(studentId: Int?) {
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.linkStudent(studentId)
            .flatMap { dataManager.userData }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // The session user is stored before the attach check, so the update is kept even
                // if the screen has already been left.
                it.data?.let { data -> dataManager.setSessionUser(data) }
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.onStudentLinked()
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(error as? RetrofitException, null, "API_LINK_STUDENT")
            })
    }
}
