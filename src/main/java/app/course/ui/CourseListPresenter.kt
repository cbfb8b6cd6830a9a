/*
 * Pages through one store tab's courses from DataManager.getStoreCourses. Between calls it keeps
 * the offset, the next-page flag, the loading flag and the latest search text. The screen calls
 * fetchCourses with refresh true to start over, or false to load the next page. A call without
 * refresh is dropped while a request is in flight. Results go to the view's showCourses and errors
 * to handleApiError and showError, in both cases only while a view is attached.
 */
package app.course.ui

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * Loads one store tab's courses a page at a time, with the search text, sort option and filter and
 * category ids the screen sends; a refresh starts again from the first page.
 */
class CourseListPresenter<V : CourseListView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * True from the start of a request until its success or error callback runs. While true,
     * next-page calls are ignored.
     */
    private var loading = false
    private var offset = 0
    private var hasNextPage = true
    /**
     * Kept across calls so that later pages reuse the last search. An empty query clears it to
     * null, and a null query leaves it as it was.
     */
    private var search: String? = null

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun hasNextPage(): Boolean = hasNextPage

    /** Students buy courses; other roles sell or resell them. */
    fun isPurchaseMode(): Boolean = dataManager.userType == AppConstants.UserRole.STUDENT.value

    fun fetchCourses(
        refresh: Boolean,
        tabCategory: String?,
        query: String? = null,
        sortId: Int? = null,
        filterIds: Set<Int>? = null,
        categoryIds: Set<Int>? = null
    ) {
        if (query != null) {
            search = query.ifEmpty { null }
        }
        // A refresh resets paging and clears compositeDisposable, which cancels any request still
        // running. For that reason a refresh is never skipped because of loading.
        if (refresh) {
            offset = 0
            hasNextPage = true
            compositeDisposable.clear()
        } else if (loading) {
            return
        }
        // Read before the request, because offset only grows in the callback. The first page is
        // shown as a refresh, so it replaces the list.
        val firstPage = offset == 0
        loading = true
        compositeDisposable.add(
            dataManager.getStoreCourses(
                tabCategory, offset, PAGE_SIZE, search, sortId,
                filterIds?.takeIf { it.isNotEmpty() }?.joinToString(","),
                categoryIds?.takeIf { it.isNotEmpty() }?.joinToString(",")
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    loading = false
                    // A response without data ends here: loading is cleared and offset is left
                    // unchanged.
                    val page = response.data ?: return@subscribe
                    offset += page.courses.size
                    // Example: at offset 20, receiving 20 of totalCount 45 gives offset 40, and
                    // since 40 is below 45 there is another page. A following page of 5 gives
                    // offset 45 and a short page, so paging stops.
                    hasNextPage = page.courses.size == PAGE_SIZE && offset < page.totalCount
                    if (isViewAttached) mvpView.showCourses(refresh || firstPage, page)
                }) { throwable ->
                    loading = false
                    if (isViewAttached) {
                        // An error that is not a RetrofitException reaches handleApiError as null.
                        // The message then falls back to the throwable's own message, or to an
                        // empty string.
                        val error = throwable as? RetrofitException
                        handleApiError(error, Bundle(), "API_STORE_COURSES")
                        mvpView.showError(error?.errorMessage ?: throwable.message ?: "")
                    }
                })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
