/*
 * Loads a batch's homework for the list screen and, for one homework, the batch students it was
 * assigned to. Each request runs on the io scheduler, is observed on the ui scheduler and is added
 * to the shared composite disposable, so it is disposed with the presenter's other work. Results
 * and errors reach the View only while it is still attached.
 */
package homeworklist

import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.homework.HomeworkDateItem
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads a batch's homework for the list screen, and for a tutor the students of a homework whose work to review. */
class HomeworkListPresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<HomeworkListPresenter.View>(dataManager, schedulerProvider, compositeDisposable) {

    interface View : MvpView {
        fun showHomework(items: List<HomeworkDateItem>)
        fun showStudents(homework: HomeworkDateItem, students: List<StudentBaseModel>)
    }

    fun isTutor(): Boolean = dataManager.userType == USER_TYPE_TUTOR

    fun loadHomework(batchCode: String) {
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.getBatchHomework(dataManager.accessToken, batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // A response with no data or no list shows an empty list.
                mvpView.showHomework(response.data?.list ?: emptyList())
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // An error that is not a RetrofitException reaches handleApiError as null.
                handleApiError(error as? RetrofitException, null, "API_BATCH_HOMEWORK")
            })
    }

    companion object {
        const val USER_TYPE_TUTOR = 3
    }

    /** The students [homework] was given to: all the batch's but those left out, or those picked. */
    fun loadStudents(batchCode: String, homework: HomeworkDateItem) {
        // zip waits for both requests and pairs their results; if either fails, the error handler
        // runs and nothing is shown.
        compositeDisposable.add(Observable.zip(dataManager.getAssignmentDetails(dataManager.accessToken, homework.id),
            dataManager.getBatchStudents(batchCode)) { detail, batch ->
                val given = detail.data!!
                batch.studentList?.students.orEmpty().filter {
                    // With allSelected 1, unselected [7] and batch students 5, 7 and 9, the result
                    // is 5 and 9; otherwise, with selected [7], the result is 7 alone. A null
                    // selected list gives no students, and a null unselected list keeps them all.
                    if (given.allSelected == 1) given.unselectedStudents?.contains(it.id) != true
                    else given.selectedStudents?.contains(it.id) == true
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ students ->
                if (isViewAttached) mvpView.showStudents(homework, students)
            }) { error ->
                if (isViewAttached) handleApiError(error as? RetrofitException, null, "API_BATCH_STUDENTS")
            })
    }
}
