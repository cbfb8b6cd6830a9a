/*
 * Loads timetable events for a date page by page, deletes events and fetches test links through
 * dataManager, posting results to the attached view on the UI scheduler. pageOffset, hasMore and
 * loading carry paging state between loadTimetable calls, and resetPagination starts again from
 * the first page. Failed test-link and delete calls pass a bundle and an API name to
 * handleApiError, and onRetryApi reads the same keys back to repeat the call. The remaining
 * methods are date and time checks and role queries built on dataManager and the date helpers.
 */
package app.timetable.presenter

import android.os.Bundle
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.jwplayer.HelpVideoData
import app.util.AppConstants
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.thor.irjez.R
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import utils.CurrentDateUtils
import app.util.DateUtils2
import app.util.DateUtils3
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

class EventPresenter<V : EventView> @Inject
constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :  BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    EventPresenterContract<V> {

    private var pageOffset = 0
    private var loading = false
    private var hasMore = true
    private var query = ""
    private var filters: Set<Int> = emptySet()
    // Read on every access, so it reflects the view currently attached.
    private val view: V get() = mvpView

    override fun onRetryApi(bundle: Bundle?, apiName: String?) {
        // The keys and API names here must match the ones the error handlers put in their bundles;
        // an unknown name or a missing bundle does nothing.
        if (apiName == "TEST_LINK_API") {
            bundle?.getParcelable<TestBaseModel>("param_batch_test")
                ?.let { fetchTestLink(it) }
        } else if (apiName == "DELETE_EVENT_API" && bundle != null) {
            deleteEvent(bundle.getInt("PARAM_EVENT_ID"))
        }
    }

    override fun fetchTestLink(test: TestBaseModel) {
        view.showLoading()
        compositeDisposable.add(
            dataManager.getTestLink(dataManager.accessToken, test.batchTestId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ testUrl ->
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    view.openTest(testUrl.testLink, test)
                }, { throwable ->
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    val bundle = Bundle().apply {
                        putParcelable("param_batch_test", test)
                    }
                    // Only Retrofit errors reach handleApiError; any other failure just hides the
                    // loader.
                    if (throwable is RetrofitException) {
                        handleApiError(throwable, bundle, "TEST_LINK_API")
                    }
                })
        )
    }

    override fun isBeforeDate(startDate: String, dateFormat: String): Boolean {
        // Today's date is formatted and parsed with the same pattern as startDate, so both are
        // compared at that pattern's precision.
        val todayDate = DateUtils2.parseDate(CurrentDateUtils.getCurrentDate(dateFormat), dateFormat)
        return DateUtils2.parseDate(startDate, dateFormat).before(todayDate)
    }

    override fun deleteEvent(eventId: Int) {
        view.showLoading()
        compositeDisposable.add(
            dataManager.deleteEvent(dataManager.accessToken, eventId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    view.onEventDeleted()
                }, { throwable ->
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    val bundle = Bundle().apply {
                        putInt("PARAM_EVENT_ID", eventId)
                    }
                    if (throwable is RetrofitException) {
                        handleApiError(throwable, bundle, "DELETE_EVENT_API")
                    }
                })
        )
    }

    override fun isWithinTimeRange(
        eventDate: String?,
        startTime: String?,
        endTime: String?,
        startDate: String?,
        endDate: String?,
        dateFormat: String?,
        today: Boolean
    ): Boolean {
        return try {
            // Example: start "09:30" and end "10:15" become 930 and 1015, so at 10:00 the value
            // 1000 falls inside, while at 10:15 the end is excluded. The order holds only when
            // TIME_FORMAT and the given times share the same fields and widths.
            if (today) {
                if (startTime == null || endTime == null) return false

                val currentTime = SimpleDateFormat(
                    DateUtils3.TIME_FORMAT,
                    Locale.getDefault()
                ).format(Date())

                val current = currentTime.replace(":", "").toLong()
                val start = startTime.replace(":", "").toLong()
                val end = endTime.replace(":", "").toLong()

                return start <= current && current < end
            }

            val eDate = DateUtils2.parseDate(eventDate, dateFormat)
            val sDate = DateUtils2.parseDate(startDate, dateFormat)
            val enDate = DateUtils2.parseDate(endDate, dateFormat)

            // Both date bounds are exclusive, and the time window is checked against the current
            // clock, not the event's own date. Any exception, such as a non-numeric time, gives
            // false.
            if (sDate.before(eDate) && eDate.before(enDate)
                && isWithinTimeRange(
                    eventDate, startTime, endTime,
                    startDate, endDate, dateFormat, true
                )
            ) {
                return true
            }

            false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun loadTimetable(
        selectedDate: String,
        urk: String,
        batchIds: HashSet<Int>?,
        businessId: Int,
        isPullToRefresh: Boolean
    ) {
        // Pull-to-refresh resets paging first, so the request starts at offset 0.
        view.showLoading()

        if (isPullToRefresh) {
            resetPagination()
        }
        // Cleared as soon as the response or an error arrives.
        loading = true
        query = urk
        filters = batchIds.orEmpty()

        // The current user's id is sent only for a tutor with no batch filter. Otherwise null is
        // sent, and the filter ids go as the set's string form, for example "[3, 7]".
        val userId = if (!isFilterActive() && hasBatches()) {
            dataManager.currentUserId
        } else {
            null
        }

        compositeDisposable.add(
            dataManager
                .getTimetable(
                    dataManager.accessToken,
                    selectedDate,
                    userId,
                    DEFAULT_PAGE_SIZE,
                    pageOffset,
                    urk,
                    if (!batchIds.isNullOrEmpty()) batchIds.toString() else null,
                    businessId
                )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ timetableEventModel ->
                    loading = false
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()

                    // A missing events list stops here with paging state unchanged and no view
                    // callback beyond hiding the loader.
                    val eventList = timetableEventModel?.events?.timetableEvents ?: return@subscribe

                    // Example with page size 30: a page of 30 moves pageOffset from 0 to 30 and
                    // keeps hasMore, and a following page of 12 sets hasMore false and leaves the
                    // offset at 30.
                    if (eventList.size < DEFAULT_PAGE_SIZE) {
                        hasMore = false
                    } else {
                        hasMore = true
                        pageOffset += DEFAULT_PAGE_SIZE
                    }

                    loading = false
                    view.onEventsLoaded(eventList, selectedDate, isPullToRefresh)
                }, { throwable ->
                    loading = false
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    // Failures clear loading and keep the offset, so the same page can be
                    // requested again.
                    view.onError(throwable.message)
                })
        )
    }

    override fun formatDisplayDate(selectedDate: String): String {
        // Reads a yyyy-MM-dd date and rewrites it with a pattern built by filling the resource
        // template with the full weekday pattern and DATE_FORMAT.
        val serverDate = DateUtils3.instance.convertDateFormat(
            selectedDate,
            "yyyy-MM-dd",
            String.format(
                Locale.getDefault(),
                ClassplusApplication.context.getString(R.string.comma_separated_full_day_full_date),
                "EEEE",
                DateUtils3.DATE_FORMAT
            )
        )

        return serverDate
    }

    override fun isSameDay(selectedDate: String, datePattern: String): Boolean {
        // This is plain string equality, so selectedDate must already be written in datePattern.
        return CurrentDateUtils.getCurrentDate(datePattern) == selectedDate
    }

    override fun hasMoreItems(): Boolean = hasMore

    override fun getHelpVideos(): List<HelpVideoData?>? = dataManager.storeHelpVideos

    override fun canManageEvents(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    override fun isSearchActive(): Boolean = query.isNotEmpty()

    // A new search waits until the one in flight has answered.
    override fun canSearchEvents(): Boolean = !loading

    private fun isFilterActive(): Boolean = filters.isNotEmpty()

    // Only a tutor's own classes are asked for by user id; students and parents see their batches'.
    private fun hasBatches(): Boolean = canManageEvents()

    override fun isLoading(): Boolean = loading

    fun resetPagination() {
        pageOffset = 0
        hasMore = true
    }

    companion object CompanionObject {
        /**
         * Used both as the page size sent to the server and as the step added to pageOffset.
         */
        const val DEFAULT_PAGE_SIZE = 30
    }
}
