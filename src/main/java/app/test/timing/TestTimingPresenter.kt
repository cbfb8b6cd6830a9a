package app.test.timing

import app.util.DateUtils
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import java.util.Calendar
import javax.inject.Inject

/**
 * The timing step's date rules and texts: a test's date, time, start/end and result times, written
 * in the app's display formats and compared with now.
 */
class TestTimingPresenter<V> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<MvpView>(dataManager, schedulerProvider, compositeDisposable) {

    fun formatDate(date: Calendar?): String = DateUtils.formatDate(date?.timeInMillis)

    fun formatTime(time: Calendar?): String = DateUtils.formatTime(time?.timeInMillis, DateUtils.TIME_FORMAT)

    fun formatDateTime(dateTime: Calendar?): String = DateUtils.formatFullDateTime(dateTime?.timeInMillis)

    /**
     * Gives the same text as formatDateTime.
     */
    fun getDateTimeText(dateTime: Calendar?): String = formatDateTime(dateTime)

    /** True when [first] is strictly before [second]. */
    fun isBefore(first: Calendar?, second: Calendar?): Boolean =
        first != null && second != null && first.timeInMillis < second.timeInMillis

    /**
     * False for null.
     */
    fun isBeforeNow(dateTime: Calendar?): Boolean =
        dateTime != null && dateTime.timeInMillis < System.currentTimeMillis()

    /** True when [hour]:[minute] on [date] (today when null) is already past. */
    fun isTimeBeforeNow(date: Calendar?, hour: Int, minute: Int): Boolean {
        // Cloning leaves the caller's date unchanged.
        val at = (date?.clone() as? Calendar) ?: Calendar.getInstance()
        at.set(Calendar.HOUR_OF_DAY, hour)
        at.set(Calendar.MINUTE, minute)
        // Seconds set to 59 mean the chosen minute counts as past only once it has gone. Example:
        // 10:30 picked at 10:30:20 is not yet past.
        at.set(Calendar.SECOND, 59)
        return at.timeInMillis < System.currentTimeMillis()
    }

    /** A batch's created date (server time) in millis; 0 when absent or unreadable, so no date is barred. */
    fun getDateInMillis(serverDate: String?): Long =
        if (serverDate.isNullOrEmpty()) 0L
        else runCatching { DateUtils.parseCalendar(serverDate, DateUtils.SERVER_FORMAT).timeInMillis }.getOrDefault(0L)

    /** An offline test goes on from its timing to its chapter and sections steps. */
    fun shouldShowNextStep(): Boolean = true
}
