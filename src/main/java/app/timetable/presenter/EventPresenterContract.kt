/*
 * Lists what the timetable screen asks of its presenter. TimetableAdapter calls canManageEvents to
 * decide whether the more button shows, and fetchTestLink when a test's event is tapped. An
 * implementation is bound to an EventView with attachView and released with detachView.
 */
package app.timetable.presenter

import android.os.Bundle
import co.classplus.app.data.model.jwplayer.HelpVideoData
import java.util.HashSet

/** What the timetable screen asks of its presenter (EventPresenter). */
interface EventPresenterContract<V : EventView> {
    fun attachView(mvpView: V)
    fun detachView()
    fun onRetryApi(bundle: Bundle?, apiName: String?)
    fun isBeforeDate(startDate: String, dateFormat: String): Boolean
    fun deleteEvent(eventId: Int)
    fun fetchTestLink(test: co.classplus.app.data.model.base.TestBaseModel)
    fun isWithinTimeRange(
        eventDate: String?, startTime: String?, endTime: String?,
        startDate: String?, endDate: String?, dateFormat: String?, today: Boolean
    ): Boolean
    fun loadTimetable(selectedDate: String, urk: String, batchIds: HashSet<Int>?, businessId: Int, isPullToRefresh: Boolean)
    fun formatDisplayDate(selectedDate: String): String
    fun isSameDay(selectedDate: String, datePattern: String): Boolean
    fun hasMoreItems(): Boolean
    fun isLoading(): Boolean
    fun getHelpVideos(): List<HelpVideoData?>?
    fun canManageEvents(): Boolean
    fun isSearchActive(): Boolean
    fun canSearchEvents(): Boolean
}
