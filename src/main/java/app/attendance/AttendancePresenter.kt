/*
 * Keeps the attendance screen's paging and selection state, and loads class events one page at a
 * time for the selected day and id. fetchClassEvents sends the selected day's date, selectedId,
 * pageSize and offset to the data manager on the io scheduler. Back on the ui scheduler it stores
 * timings and selectedDates, then tells the view to refresh either the list or only the counts. On
 * failure it packs its arguments into a Bundle under "FETCH_CLASS_EVENTS", and onAction reads
 * those same keys to run the request again from the first page. The request reads selectedDay and
 * selectedId, so setSelectedDay and setSelectedId must be called before fetching to take effect.
 */
package app.attendance

import android.os.Bundle
import data.DataManager
import schedulers.SchedulerProvider
import app.util.DateUtils
import app.util.Logger2
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batch.overview.Timing
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.thor.irjez.R
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class AttendancePresenter<V : AttendanceListener> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AttendanceContract<V> {

    override var timings: ArrayList<Timing> = arrayListOf()
        private set
    override var selectedDates = arrayListOf<String>()
        private set
    private var selectedDay: VerticalDayModelSelected? = null
    /**
     * Starts as "0" and is passed unchanged to getClassEvents until setSelectedId replaces it.
     */
    private var selectedId = "0"
    private val pageSize = 50
    /**
     * Advances by pageSize after each full page, and resetPaging sets it back to 0.
     */
    private var offset = 0
    /**
     * True from the start of a fetch until its success or error handler runs.
     */
    override var isLoading = false
    /**
     * Stays true until a page arrives with fewer timings than pageSize.
     */
    override var hasMore = true

    override fun getSelectedDay(): VerticalDayModelSelected? = selectedDay

    override fun setSelectedDay(instance: VerticalDayModelSelected) {
        selectedDay = instance
    }

    override fun setSelectedId(id: String) {
        selectedId = id
    }

    /**
     * If parsing fails, the exception is caught and printed, and the calendar keeps the current
     * time, so callers get "now" rather than an error.
     */
    override fun parseDate(dateStr: String?, format: String): Calendar {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        try {
            calendar.time = sdf.parse(dateStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return calendar
    }

    override fun onAction(data: Bundle?, actionType: String?) {
        if ("FETCH_CLASS_EVENTS" == actionType) {
            // Missing bundle values default to batch id -1 with dates reset, and resetOffset is
            // always true, so a retry always starts again at offset 0.
            fetchClassEvents(data?.getInt("PARAM_BATCH_ID") ?: -1,
                data?.getBoolean("PARAM_RESET_DATES") ?: true, true,
                data?.getString("PARAM_SEARCH")
            )
        }
    }

    // Returns the index of the last day matching the selected day, or 0 if none matches
    override fun indexOfSelectedDay(days: ArrayList<VerticalDayModelSelected>): Int {
        var selectedIndex = 0
        // With no selected day, selectedDay?.date is null, so only days whose date is also null
        // can match.
        days.forEachIndexed { index, verticalDayModel ->
            if (verticalDayModel.date == selectedDay?.date) selectedIndex = index
        }
        return selectedIndex
    }

    override fun fetchClassEvents(batchId: Int, resetDates: Boolean, resetOffset: Boolean, searchTerm: String?) {
        getView().showLoading()
        isLoading = true
        // Resetting before the request is built makes this call ask for the first page at offset
        // 0.
        if (resetOffset) resetPaging()
        compositeDisposable.apply {
            add(dataManager.getClassEvents(dataManager.organisationId, batchId, selectedDay?.date, selectedId,
                pageSize, offset, searchTerm)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideLoading()
                    isLoading = false
                    selectedDates = if (resetDates) {
                        response.data?.selectedDates ?: arrayListOf()
                    } else {
                        // Merge the received dates into the known ones without duplicates
                        selectedDates.addAll(response.data?.selectedDates ?: arrayListOf())
                        // distinct keeps the first occurrence of each date, so [a, b] merged with
                        // [b, c] becomes [a, b, c].
                        ArrayList<String>(selectedDates.distinct())
                    }
                    // -1 marks a count the response did not carry and is passed to the view
                    // unchanged.
                    val totalStudents = response.data?.totalStudentCount ?: -1
                    val studentsInBatch = response.data?.totalStudentInBatch ?: -1
                    // When timings are present the list is refreshed and the handler returns;
                    // otherwise only the counts are updated, with the error flag false.
                    response.data?.timings?.let { timings ->
                        this@AttendancePresenter.timings = timings
                        // A full page means more results may follow
                        hasMore = this@AttendancePresenter.timings.size >= pageSize
                        // With pageSize 50, a page of 50 timings keeps hasMore true and moves
                        // offset from 0 to 50, while a page of 20 clears hasMore and leaves offset
                        // unchanged.
                        if (hasMore) offset += pageSize
                        getView().updateAttendanceList(resetOffset, totalStudents, studentsInBatch)
                        return@subscribe
                    }
                    getView().updateCounts(totalStudents, studentsInBatch, false)
                }, { error ->
                    if (!isViewAttached()) return@subscribe
                    // On failure the counts are reported as -1 with the error flag set.
                    getView().updateCounts(-1, -1, true)
                    // These keys are the ones onAction reads, so the request can be rebuilt from
                    // this bundle under "FETCH_CLASS_EVENTS".
                    val bundle = Bundle().apply {
                        putInt("PARAM_BATCH_ID", batchId)
                        putBoolean("PARAM_RESET_DATES", resetDates)
                        putString("PARAM_SEARCH", searchTerm)
                    }
                    handleApiError(error as? RetrofitException, bundle, "FETCH_CLASS_EVENTS")
                    getView().hideLoading()
                    isLoading = false
                })
            )
        }
    }

    /**
     * The input must be in yyyy-MM-dd format. The output pattern fills the
     * comma_separated_full_day_full_date resource with the full weekday name "EEEE" and
     * DateUtils.DATE_FORMAT.
     */
    override fun formatDate(date: String): String {
        return DateUtils.convertDateFormat(date, "yyyy-MM-dd",
            String.format(Locale.getDefault(), ClassplusApplication.context.getString(R.string.comma_separated_full_day_full_date), "EEEE", DateUtils.DATE_FORMAT)
        )
    }

    /**
     * Builds the day list around the selected day, or around the current time when no day is
     * selected or its date does not parse, passing 7 and the known selectedDates.
     */
    override fun getAttendanceDays(batchStartDate: Date): ArrayList<VerticalDayModelSelected> {
        return Logger2.getAttendanceDaysList(parseDate(selectedDay?.date, "yyyy-MM-dd"),
            7, selectedDates, batchStartDate)
    }

    override fun isCurrentBatch(id: Int): Boolean = id == dataManager.getCurrentBatchId()

    fun resetPaging() {
        offset = 0
        hasMore = true
    }
}
