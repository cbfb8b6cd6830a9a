/*
 * Fetches a batch's students off the main thread and hands them to the attached view, with
 * progress shown around the request. Each outcome is checked against isViewAttached, so a detached
 * screen receives nothing, and the subscription joins the presenter's composite disposable.
 */
package app.studentselect

import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads a batch's students for the student picker. */
class StudentSelectionPresenter<V : StudentListView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun fetchStudents(batchCode: String?) {
        if (isViewAttached) mvpView.showProgress()
        compositeDisposable.add(dataManager.getBatchStudents(batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) {
                    mvpView.dismissProgress()
                    // A response without a student list only dismisses progress, and the view is
                    // not told anything further.
                    response.studentList?.let { mvpView.onStudentListLoaded(it) }
                }
            }) { error ->
                if (isViewAttached) {
                    mvpView.dismissProgress()
                    // A failure that is not a RetrofitException is passed on as null.
                    handleApiError(error as? RetrofitException, null, "API_BATCH_STUDENTS")
                }
            })
    }
}
