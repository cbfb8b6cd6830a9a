package app.batch.tests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.permission.ApiError
import app.util.AppConstants
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.model.tests.BatchTestsModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import permissions.PermissionRequest
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * A batch's tests, a page at a time, in sections (ongoing, upcoming, completed): the full list
 * with the batch's student count and a student's scoreboard; a search's results kept apart from
 * it; the link a student attempts a test at.
 */
class BatchTestsViewModel @Inject constructor(
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val testsLiveData = MutableLiveData<Resource<TestsResult>>()
    private val scoreBoardLiveData = MutableLiveData<Resource<TestWithScoreboard>>()
    private val openTestLiveData = MutableLiveData<Resource<OpenTestResult>>()

    fun getTestsLiveData(): LiveData<Resource<TestsResult>> = testsLiveData
    fun getScoreBoardLiveData(): LiveData<Resource<TestWithScoreboard>> = scoreBoardLiveData
    fun getOpenTestLiveData(): LiveData<Resource<OpenTestResult>> = openTestLiveData

    /** The full list's tests loaded so far, and whether the server has more. */
    private val loaded = ArrayList<TestBaseModel>()
    /**
     * Stays true until a loaded page reaches the server's totalCount.
     */
    private var hasMore = true

    /** The current search, its results loaded so far, and whether it has more. */
    private var query: String? = null
    private val found = ArrayList<TestBaseModel>()
    private var searchHasMore = true

    private var listCall: Disposable? = null
    private var searchCall: Disposable? = null
    /**
     * One flag covers both the full list and the search. While either loads a page, neither can
     * load another.
     */
    private var isLoadingMore = false

    val isTutor: Boolean
        get() = dataManager.userType == AppConstants.UserRole.TUTOR.value

    val isStudent: Boolean
        get() = dataManager.userType == AppConstants.UserRole.STUDENT.value

    fun isOwner(ownerId: Int): Boolean = isTutor && ownerId == dataManager.userId

    val userDetails: UserBaseModel
        get() = dataManager.sessionUser ?: UserBaseModel()

    fun getOrganizationDetails(): OrganizationDetails? = dataManager.organizationDetails

    fun getHelpVideos(): List<HelpVideoData?>? = dataManager.storeHelpVideos

    fun buildPermissionRequests(vararg permissions: String): Array<PermissionRequest> =
        permissions.mapNotNull { PermissionRequest.fromManifestPermission(it) }.toTypedArray()

    /** The full list as sections, as loaded so far. */
    fun getTests(): List<TestListUiModel> = sections(loaded)

    /**
     * [offset] counts rows already held, with PAGE_SIZE rows per page. With 40 held, the next page
     * asks for offset 40.
     */
    private fun page(batchCode: String?, offset: Int, search: String?): Observable<BatchTestsModel> =
        dataManager.getBatchTests(dataManager.accessToken, batchCode, offset, PAGE_SIZE, search)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())

    /** Loads the batch's first page again, with its student count and scoreboard. */
    fun fetchTests(batchCode: String?) {
        // Cancels a first-page fetch still in flight, so only the newest one lands, and lets
        // paging start again.
        listCall?.dispose()
        isLoadingMore = false
        // The first page and its counts report on scoreBoardLiveData, not testsLiveData.
        scoreBoardLiveData.value = Resource.loading()
        listCall = page(batchCode, 0, null).subscribe({ response ->
            val data = response.data ?: BatchTestsModel.BatchTests()
            loaded.clear()
            loaded.addAll(data.tests.orEmpty())
            // For example, 20 loaded out of a totalCount of 45 leaves hasMore true.
            hasMore = loaded.size < data.totalCount
            // The "no students" check before creating a test reads the batch's student count.
            scoreBoardLiveData.value = Resource.success(TestWithScoreboard(sections(loaded), data.studentsCount,
                if (isStudent) data.scoreBoardSummary else null, if (isStudent) data.footerCard else null))
        }, { error -> scoreBoardLiveData.value = Resource.error(apiError(error)) })
        // Not null, because it was assigned just above.
        compositeDisposable.add(listCall!!)
    }

    /** The first page of the tests whose name holds [search]; an answer to an older search is dropped. */
    fun searchTests(batchCode: String?, search: String) {
        // The query is set before the request, so the answer is checked against the newest search.
        query = search
        searchCall?.dispose()
        testsLiveData.value = Resource.loading()
        searchCall = page(batchCode, 0, search).subscribe({ response ->
            if (query != search) return@subscribe
            val data = response.data ?: BatchTestsModel.BatchTests()
            found.clear()
            found.addAll(data.tests.orEmpty())
            searchHasMore = found.size < data.totalCount
            testsLiveData.value = Resource.success(TestsResult(search, true, sections(found)))
        }, { error -> testsLiveData.value = Resource.error(apiError(error)) })
        compositeDisposable.add(searchCall!!)
    }

    /** The next page of the full list ([search] null) or of the search; [onLoaded] once it is shown. */
    fun loadMoreTests(batchCode: String?, search: String?, onLoaded: () -> Unit) {
        val searching = search != null
        // Skips the request while a page is loading, when the list has no more, or when [search]
        // is no longer the current query.
        if (isLoadingMore || (if (searching) !searchHasMore || search != query else !hasMore)) return
        // The page is appended straight into the list it belongs to.
        val target = if (searching) found else loaded
        isLoadingMore = true
        testsLiveData.value = Resource.loading()
        // The offset is the number of rows held. With 20 found, this asks for offset 20.
        compositeDisposable.add(page(batchCode, target.size, search).subscribe({ response ->
            isLoadingMore = false
            // isLoadingMore is cleared before this check, so a dropped older answer does not block
            // paging.
            if (searching && search != query) return@subscribe
            val data = response.data ?: BatchTestsModel.BatchTests()
            target.addAll(data.tests.orEmpty())
            // An empty page ends paging even if totalCount says more, so the same offset is not
            // requested again and again.
            val more = target.size < data.totalCount && !data.tests.isNullOrEmpty()
            if (searching) searchHasMore = more else hasMore = more
            testsLiveData.value = Resource.success(TestsResult(search, true, sections(target)))
            // Runs only when a page is shown. A dropped answer or an error does not call it.
            onLoaded()
        }, { error ->
            isLoadingMore = false
            testsLiveData.value = Resource.error(apiError(error))
        }))
    }

    /** The search was cleared: the full list shows again. */
    fun clearSearchResults() {
        // With query null, any search page still arriving is dropped.
        query = null
        searchCall?.dispose()
        found.clear()
        searchHasMore = true
    }

    /** Gets the link the student attempts [test] at. */
    fun openTest(test: TestBaseModel) {
        openTestLiveData.value = Resource.loading()
        compositeDisposable.add(dataManager.getTestLink(dataManager.accessToken, test.batchTestId)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ response -> openTestLiveData.value = Resource.success(OpenTestResult(response.testLink, test)) },
                { error -> openTestLiveData.value = Resource.error(apiError(error)) }))
    }

    /** Ongoing tests first, then upcoming, then completed, each section under its header. */
    private fun sections(tests: List<TestBaseModel>): ArrayList<TestListUiModel> {
        val rows = ArrayList<TestListUiModel>()
        for (type in SECTION_ORDER) {
            // A test whose testDateType is none of the three sections appears in no section.
            val inSection = tests.filter { it.testDateType == type.ordinal }
            if (inSection.isEmpty()) continue
            // A section gets a header only when it has tests, and the header sits before them.
            rows.add(DateStatusUiModel(type.ordinal))
            inSection.mapTo(rows) { TestItemUiModel(it) }
        }
        return rows
    }

    /**
     * Retrofit failures are wrapped in ApiError. Any other error passes unchanged.
     */
    private fun apiError(error: Throwable): Throwable =
        if (error is RetrofitException) ApiError(error) else error

    override fun onCleared() {
        // Once disposed, the shared CompositeDisposable disposes anything added to it later.
        compositeDisposable.dispose()
        super.onCleared()
    }

    private companion object {
        const val PAGE_SIZE = 20
        /**
         * This order sets the order of the sections on screen.
         */
        val SECTION_ORDER = listOf(TestBaseModel.TestDateType.OnGoing, TestBaseModel.TestDateType.UpComing,
            TestBaseModel.TestDateType.Completed)
    }
}
