package course.updates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.contentupdates.GetCourseUpdatesModel.CourseUpdateBaseModel
import co.classplus.app.ui.base.Resource
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * A course's updates feed (what was added or removed lately) a page at a time, and the header's
 * "seen" mark, after which the screens showing the course's content refresh.
 */
class CourseUpdatesViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val updates = MutableLiveData<Resource<CourseUpdateBaseModel>>()
    private val refresh = MutableLiveData<Resource<Boolean>>()
    private val contentList = ArrayList<ContentBaseModel>()
    /**
     * Counts the updates received so far for courseId. It is the next page's offset.
     */
    private var offset = 0
    private var hasMorePages = true
    private var loading = false
    /**
     * -1 means no course yet, so any course id starts from the first page.
     */
    private var courseId = -1

    fun courseUpdatesLiveData(): LiveData<Resource<CourseUpdateBaseModel>> = updates

    fun refreshSignal(): LiveData<Resource<Boolean>> = refresh

    fun isLoading(): Boolean = loading

    fun hasMorePages(): Boolean = hasMorePages

    /** Offline downloads of the feed's videos are offered to signed-in users. */
    fun isDownloadEnabled(): Boolean = dataManager.isLoggedIn

    /** External test-series tests open their solutions through the content list. */
    fun shouldLoadSolution(): Boolean = contentList.isNotEmpty()

    fun getContentList(): ArrayList<ContentBaseModel> = contentList

    /** Loads the next page of the course's updates; another course starts from the first page. */
    fun loadCourseUpdates(courseId: Int) {
        // A request in flight blocks every call. A fully loaded feed blocks only that same course.
        if (loading || (courseId == this.courseId && !hasMorePages)) return
        // Switching course drops the old course's list and paging before the first page is asked
        // for.
        if (courseId != this.courseId) {
            this.courseId = courseId
            offset = 0
            hasMorePages = true
            contentList.clear()
        }
        // Set before the request, so a second call made while this one runs returns at once.
        loading = true
        updates.value = Resource.loading()
        compositeDisposable.add(
            dataManager.getCourseUpdates(courseId, offset, PAGE_SIZE)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    loading = false
                    val page = response.data
                    // A null data counts as an empty page, and an empty page ends the feed.
                    val items = page?.contentUpdates ?: arrayListOf()
                    // Advances by the items received. For example, pages of 20, 20 and 7 give
                    // offsets 20, 40 and 47.
                    offset += items.size
                    // A page shorter than PAGE_SIZE ends the feed. A full last page costs one more
                    // request, which comes back empty.
                    hasMorePages = items.size == PAGE_SIZE
                    contentList.addAll(items)
                    // The page posted may be null even though the feed has ended.
                    updates.value = Resource.success(page)
                }) { throwable ->
                    loading = false
                    // Offset and hasMorePages are left as they were, so the next call asks for the
                    // same page again.
                    updates.value = Resource.error(throwable)
                })
    }

    /** The header was opened: the updates are marked seen and the feed starts again. */
    fun onItemClicked(courseId: Int) {
        refresh.value = Resource.loading()
        compositeDisposable.add(
            dataManager.markCourseUpdatesSeen(courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Reset to -1 so that the next loadCourseUpdates treats the course as new and
                    // starts again from offset 0.
                    this.courseId = -1
                    refresh.value = Resource.success(true)
                }) { throwable -> refresh.value = Resource.error(throwable) })
    }

    override fun onCleared() {
        // After dispose the composite disposes anything added later, so no call made after
        // clearing runs.
        compositeDisposable.dispose()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
