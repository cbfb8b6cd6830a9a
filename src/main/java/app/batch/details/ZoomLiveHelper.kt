package app.batch.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.classplus.app.data.model.home.ZoomAuthData
import com.google.gson.JsonObject
import co.classplus.app.data.model.zoomAuth.ZoomData
import co.classplus.app.ui.base.Resource
import com.google.gson.JsonArray
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider

/**
 * The Zoom side of a live class: starting one (the meeting and the host's tokens), authorising
 * the user's Zoom account with the code Zoom's setup page returns, and ending a class or webinar.
 * Each call reports loading, then its result or error, on its LiveData.
 */
class ZoomLiveHelper(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) {
    private val startLive = MutableLiveData<Resource<ZoomData>>()
    val startLiveData: LiveData<Resource<ZoomData>> get() = startLive

    private val zoomAuth = MutableLiveData<Resource<ZoomAuthData>>()
    val zoomAuthLiveData: LiveData<Resource<ZoomAuthData>> get() = zoomAuth

    private val endLive = MutableLiveData<Resource<Boolean>>()
    val endLiveData: LiveData<Resource<Boolean>> get() = endLive

    /**
     * Callers must be on the main thread, because `value` is set directly here. The request runs
     * on io and its answer arrives on ui.
     */
    private fun <T> post(target: MutableLiveData<Resource<T>>, source: Observable<T>) {
        // Loading is set before the request starts, so observers always see loading before the
        // result or error.
        target.value = Resource.loading()
        // The subscription joins compositeDisposable, so disposing it cancels the call. In
        // authorize, a response with null data throws inside map and reaches the LiveData as an
        // error.
        compositeDisposable.add(source.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ target.value = Resource.success(it) }, { target.value = Resource.error(it) }))
    }

    /** Starts a Zoom live class for the given entities (e.g. the course). */
    fun startLive(entityIds: JsonArray) = post(startLive, dataManager.startZoomLive(entityIds))

    /** Exchanges the code from Zoom's setup page for the account's tokens. */
    fun authorize(code: String) = post(zoomAuth,
        dataManager.getZoomTokens(JsonObject().apply { addProperty("code", code) }).map { it.data!! })

    /** Ends the live class or webinar [sessionId] ([stackType]: SDK meeting or webinar). */
    fun endLive(sessionId: Int?, stackType: Int) = post(endLive, dataManager.endZoomLive(sessionId, stackType))
}
