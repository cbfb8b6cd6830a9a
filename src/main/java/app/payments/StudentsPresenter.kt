package app.payments

import app.ui.permission.BasePresenter2
import co.classplus.app.data.network.retrofit.RetrofitException
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * The fee-management student list: the organisation's students a page at a time, searched by name
 * or number and filtered by batches, and the batches to filter by.
 */
open class StudentsPresenter<V : ConfirmationDialog> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter2<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** A page is on its way. */
    var isLoading = false
        private set

    /** The last page was full, so another may follow. */
    var isHasMore = true
        private set

    private var offset = 0
    private var search: String? = null
    private var pageRequest: Disposable? = null

    fun setSearchText(text: String?) {
        search = text
    }

    /** The next fetch starts from the first page; a page still on its way is dropped. */
    fun resetPaging() {
        // Dropping the pending page first stops a page of the old search or filter from arriving
        // after the reset and moving the offset.
        pageRequest?.dispose()
        isLoading = false
        offset = 0
        isHasMore = true
    }

    /** The next page of students, in the batches [batchIds] ("[4,9]"; null: all). */
    fun fetchStudents(batchIds: String?) {
        isLoading = true
        // Offset and search are read when the call is made, so set the search text before
        // fetching.
        val request = dataManager.getFeeStudents(dataManager.accessToken, PAGE_SIZE, offset, search, batchIds)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                isLoading = false
                val students = it.studentList?.students ?: ArrayList()
                // The offset moves by the rows received, e.g. 0, then 20, then 40.
                offset += students.size
                // A short page (e.g. 13 of 20) ends paging. A full last page is followed by one
                // empty page.
                isHasMore = students.size == PAGE_SIZE
                view?.onStudentsLoaded(students)
            }, {
                isLoading = false
                handleApiError(it as? RetrofitException, null, "FEE_STUDENTS_API")
            })
        // Kept so resetPaging can drop it. The composite also disposes it with the presenter.
        pageRequest = request
        compositeDisposable.add(request)
    }

    fun fetchBatches() {
        compositeDisposable.add(dataManager.getFeeStudentBatches(dataManager.accessToken)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ view?.onBatchesLoaded(it) },
                { handleApiError(it as? RetrofitException, null, "FEE_STUDENT_BATCHES_API") }))
    }

    /** The signed-in user's type, for the screens a student's row opens. */
    fun getUserRole(): Int = dataManager.userType

    companion object {
        const val PAGE_SIZE = 20
    }
}
