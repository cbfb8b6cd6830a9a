package app.attendance.ui

import android.os.Bundle
import app.util.AppConstants
import app.util.DateUtils
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import java.util.Calendar
import javax.inject.Inject

/**
 * A student's attendance in a batch, a month at a time and paged, and the rating the student gives a
 * class. The org's tutor sees it with remarks (canEdit), a parent only reads it (isReadOnly), the
 * student rates the classes they attended.
 */
class Presenter<V : AttendanceView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private var calendar: Calendar? = null
    private var student: StudentBaseModel? = null
    private var fetching = false
    /**
     * False until a page arrives, so nothing pages on before the first load.
     */
    private var morePages = false
    /**
     * The count of the month's classes fetched so far, and so the offset of the next page.
     */
    private var loaded = 0

    fun canEdit(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    fun isReadOnly(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value

    fun updateCalendar(calendar: Calendar) {
        this.calendar = calendar
    }

    fun currentCalendar(): Calendar? = calendar

    fun setStudent(student: StudentBaseModel) {
        this.student = student
    }

    fun isFetching(): Boolean = fetching

    fun setFetching(fetching: Boolean) {
        this.fetching = fetching
    }

    fun hasMorePages(): Boolean = morePages

    /** A class's date as its row shows it, e.g. "03 Jun 2024, Mon". */
    fun formatDay(date: String?): String {
        val day = DateUtils.instance.parseToCalendar(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        return DateUtils.instance.formatDate(day.time, "dd MMM yyyy, EEE")
    }

    /** Loads the shown month's classes: the first page ([reset]) or the next one. */
    fun loadAttendance(batchId: Int, reset: Boolean) {
        // Without setStudent, nothing is requested.
        val studentId = student?.studentId ?: return
        // The month is sent as yyyy-MM, and falls back to the current month if updateCalendar was
        // never called.
        val month = DateUtils.instance.formatDate((calendar ?: Calendar.getInstance()).time, "yyyy-MM")
        // Captured here so the callback adds to the offset this request used. With offset 20 and a
        // page of 13, loaded becomes 33 and morePages false.
        val offset = if (reset) 0 else loaded
        fetching = true
        mvpView?.showProgress()
        compositeDisposable.add(dataManager.getStudentAttendance(batchId, studentId, month, offset, PAGE_SIZE)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                val page = response.data?.studentAttendances?.size ?: 0
                loaded = offset + page
                // Only a full page of 20 may have more. An exact multiple of 20 costs one fetch
                // that comes back empty.
                morePages = page == PAGE_SIZE
                mvpView.showAttendance(response.data, reset)
            }) { throwable ->
                fetching = false
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                handleApiError(throwable as? RetrofitException, Bundle(), "API_STUDENT_ATTENDANCE")
            })
    }

    /** The student rates a class they attended; [onSaved] runs once the server has it. */
    fun submitFeedback(attendanceId: Int, rating: Int, feedback: String, onSaved: () -> Unit) {
        mvpView?.showProgress()
        compositeDisposable.add(dataManager.postClassFeedback(attendanceId, rating, feedback)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                // The server's message is shown only when non-empty.
                response.message?.let { if (it.isNotEmpty()) mvpView.showToast(it) }
                // Runs only on success with the view attached.
                onSaved()
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                handleApiError(throwable as? RetrofitException, Bundle(), "API_CLASS_FEEDBACK")
            })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
