package homeworklist

import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.homework.HomeworkDateItem
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads a batch's homework for the list screen, and for a tutor the batch's students whose work to review. */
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
                mvpView.showHomework(response.data?.list ?: emptyList())
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(error as? RetrofitException, null, "API_BATCH_HOMEWORK")
            })
    }

    companion object {
        const val USER_TYPE_TUTOR = 3
    }

    fun loadStudents(batchCode: String, homework: HomeworkDateItem) {
        compositeDisposable.add(dataManager.getBatchStudents(batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) mvpView.showStudents(homework, response.studentList?.students.orEmpty())
            }) { error ->
                if (isViewAttached) handleApiError(error as? RetrofitException, null, "API_BATCH_STUDENTS")
            })
    }
}
