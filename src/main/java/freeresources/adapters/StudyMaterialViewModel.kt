/*
 * Loads and changes study material for the screens that observe it. Each public action posts
 * Resource.loading to a LiveData holder, starts a DataManager call on the io scheduler, and posts
 * success or a mapped error from the ui scheduler. The batch, type and folder given through the
 * setters shape every request, so they must be set before loading. Paging state (offset,
 * hasMorePages, isLoading) is advanced only by loadStudyMaterial. All subscriptions go into one
 * CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package freeresources.adapters

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.NameIdListModel
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.batch.list.BatchCoownerSettings
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.freeresources.FolderModel
import co.classplus.app.data.model.freeresources.MultilevelFolderResponse
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import app.ui.permission.ApiError
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * A study material folder (the free material's or a batch's; 0: the top), a page at a time with
 * the tags, search and sort asked for; files added to it once uploaded, renamed and deleted;
 * folders deleted; the batch's external link set or removed; the tags to filter by.
 */
class StudyMaterialViewModel @Inject constructor(
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /** A file renamed: its new name, its row and the server's message. */
    data class RenameResult(val updatedName: String, val renamedItemPosition: Int, val responseMessage: String?)

    /**
     * Emits each loaded page paired with the reset flag it was asked with, so an observer can tell
     * a first page from a following one.
     */
    private val folder = MutableLiveData<Resource<Pair<MultilevelFolderResponse.MultilevelFolder, Boolean>>>()
    /**
     * Emits the url that was sent (empty when removed) with whether it replaced an existing link.
     */
    private val link = MutableLiveData<Resource<Pair<String?, Boolean>>>()
    private val folderAction = MutableLiveData<Resource<Boolean>>()
    /**
     * Shared by updateAttachments and deleteAttachment, and its success value is always true.
     */
    private val attachmentAction = MutableLiveData<Resource<Boolean>>()
    /**
     * Reports only deleteFolder.
     */
    private val folderRefresh = MutableLiveData<Resource<Boolean>>()
    private val tags = MutableLiveData<Resource<NameIdListModel>>()
    private val rename = MutableLiveData<Resource<RenameResult>>()

    fun folderData(): LiveData<Resource<Pair<MultilevelFolderResponse.MultilevelFolder, Boolean>>> = folder
    fun linkData(): LiveData<Resource<Pair<String?, Boolean>>> = link
    fun folderActionData(): LiveData<Resource<Boolean>> = folderAction
    fun attachmentActionData(): LiveData<Resource<Boolean>> = attachmentAction
    fun folderRefreshData(): LiveData<Resource<Boolean>> = folderRefresh
    fun tagsData(): LiveData<Resource<NameIdListModel>> = tags
    fun renameData(): LiveData<Resource<RenameResult>> = rename

    /**
     * Sent in requests only when studyMaterialType is 1.
     */
    private var batchId = 0
    /** 0: the free material, 1: a batch's. */
    private var studyMaterialType = 0
    /**
     * The folder whose content is paged and the target of updateAttachments.
     */
    private var folderId = 0
    /**
     * Count of folders plus attachments already loaded in the current listing, sent as the next
     * page's offset.
     */
    private var offset = 0
    private var filterVisible = true

    /**
     * True from the start of a page request until its success or error callback runs;
     * loadStudyMaterial does not check it itself.
     */
    var isLoading = false
        private set
    /**
     * Turns false once a page comes back shorter than PAGE_SIZE, and true again on a reset.
     */
    var hasMorePages = true
        private set

    val isFilterVisible: Boolean
        get() = filterVisible

    fun setFilterVisible(visible: Boolean) {
        filterVisible = visible
    }

    /**
     * These setters change only what the next request targets: a request in flight keeps the
     * values it was built with, and offset is not reset here, so a new folder needs
     * loadStudyMaterial with reset true.
     */
    fun setBatchId(batchId: Int) {
        this.batchId = batchId
    }

    fun setStudyMaterialType(type: Int) {
        studyMaterialType = type
    }

    fun setFolderId(folderId: Int) {
        this.folderId = folderId
    }

    /**
     * Never null: without a session user an empty model is returned.
     */
    val user: UserBaseModel
        get() = dataManager.sessionUser ?: UserBaseModel()

    val isTutor: Boolean
        get() = dataManager.userType == AppConstants.UserRole.TUTOR.value

    val isParentAccount: Boolean
        get() = dataManager.userType == AppConstants.UserRole.PARENT.value

    /** A guest's taps on the list lead to the sign-in. */
    val isFolderListenerEnabled: Boolean
        get() = dataManager.userType == AppConstants.UserRole.GUEST.value

    /** The free material is managed by the organisation's tutors. */
    fun canManageResources(): Boolean = isTutor

    /** A batch's material is managed by its owner, or by a tutor it is shared with (co-owner settings given). */
    fun canManageBatch(batch: BatchList, coownerSettings: BatchCoownerSettings?): Boolean =
        isTutor && (batch.ownerId == dataManager.userId || coownerSettings != null)

    /**
     * Only packs the given permission names into an array, in the same order.
     */
    fun permissionRequests(vararg permissions: String): Array<String> = arrayOf(*permissions)

    /** Reading files needs no permission after Android 10. */
    fun hasStoragePermission(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(ClassplusApplication.context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
        PackageManager.PERMISSION_GRANTED

    /** The next page of the folder ([reset]: the first), filtered by the [tagIds], [search] and sorted by [sortBy]. */
    fun loadStudyMaterial(reset: Boolean, tagIds: String?, search: String?, sortBy: String?) {
        // A reset restarts at offset 0 and expects more pages until a response says otherwise.
        if (reset) {
            offset = 0
            hasMorePages = true
        }
        isLoading = true
        folder.value = Resource.loading()
        val query = JsonObject().apply {
            addProperty("batchFreeResource", studyMaterialType)
            if (studyMaterialType == 1) addProperty("batchId", batchId)
            // Gson stores a null value as JSON null, so blank tags or search are sent as null
            // rather than as empty text.
            addProperty("tags", tagIds?.takeIf { it.isNotBlank() })
            addProperty("search", search?.takeIf { it.isNotBlank() })
            addProperty("sortBy", sortBy)
            addProperty("limit", PAGE_SIZE)
            addProperty("offset", offset)
        }
        compositeDisposable.add(dataManager.getMultilevelFolder(dataManager.accessToken, folderId, query)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                isLoading = false
                // A missing body counts as an empty folder, which gives size 0 and so ends paging.
                val content = response.multilevelFolder ?: MultilevelFolderResponse.MultilevelFolder()
                val size = (content.folders?.size ?: 0) + (content.attachments?.size ?: 0)
                // Example: 12 folders and 8 files give size 20, so more pages are expected and
                // offset moves from 0 to 20; a next page of 7 items stops paging and leaves offset
                // at 27.
                hasMorePages = size >= PAGE_SIZE
                offset += size
                folder.value = Resource.success(Pair(content, reset))
            }, { error ->
                isLoading = false
                // Offset and hasMorePages are left as they were, so the same page can be asked for
                // again.
                folder.value = Resource.error(apiError(error))
            }))
    }

    /** Adds the uploaded files to the folder. */
    fun updateAttachments(attachments: ArrayList<Attachment>) {
        // Each uploaded file is sent with only its name, url and format.
        val files = JsonArray()
        for (attachment in attachments) {
            files.add(JsonObject().apply {
                addProperty("fileName", attachment.fileName)
                addProperty("url", attachment.url)
                addProperty("format", attachment.format)
            })
        }
        val request = JsonObject().apply {
            addProperty("batchFreeResource", studyMaterialType)
            if (studyMaterialType == 1) addProperty("batchId", batchId)
            add("attachments", files)
        }
        // Uses the current folderId and type; success carries only true.
        run(attachmentAction, dataManager.addFolderAttachments(folderId, request))
    }

    /** Renames the file in row [position] to [name]. */
    fun renameAttachment(attachment: Attachment, name: String, position: Int) {
        rename.value = Resource.loading()
        val request = JsonObject().apply { addProperty("fileName", name) }
        // The result holds the name that was sent, not one read back, and the row position so the
        // observer can update just that item.
        compositeDisposable.add(dataManager.renameFolderAttachment(attachment.id, request)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                rename.value = Resource.success(RenameResult(name, position, response.message))
            }, { error -> rename.value = Resource.error(apiError(error)) }))
    }

    /**
     * Reports through attachmentAction, the same holder updateAttachments uses.
     */
    fun deleteAttachment(attachment: Attachment) =
        run(attachmentAction, dataManager.deleteFolderAttachment(attachment.id))

    /** Deletes the folder with all it holds. */
    fun deleteFolder(folder: FolderModel) = run(folderRefresh, dataManager.deleteFolder(folder.id))

    /** Sets the batch's external link ([url] empty: removes it); [isEdit]: it replaces one. */
    fun updateLink(batchCode: String?, url: String, isEdit: Boolean) {
        link.value = Resource.loading()
        // The url is sent as given, even when empty, and the same url and isEdit are echoed on
        // success.
        val request = JsonObject().apply { addProperty("batchStudyMaterialUrl", url) }
        compositeDisposable.add(dataManager.deleteStudyMaterial(dataManager.accessToken, batchCode, request)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ link.value = Resource.success(Pair(url, isEdit)) },
                { error -> link.value = Resource.error(apiError(error)) }))
    }

    /** Loads the tags of the batch's material ([batchCode] empty: the free material's) to filter by. */
    fun refreshBatchCode(batchCode: String) {
        tags.value = Resource.loading()
        // The tag list from the server is passed on unchanged.
        compositeDisposable.add(dataManager.getFolderTags(batchCode)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ tags.value = Resource.success(it) },
                { error -> tags.value = Resource.error(apiError(error)) }))
    }

    /**
     * Common path for calls whose outcome is only success or failure: loading first, then true for
     * each item the call emits, or the mapped error.
     */
    private fun run(target: MutableLiveData<Resource<Boolean>>, call: io.reactivex.Observable<*>) {
        target.value = Resource.loading()
        compositeDisposable.add(call.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ target.value = Resource.success(true) },
                { error -> target.value = Resource.error(apiError(error)) }))
    }

    /**
     * Retrofit failures are wrapped in ApiError; any other throwable passes through as is.
     */
    private fun apiError(error: Throwable): Throwable =
        if (error is RetrofitException) ApiError(error) else error

    override fun onCleared() {
        // Disposing cancels every pending call, so no callback posts to the LiveData after the
        // ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    private companion object {
        /**
         * Used both as the request limit and as the threshold that decides a shorter page was the
         * last.
         */
        const val PAGE_SIZE = 20
    }
}
