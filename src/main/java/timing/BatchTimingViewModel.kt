/*
 * Backs a screen listing a batch's class timings for a selected day, with offset-based paging and
 * class deletion. fetchTimings and deleteClass run requests on the io scheduler and deliver
 * results on the ui scheduler. They publish loading, success or error Resources through two
 * LiveData streams, while hasMore and offset track paging between calls. Errors go to
 * handleApiError with a tag that onApiRetry uses to repeat the same request. The BaseView hooks
 * are forwarded to the injected BaseActivity2, which is attached in init and detached in
 * onCleared.
 */
package timing

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batch.overview.Timing
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.Resource
import co.thor.irjez.R
import data.DataManager
import app.ui.permission.ApiError
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import app.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class BatchTimingViewModel @Inject constructor(
    val dataManager: DataManager,
    val compositeDisposable: CompositeDisposable,
    val schedulerProvider: SchedulerProvider,
    val base: BaseActivity2,
    val application: Application
) : ViewModel(), BaseView {
    private val deleteState: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    /**
     * Each success pairs the page with the resetResults flag of its request, so an observer can
     * tell a fresh first page from a following one; the list is null when the response carries
     * none.
     */
    private val timingsState: MutableLiveData<Resource<Pair<Boolean, ArrayList<Timing>?>>> =
        MutableLiveData()

    /**
     * Its date is both the scheduled-day parameter of fetchTimings and the value
     * findSelectedDayIndex searches for.
     */
    var selectedDay: VerticalDayModelSelected? = null
    var hasMore = true
    private val pageSize = 50
    var cursor = "0"
    /**
     * Count of timings already requested past; it grows by pageSize after each full page and
     * returns to 0 in resetPaging.
     */
    private var offset = 0
    var classId = -1
    var batchId = -1
    var filter: String? = ""
    var selectedTiming: Timing? = null

    /**
     * A null or unparseable string makes the parse or the assignment throw, and since the
     * exception is caught, the returned calendar keeps the current time.
     */
    fun parseDate(dateString: String?, format: String): Calendar {
        val calendar = Calendar.getInstance()
        try {
            val inputFormat = SimpleDateFormat(format, Locale.getDefault())
            val date = if (dateString != null) inputFormat.parse(dateString) else null
            calendar.time = date
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return calendar
    }

    override fun onApiRetry(bundle: Bundle?, tag: String?) {
        if (Companion.DELETE_CLASS_API == tag)
            deleteClass()
        else if (Companion.GET_CLASS_API == tag)
            // Retrying a failed fetch restarts from the first page rather than repeating the
            // failed offset.
            fetchTimings(true)
    }

    /**
     * Returns 0 when no day matches, and the last matching index when several days share the date.
     */
    fun findSelectedDayIndex(daysList: ArrayList<VerticalDayModelSelected>): Int {
        var selectedDayIndex = 0
        daysList.forEachIndexed { index, dayModel ->
            if (dayModel.date == selectedDay?.date)
                selectedDayIndex = index
        }
        return selectedDayIndex
    }

    fun formatDayLabel(dateStr: String): String? {
        // The display pattern comes from a string resource filled with the weekday pattern "EEEE"
        // and DateUtils.DATE_FORMAT; the input date is expected as yyyy-MM-dd.
        val format = String.format(
            Locale.getDefault(),
            ClassplusApplication.context.getString(R.string.comma_separated_full_day_full_date),
            "EEEE",
            DateUtils.DATE_FORMAT
        )
        return DateUtils.convertDateFormat(dateStr, "yyyy-MM-dd", format)
    }

    fun deleteClass() {
        deleteState.value = Resource.loading()
        val token = dataManager.getAccessToken()
        compositeDisposable.add(
            dataManager.deleteClass(token, classId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    deleteState.value = Resource.success(true)
                }, { apiError ->
                    deleteState.value = Resource.error(ApiError(apiError as? RetrofitException))
                    // The tag lets onApiRetry re-run deleteClass when a retry is requested.
                    handleApiError(apiError as? RetrofitException, null, Companion.DELETE_CLASS_API)
                })
        )
    }

    fun fetchTimings(resetResults: Boolean) {
        if (resetResults)
            resetPaging()
        timingsState.value = Resource.loading()
        // Copies the paging fields into locals before subscribing, so the request uses the values
        // as they stood at this call.
        val batchID = batchId
        val scheduledDuration = selectedDay?.date
        val cursor = cursor
        val pageSize = pageSize
        val offset = offset
        val filterQuery = filter
        val token = dataManager.getAccessToken()
        compositeDisposable.add(
            dataManager.getBatchTimings(
                token,
                batchID,
                scheduledDuration,
                cursor,
                pageSize,
                offset,
                filterQuery
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ result ->
                    if (result.data?.timings != null) {
                        timingsState.value = Resource.success(
                            Pair(resetResults, result.data?.timings)
                        )
                        // A short page means there is nothing more to load
                        if (result.data?.timings!!.size < pageSize)
                            hasMore = false
                        else {
                            hasMore = true
                            this.offset += pageSize
                        }
                    } else {
                        timingsState.value = Resource.success(
                            Pair(resetResults, null)
                        )
                    }
                }, { apiError ->
                    timingsState.value = Resource.error(ApiError(apiError as? RetrofitException))
                    handleApiError(apiError as? RetrofitException, null, Companion.GET_CLASS_API)
                })
        )
    }

    fun getDeleteState(): LiveData<Resource<Boolean>> = deleteState
    fun getTimingsState(): LiveData<Resource<Pair<Boolean, ArrayList<Timing>?>>> =
        timingsState

    /**
     * Clears the paging state only; cursor and the published LiveData values are left as they are.
     */
    fun resetPaging() {
        offset = 0
        hasMore = true
    }

    companion object {
        private const val GET_CLASS_API = "GET_CLASS_API"
        private const val DELETE_CLASS_API = "DELETE_CLASS_API"
    }

    init {
        // Registers this ViewModel with the activity through attachView; onCleared pairs it with
        // detachView.
        base.attachView(this)
    }

    override fun showProgress(show: Boolean) {
        base.showProgress(show)
    }

    override fun onRangeUpdated(start: Int?, end: Int?) {
        base.onRangeUpdated(start, end)
    }

    override fun handleApiError(error: RetrofitException?, bundle: Bundle?, tag: String?) {
        base.handleApiError(error, bundle, tag)
    }

    /** The screen is gone for good: its calls stop and it no longer hears of retries. */
    override fun onCleared() {
        compositeDisposable.clear()
        base.detachView(this)
        super.onCleared()
    }
}
