/*
 * Loads announcements a page at a time through DataManager on the io scheduler. Each result is
 * posted as a Resource (loading, then success or error) to LiveData on the ui scheduler, and
 * approval decisions travel the same way. Batch announcements and course notices share one offset,
 * hasMore flag, loading flag and search query. A caller changing query or list therefore calls
 * setSearchQuery and resetPagination before fetching page one again. Failures also show a toast.
 * compositeDisposable holds every request until the ViewModel is cleared.
 */
package app.announcements

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppConstants
import app.util.DateUtils
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.model.notices.history.BatchAnnouncementsModel
import co.classplus.app.data.model.notices.history.NoticeHistoryItem
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import co.thor.irjez.R
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * A batch's announcements or an online course's notices, a page at a time (searched by text), and
 * the owner accepting or rejecting an announcement awaiting approval.
 */
class AnnouncementViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val application: Application
) : ViewModel() {

    private val announcements = MutableLiveData<Resource<BatchAnnouncementsModel.Data>>()
    private val courseNotices = MutableLiveData<Resource<ArrayList<NoticeHistoryItem>>>()
    private val statusUpdate = MutableLiveData<Resource<Boolean>>()

    private val pageSize = 20
    private var offset = 0
    private var hasMore = true
    /**
     * The fetches set this but never test it, so skipping a request while one is in flight is up
     * to whoever calls them.
     */
    private var loading = false
    private var searchQuery: String? = null

    fun getAnnouncementsLiveData(): LiveData<Resource<BatchAnnouncementsModel.Data>> = announcements
    fun getCourseNoticesLiveData(): LiveData<Resource<ArrayList<NoticeHistoryItem>>> = courseNotices
    fun getStatusUpdateLiveData(): LiveData<Resource<Boolean>> = statusUpdate

    fun getDataManager(): DataManager = dataManager
    fun getOrgDetails(): OrganizationDetails? = dataManager.organizationDetails
    fun getHelpVideos(): List<HelpVideoData?>? = dataManager.storeHelpVideos
    fun getPermissions(vararg permissions: String): Array<String> = arrayOf(*permissions)

    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value
    fun isBatchOwner(ownerId: Int): Boolean = ownerId == dataManager.userId

    fun isLoading(): Boolean = loading
    fun setLoading(loading: Boolean) { this.loading = loading }
    fun hasMoreItems(): Boolean = hasMore

    fun setSearchQuery(query: String?) { searchQuery = query }

    /**
     * Starts a fresh first page; searchQuery is left as is, so a new query needs setSearchQuery as
     * well.
     */
    fun resetPagination() {
        offset = 0
        hasMore = true
    }

    /** yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC) as the local date. */
    fun formatDate(time: String?): String =
        DateUtils.convertGmtToLocal(time, ISO_FORMAT, DateUtils.DATE_FORMAT)

    /**
     * The page's notices with a date heading before each notice whose day differs from the one
     * before it ([lowestNote], the last notice already listed, for a later page).
     */
    fun processNotices(isOnlineCourse: Boolean, lowestNote: NoticeHistoryItem?, list: ArrayList<NoticeHistoryItem>): ArrayList<NoticeHistoryItem> {
        // Worked case: lowestNote on 3 March and a page dated 3, 3 and 4 March gives notice,
        // notice, heading, notice. With no lowestNote, lastDay starts null, so the first notice
        // always gets a heading.
        val out = ArrayList<NoticeHistoryItem>()
        var lastDay = lowestNote?.let { formatDate(it.time) }
        for (notice in list) {
            val day = formatDate(notice.time)
            if (day != lastDay) {
                // A heading is a bare NoticeHistoryItem marked isOnlyHeader, carrying the time of
                // the notice it precedes, so its date equals that notice's.
                out.add(NoticeHistoryItem().apply { isOnlyHeader = true; time = notice.time })
                lastDay = day
            }
            out.add(notice)
        }
        return out
    }

    private fun onPage(size: Int) {
        // A page shorter than pageSize ends the list: after pages of 20 and 7, hasMore is false
        // and offset is 27, where a following page would start.
        hasMore = size >= pageSize
        offset += size
        loading = false
    }

    fun fetchBatchAnnouncements(batchId: Int) {
        loading = true
        announcements.value = Resource.loading()
        compositeDisposable.add(dataManager.getBatchAnnouncements(batchId, pageSize, offset, searchQuery)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                onPage(response.data?.announcementData?.size ?: 0)
                // With no data block the page counted above is 0, so hasMore is now false and the
                // posted data is null.
                announcements.value = Resource.success(response.data)
            }, { error ->
                loading = false
                // On failure offset stays where it was, so the next fetch asks for the same page
                // again.
                announcements.value = Resource.error(error)
                showError(error)
            }))
    }

    fun fetchCourseNotices(courseId: Int) {
        loading = true
        courseNotices.value = Resource.loading()
        compositeDisposable.add(dataManager.getCourseNotices(courseId, pageSize, offset, searchQuery)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                val list = response.data?.announcementData ?: arrayListOf()
                // A missing list is treated as an empty one, which both ends paging and posts an
                // empty list rather than null.
                onPage(list.size)
                courseNotices.value = Resource.success(list)
            }, { error ->
                loading = false
                courseNotices.value = Resource.error(error)
                showError(error)
            }))
    }

    /** Accepts (1) or rejects (2) an announcement awaiting approval. */
    fun updateAnnouncementStatus(id: Int, status: Int) {
        statusUpdate.value = Resource.loading()
        // The request body is a JSON object with the single field status, for example {"status":2}
        // for a rejection.
        val request = JsonObject().apply { addProperty("status", status) }
        compositeDisposable.add(dataManager.updateAnnouncementStatus(id, request)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({
                statusUpdate.value = Resource.success(true)
            }, { error ->
                statusUpdate.value = Resource.error(error)
                showError(error)
            }))
    }

    private fun showError(error: Throwable) {
        // Only a RetrofitException supplies a message here; any other error, or an empty message,
        // falls back to the generic string.
        val message = (error as? RetrofitException)?.errorMessage
        Toast.makeText(application, if (message.isNullOrEmpty()) application.getString(R.string.error_occurred_try_again) else message,
            Toast.LENGTH_SHORT).show()
    }

    override fun onCleared() {
        // Disposes in-flight requests so none posts to LiveData after the ViewModel is gone;
        // clear, unlike dispose, leaves the container usable.
        compositeDisposable.clear()
    }

    companion object {
        private const val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
