/*
 * Backs the free-tests screen with LiveData the screen observes: list pages, delete results, the
 * share link and a search-changed signal. Paging (offset, hasMore, loading), the folder id, the
 * sort and the search text are kept here. Search text arrives through searchSubject and, once
 * typing settles, becomes query and fires updateSuccess; the next loadPage sends it. One
 * CompositeDisposable holds every request and the search stream and is cleared in onCleared.
 */
package app.freetest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppConstants
import co.classplus.app.data.model.freeresources.ResponseData
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The free-tests library of one folder, a page at a time, searched and sorted: a tutor sees the
 * tests and folders they shared (and deletes or shares them), anyone else the shared tests that
 * have not started yet.
 */
class FreeTestViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /** Who may manage the folder: the signed-in owner. */
    class FolderAccess(private val id: Int, private val name: String?) {
        fun ownerId(): Int = id
        fun ownerName(): String? = name
    }

    /** What a shared link is opened as: the signed-in user's type. */
    class ShareInfo(val type: Int)

    private val tests = MutableLiveData<Resource<ResponseData>>()
    private val folders = MutableLiveData<Resource<ResponseData>>()
    private val testAction = MutableLiveData<Resource<Boolean>>()
    private val folderAction = MutableLiveData<Resource<Boolean>>()
    private val cmsUrl = MutableLiveData<Resource<String>>()
    private val searchUpdated = MutableLiveData<Boolean>()
    /**
     * Raw search text pushed by the screen; it is debounced in init before it reaches query.
     */
    private val search = PublishSubject.create<String>()

    private var folderId = ""
    private var sortBy = AppConstants.SortType.CREATED_AT.value
    private var query = ""
    /**
     * Items received so far for the current list, sent as the next request's offset.
     */
    private var offset = 0
    private var hasMore = true
    private var loading = false

    init {
        // A new search text, once typing pauses, restarts the list from its first page.
        compositeDisposable.add(search.debounce(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS)
            .map { it.trim() }
            .distinctUntilChanged()
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // Set before the signal, so an observer calling searchText sees the new text.
                query = it
                searchUpdated.value = true
            }, {}))
    }

    fun testsLiveData(): LiveData<Resource<ResponseData>> = tests
    fun foldersLiveData(): LiveData<Resource<ResponseData>> = folders
    fun testActionStatus(): LiveData<Resource<Boolean>> = testAction
    fun folderActionStatus(): LiveData<Resource<Boolean>> = folderAction
    fun cmsUrlLiveData(): LiveData<Resource<String>> = cmsUrl
    fun updateSuccess(): LiveData<Boolean> = searchUpdated
    fun searchSubject(): PublishSubject<String> = search

    fun isShared(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value
    fun isNotStarted(): Boolean = !isShared()
    fun isChildAccount(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value
    /**
     * True only for a tutor at the top level, where folderId is still empty.
     */
    fun showAnnouncementsHeader(): Boolean = isShared() && folderId.isEmpty()
    fun folderAccess(): FolderAccess = FolderAccess(dataManager.userId, dataManager.userName)
    fun shareInfo(): ShareInfo = ShareInfo(dataManager.userType)

    fun setFolderId(id: String) { folderId = id }
    fun parentFolderId(): String = folderId
    fun setSortBy(sort: String) { sortBy = sort }
    fun searchText(): String = query
    fun isSearchActive(): Boolean = query.isNotEmpty()
    fun isLoading(): Boolean = loading
    fun hasMoreData(): Boolean = hasMore

    /**
     * Keeps the query, sort and folder; call it before reloading page one.
     */
    fun resetPaging() {
        offset = 0
        hasMore = true
    }

    /** The next page of the folder's shared tests and folders. */
    fun loadSharedTests() = loadPage(STATE_SHARED, folders)

    /** The next page of the shared tests that have not started yet. */
    fun loadNotStartedTests() = loadPage(STATE_NOT_STARTED, tests)

    private fun loadPage(state: String, target: MutableLiveData<Resource<ResponseData>>) {
        loading = true
        target.value = Resource.loading()
        // An empty folder id and an empty search are sent as null, asking for the top level with
        // no search filter.
        compositeDisposable.add(dataManager.getFreeTests(state, folderId.ifEmpty { null }, offset, PAGE_SIZE,
            query.ifEmpty { null }, sortBy)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                val page = response.data ?: ResponseData()
                val count = page.testFolderList?.size ?: 0
                // Counts items, not pages, so a short page advances the offset by what actually
                // came.
                offset += count
                // A full page means there may be more: 20 items keeps hasMore true, 7 ends it.
                // When the last page is exactly full, the following request returns 0 items and
                // ends it then.
                hasMore = count >= PAGE_SIZE
                target.value = Resource.success(page)
            }, { error ->
                loading = false
                target.value = Resource.error(error as? RetrofitException ?: error)
            }))
    }

    fun deleteTest(id: Int) = act(dataManager.deleteFreeTest(id), testAction)

    fun deleteFolder(id: Int) = act(dataManager.deleteFreeTestFolder(id), folderAction)

    /** Shares the test and hands back the address of the page that shows it. */
    fun shareTest(sharedTestId: String) {
        cmsUrl.value = Resource.loading()
        compositeDisposable.add(dataManager.shareFreeTest(sharedTestId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                cmsUrl.value = Resource.success(response.data?.get("url")?.asString)
            }, { error -> cmsUrl.value = Resource.error(error) }))
    }

    /**
     * Shared by both deletes; success is posted as true whatever the response body holds.
     */
    private fun act(call: Observable<*>, target: MutableLiveData<Resource<Boolean>>) {
        target.value = Resource.loading()
        compositeDisposable.add(call
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ target.value = Resource.success(true) }, { error -> target.value = Resource.error(error) }))
    }

    override fun onCleared() {
        // Ends pending requests and the search stream together with the ViewModel.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        const val PAGE_SIZE = 20
        const val STATE_SHARED = "shared"
        const val STATE_NOT_STARTED = "notStarted"
        private const val SEARCH_DELAY_MS = 500L
    }
}
