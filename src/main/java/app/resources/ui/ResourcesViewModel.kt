package app.resources.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.permission.ApiError
import app.util.AppConstants
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.resources.ResourceItem
import co.classplus.app.data.model.resources.ResourceListModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The resource library: its folders (folder mode, folder 0) or one folder's videos and links;
 * folders and resources renamed, resources made active or inactive, and either deleted.
 */
class ResourcesViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /** An item renamed: its new name, its row and the server's message. */
    data class Renamed(val name: String, val position: Int, val message: String?)

    /**
     * Separate streams, so a rename or action result never replaces the list.
     */
    private val list = MutableLiveData<Resource<ResourceListModel>>()
    private val rename = MutableLiveData<Resource<Renamed>>()
    private val action = MutableLiveData<Resource<String?>>()

    fun listData(): LiveData<Resource<ResourceListModel>> = list
    fun renameData(): LiveData<Resource<Renamed>> = rename
    /** A delete or a change of visibility done (the server's message); the list is to be loaded again. */
    fun actionData(): LiveData<Resource<String?>> = action

    /**
     * 0 means the folder list. It must be set before isFolderMode or loadResources.
     */
    private var folderId = 0

    fun setFolderId(folderId: Int) {
        this.folderId = folderId
    }

    /** The screen lists the library's folders rather than a folder's resources. */
    fun isFolderMode(): Boolean = folderId == 0

    val isTutor: Boolean
        get() = dataManager.userType == AppConstants.UserRole.TUTOR.value

    fun loadResources() {
        // Loading is posted before the call so the screen sees each load start.
        list.value = Resource.loading()
        compositeDisposable.add(dataManager.getResources(folderId)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ list.value = Resource.success(it) }, { list.value = Resource.error(apiError(it)) }))
    }

    fun renameFolder(id: Int, name: String, position: Int) =
        rename(dataManager.updateResourceFolder(id, JsonObject().apply { addProperty("name", name) }), name, position)

    fun renameResource(id: Int, name: String, position: Int) =
        rename(dataManager.updateResource(id, JsonObject().apply { addProperty("title", name) }), name, position)

    private fun rename(call: Observable<BaseResponseModel>, name: String, position: Int) {
        rename.value = Resource.loading()
        compositeDisposable.add(call.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ rename.value = Resource.success(Renamed(name, position, it.message)) },
                { rename.value = Resource.error(apiError(it)) }))
    }

    fun deleteFolder(id: Int) = act(dataManager.deleteResourceFolder(id))

    fun deleteResource(item: ResourceItem) = act(dataManager.deleteResource(item.id))

    /** Hides an active resource from students, or shows a hidden one. */
    fun toggleActive(item: ResourceItem) {
        // YES flips to NO; any other value becomes YES.
        val hidden = if (item.isHidden == AppConstants.YesNo.YES.value) AppConstants.YesNo.NO.value else AppConstants.YesNo.YES.value
        act(dataManager.updateResource(item.id, JsonObject().apply { addProperty("isHidden", hidden) }))
    }

    private fun act(call: Observable<BaseResponseModel>) {
        action.value = Resource.loading()
        compositeDisposable.add(call.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ action.value = Resource.success(it.message) }, { action.value = Resource.error(apiError(it)) }))
    }

    /**
     * Only RetrofitException is wrapped, so the fragment can read the server's message. Other
     * errors pass unchanged.
     */
    private fun apiError(error: Throwable): Throwable = if (error is RetrofitException) ApiError(error) else error

    override fun onCleared() {
        // Disposing the composite ends pending calls. Anything added to it later is disposed at
        // once.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
