package app.attendance

import co.classplus.app.ui.base.MvpView

/** The classes-by-date screen as its presenter and its rows see it. */
interface AttendanceListener : MvpView {
    /** A page of classes arrived; reset replaces the list. */
    fun updateAttendanceList(reset: Boolean, eventCount: Int?, noEventAttendance: Int?)

    /** The day has no classes (isDataAvailable false) or the fetch failed (true). */
    fun updateCounts(page: Int?, skip: Int?, isDataAvailable: Boolean?)

    /** A class row was tapped to take its attendance. */
    fun onTakeAttendance(position: Int, isOneTime: Boolean)
}
