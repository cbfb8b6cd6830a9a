/*
 * Declares the state and operations of the classes-by-date presenter. Implementers supply
 * attachView, detachView, getMvpView and getDataManager. The defaulted onAttach, onDetach, getView
 * and isOwner are built on those four.
 */
package app.attendance

import android.os.Bundle
import co.classplus.app.data.model.batch.overview.Timing
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import java.util.Calendar
import java.util.Date

/** What the classes-by-date screen asks of its presenter. */
interface AttendanceContract<V : AttendanceListener> {
    val timings: ArrayList<Timing>
    val selectedDates: ArrayList<String>
    var isLoading: Boolean
    var hasMore: Boolean

    fun getSelectedDay(): VerticalDayModelSelected?
    fun setSelectedDay(instance: VerticalDayModelSelected)
    fun setSelectedId(id: String)
    fun parseDate(dateStr: String?, format: String): Calendar
    fun onAction(data: Bundle?, actionType: String?)
    fun indexOfSelectedDay(days: ArrayList<VerticalDayModelSelected>): Int
    fun fetchClassEvents(batchId: Int, resetDates: Boolean, resetOffset: Boolean, searchTerm: String?)
    fun formatDate(date: String): String
    fun getAttendanceDays(batchStartDate: Date): ArrayList<VerticalDayModelSelected>
    fun isCurrentBatch(id: Int): Boolean

    fun attachView(mvpView: V)
    fun detachView()
    fun getMvpView(): V
    fun getDataManager(): data.DataManager

    /**
     * Aliases that only forward to their counterparts, so overriding attachView changes what
     * onAttach does too.
     */
    fun onAttach(view: V) = attachView(view)
    fun onDetach() = detachView()
    fun getView(): V = getMvpView()

    /** True when the signed-in user owns the batch. */
    fun isOwner(ownerId: Int): Boolean = ownerId == getDataManager().userId
}
