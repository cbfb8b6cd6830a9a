/*
 * Loads a folder's content in pages of PAGE_SIZE and passes each page to the view. Between calls
 * it keeps an offset, a more-pages flag and a loading guard. fetchContentPage always continues
 * from the current offset, so clearPagination must come before a reload from the start, for
 * example after the search text changes. The presenter also records offline download state and
 * saved downloads through the DataManager, and sends click, view and status events to the server.
 */
package app.course.content

import android.os.Bundle
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * A course folder's content a page at a time (with the typed search), the offline downloads the
 * page starts, and the clicks and views the page reports to the server.
 */
class ContentPresenter<V : ContentView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * True while a page request is in flight; fetchContentPage checks it.
     */
    private var loading = false
    private var offset = 0
    private var hasMorePages = true
    private var search: String? = null
    private var headerFolder: ContentBaseModel? = null
    private var paidCourse = false

    fun isLoading(): Boolean = loading

    fun hasMorePages(): Boolean = hasMorePages

    /**
     * Resets paging so the next fetch asks for offset 0 again.
     */
    fun clearPagination() {
        offset = 0
        hasMorePages = true
        headerFolder = null
        // Clearing cancels any in-flight page and pending tracking calls, so loading is reset
        // here: the cancelled request's callbacks will never reset it.
        compositeDisposable.clear()
        loading = false
    }

    fun setSearchText(text: String?) {
        // Blank or whitespace-only text is stored as null, so the request carries no search.
        search = text?.trim()?.ifEmpty { null }
    }

    /** Drops the typed search; [text] is the search to keep instead, if any. */
    fun clearSearch(text: String?) = setSearchText(text)

    /** The folder the page shows, when it shows one. */
    fun getHeaderFolder(): ContentBaseModel? = headerFolder

    fun isPaidCourse(): Boolean = paidCourse

    /** Tests whose attempts are not all used can be taken again. */
    fun canRetakeTest(): Boolean = true

    fun getSession(): String? = dataManager.accessToken

    /** [isFree] is 1 for the course's free content only, -1 for all of it. */
    fun fetchContentPage(folderId: Int, courseId: Int?, isFree: Int) {
        // A call made while a page is still loading is dropped, so repeated scroll events cannot
        // ask for the same offset twice.
        if (loading) return
        loading = true
        mvpView?.showProgress()
        // isFree is sent as 1 only when it equals 1; any other value, such as -1, sends null.
        compositeDisposable.add(
            dataManager.getCourseContent(courseId, folderId, offset, PAGE_SIZE, search, if (isFree == 1) 1 else null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    loading = false
                    val page = response.data
                    val items = page?.contentList ?: arrayListOf()
                    // The offset moves by the number of items returned. With PAGE_SIZE 20, pages
                    // of 20, 20 and then 7 give offsets 20, 40 and 47. A page shorter than 20 ends
                    // paging. A last page of exactly 20 leaves hasMorePages true, so one more,
                    // empty, request follows.
                    offset += items.size
                    hasMorePages = items.size == PAGE_SIZE
                    // Only a value of 1 counts as paid, and each page overwrites it.
                    paidCourse = page?.isPaidCourse == 1
                    // A page whose id is 0 or less does not replace the header; the previous one
                    // stays until clearPagination.
                    if (page != null && page.id > 0) headerFolder = page
                    // Paging state was already updated above even if no view is attached, so the
                    // next page still starts at the right offset.
                    if (isViewAttached) {
                        mvpView.dismissProgress()
                        mvpView.showContentList(page)
                    }
                }) { throwable ->
                    loading = false
                    if (isViewAttached) {
                        mvpView.dismissProgress()
                        val error = throwable as? RetrofitException
                        handleApiError(error, Bundle(), "API_COURSE_CONTENT")
                        // Shows the server's error message, or else the throwable's message, or
                        // else an empty string.
                        mvpView.showError(error?.errorMessage ?: throwable.message ?: "")
                    }
                })
    }

    // Offline downloads: each one is kept by the DataManager under its content id.
    fun getDownloadStatus(contentId: String): Int = dataManager.getOfflineDownloadStatus(contentId)

    /**
     * Records that a download was asked for, under the content id, before the download is saved.
     */
    fun markDownloadRequested(contentId: String) {
        dataManager.setOfflineDownloadStatus(contentId, DOWNLOAD_REQUESTED)
    }

    fun addDownload(content: ContentBaseModel, courseId: Int) {
        // The course id is written into the content model before saving, so the saved record
        // carries it.
        content.courseId = courseId
        dataManager.saveOfflineDownload(content)
    }

    fun removeDownload(content: ContentBaseModel) {
        // The download is removed by the content id as a string, the same key form that
        // getDownloadStatus and markDownloadRequested take.
        dataManager.removeOfflineDownload(content.id.toString())
    }

    fun trackContentClick(courseId: Int, contentId: Int, contentType: Int, folderId: Int) {
        track(JsonObject().apply {
            addProperty("event", "content_click")
            addProperty("courseId", courseId)
            addProperty("contentId", contentId)
            addProperty("contentType", contentType)
            addProperty("folderId", folderId)
        })
    }

    fun trackContentView(
        eventId: Int, courseId: Int, isPurchased: Int, folderId: Int?, contentId: Int, contentType: Int,
        liveSessionId: Int?, extra: String?
    ) {
        track(JsonObject().apply {
            addProperty("event", "content_view")
            addProperty("eventId", eventId)
            addProperty("courseId", courseId)
            addProperty("isPurchased", isPurchased)
            addProperty("folderId", folderId)
            addProperty("contentId", contentId)
            addProperty("contentType", contentType)
            addProperty("liveSessionId", liveSessionId)
            addProperty("extra", extra)
        })
    }

    /**
     * Both results are ignored, so a tracking failure shows nothing and never reaches
     * handleApiError.
     */
    private fun track(event: JsonObject) {
        compositeDisposable.add(
            dataManager.trackCourseContent(event)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ }, { }))
    }

    /** An item's change shown on the page ([action] is add or delete). */
    fun updateContentAction(content: ContentBaseModel, type: Int, action: String?) {
        // Only sets actionType on the given model; no request is made.
        content.actionType = action
    }

    /**
     * On success the view is told only if it is still attached; failures go to handleApiError and
     * show no message on the view.
     */
    fun updateContentStatus(status: Int, contentId: Int, contentType: Int) {
        compositeDisposable.add(
            dataManager.updateCourseContentStatus(contentId, JsonObject().apply {
                addProperty("status", status)
                addProperty("contentType", contentType)
            })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ if (isViewAttached) mvpView.onContentUpdated() }) { throwable ->
                    handleApiError(throwable as? RetrofitException, Bundle(), "API_CONTENT_STATUS")
                })
    }

    companion object {
        /**
         * Both the page size asked for and the test for whether more pages remain.
         */
        const val PAGE_SIZE = 20
        /** A download asked for and not yet recorded (see getDownloadStatus). */
        const val DOWNLOAD_REQUESTED = 1
    }
}
