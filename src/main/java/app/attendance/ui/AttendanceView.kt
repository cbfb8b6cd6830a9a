package app.attendance.ui

import co.classplus.app.data.model.attendance.StudentAttendanceModel
import co.classplus.app.ui.base.MvpView

/** A student's attendance screen as its presenter sees it. */
interface AttendanceView : MvpView {
    /** A page of the month's classes with the totals; reset replaces the list. */
    fun showAttendance(attendanceData: StudentAttendanceModel.AttendanceData?, reset: Boolean)

    /** Loads the shown month again. */
    fun onRetry()
}
