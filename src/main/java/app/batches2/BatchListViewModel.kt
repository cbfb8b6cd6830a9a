/*
 * Loads batches in pages of 30, and whether folder content exists, publishing each result as
 * Resource values through LiveData for a screen to observe. Requests go through dataManager on the
 * io scheduler and deliver on the ui scheduler, and their subscriptions are kept in
 * compositeDisposable. offset, isFirstPage and isLoading hold the paging state: fetchBatches reads
 * offset and moves it on after a full page, and resetPagination rewinds it. A failed batch request
 * passes its arguments to handleError in a Bundle, and onRetry rebuilds the same call from it.
 * BaseView calls are delegated to base, which attaches this model at construction and detaches it
 * in onCleared.
 */
package app.batches2

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppConstants
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batchV2.BatchesListingModel.TotalBatchesNew
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.Resource
import co.thor.irjez.R
import javax.inject.Inject
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import data.DataManager

class BatchListViewModel @Inject constructor(
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val base : BaseActivity2
) : ViewModel(), BaseView by base {

    /**
     * Start index of the next page requested, growing by 30 after each full page.
     */
    private var offset = 0

    /**
     * Set to true after a page of 30 arrives and to false after a shorter one, and set to true
     * again by resetPagination.
     */
    var isFirstPage = false
        private set

    /**
     * True from the start of a batch request until its success or failure handler runs.
     */
    var isLoading = false
        private set

    init {
        base.attach(this)
    }

    /**
     * The Boolean in the pair is the toClear flag of the request, so the observer can tell
     * replacement from appending.
     */
    private val batchesLiveData = MutableLiveData<Resource<Pair<TotalBatchesNew, Boolean>>>()
    val batchesState: LiveData<Resource<Pair<TotalBatchesNew, Boolean>>>
        get() = batchesLiveData

    /*** Folder Status States ***/
    private val folderStatusLiveData = MutableLiveData<Resource<Boolean>>()
    val folderStatusState: LiveData<Resource<Boolean>>
        get() = folderStatusLiveData

    /**
     * Content counts as empty when access is restricted, or when the primary and secondary values
     * are both null or empty.
     */
    fun isContentEmpty() = isRestricted() || (ViewUtils.isNullOrEmpty(dataManager.getPrimaryValue()) && ViewUtils.isNullOrEmpty(dataManager.getSecondaryValue()))

    fun fetchFolderStatus() {
        folderStatusLiveData.value = Resource.loading()

        // The query asks for at most 30 entries from offset 0, sorted by CREATED_AT, with no tags
        // and no search text.
        val observable = dataManager.getMultilevelFolder(dataManager.getToken(), 0, buildQueryParams(0, 0, null, null, AppConstants.SortType.CREATED_AT.value, 30, 0))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(observable.subscribe({

            // At least one folder or one attachment is enough, so 0 folders and 2 attachments
            // gives true.
            val isContentAvailable =
                (it.multilevelFolder.foldersCount > 0) || (it.multilevelFolder.attachmentsCount > 0)

            folderStatusLiveData.value = Resource.success(isContentAvailable)

        }, {
            // A failed request is published as success(false), so the screen treats it as having
            // no content rather than as an error.
            folderStatusLiveData.value = Resource.success(false)
        }))
    }

    fun fetchBatches(toClear: Boolean, search: String?, sortType: String?, parameterI: Int) {
        batchesLiveData.value = Resource.loading()

        if (shouldSkipApiCall()) {
            return
        }
        // The reset happens before the request is built, so a cleared fetch asks for offset 0.
        if (toClear) {
            resetPagination()
        }

        isLoading = true
        val observable = dataManager.getBatchList(dataManager.getToken(), 30, offset, search, sortType, null, parameterI)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(observable
            .subscribe({
                // From offset 0, a page of 30 moves offset to 30 and sets isFirstPage to true,
                // while a page of 12 leaves offset at 0 and sets it to false. A null list changes
                // neither.
                it.totalBatches?.batchList?.let { batchList ->
                    if (batchList.size < 30) {
                        isFirstPage = false
                    } else {
                        isFirstPage = true
                        offset += 30
                    }
                }
                isLoading = false

                // A response without totalBatches is turned into an error carrying the generic
                // error message.
                if (it.totalBatches != null) {
                    batchesLiveData.value = Resource.success(Pair(it.totalBatches, toClear))
                } else {
                    batchesLiveData.value = Resource.error(Error(ClassplusApplication.appContext.getString(R.string.error_occurred)))
                }
            }, {
                isLoading = false
                batchesLiveData.value = Resource.error(null)

                // The request arguments are kept so the call can be repeated on retry
                handleError(it as? RetrofitException, Bundle().apply {
                    // These keys must match those read back in onRetry.
                    putString("Sort_Type", sortType)
                    putBoolean("To_Clear", toClear)
                    putString("Search", search)
                    putInt("Parameter_i", parameterI)
                }, "Batch_List_API")
            }))
    }

    /**
     * Called by fetchBatches when toClear is set, and can also be called directly.
     */
    fun resetPagination() {
        offset = 0
        isFirstPage = true
    }

    private fun buildQueryParams(
        batchFreeResource: Int?,
        batchId: Int?,
        tags: String?,
        search: String?,
        sortBy: String?,
        limit: Int?,
        offset: Int?
    ): JsonObject {
        return JsonObject().apply {
            // Gson adds a null argument as a JSON null rather than leaving the key out, so every
            // key is always present.
            addProperty("batchFreeResource", batchFreeResource)
            addProperty("batchId", batchId)
            addProperty("tags", tags)
            addProperty("search", search)
            addProperty("sortBy", sortBy)
            addProperty("limit", limit)
            addProperty("offset", offset)
        }
    }

    /**
     * Only the batch-list tag is handled, and a null bundle or any other tag is ignored. A missing
     * key reads back as false, 0 or null.
     */
    override fun onRetry(bundle: Bundle?, tag: String?) {
        when (tag) {
            "Batch_List_API" -> bundle?.apply {
                fetchBatches(
                    toClear = this.getBoolean("To_Clear"),
                    search = getString("Search"),
                    sortType = getString("Sort_Type"),
                    parameterI = this.getInt("Parameter_i")
                )
            }
        }

    }

    /** The screen is gone for good: its calls stop and it no longer hears of retries. */
    override fun onCleared() {
        // clear disposes the current subscriptions but leaves compositeDisposable usable.
        compositeDisposable.clear()
        base.detachView(this)
        super.onCleared()
    }

    companion object {
        const val MAX_AVATARS = 8
    }
}
