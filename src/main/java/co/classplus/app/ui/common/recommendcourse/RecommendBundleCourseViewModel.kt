/*
 * Holds the state of one bundle request in a LiveData. fetchBundle posts loading, then the
 * DataManager call runs on the io scheduler and its answer is posted as success or error on the ui
 * scheduler. Its subscription is kept in the injected CompositeDisposable, which is disposed with
 * the model.
 */
package co.classplus.app.ui.common.recommendcourse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.permission.ApiError
import co.classplus.app.data.model.bundlerecommendation.BaseBundleModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads the bundle of courses recommended with a course, for the bundle recommendation screen. */
class RecommendBundleCourseViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Written only from the main thread: fetchBundle is called from the activity, and its
     * callbacks are moved to the ui scheduler, as setValue requires.
     */
    private val bundleData = MutableLiveData<Resource<BaseBundleModel>>()

    val bundle: LiveData<Resource<BaseBundleModel>> get() = bundleData

    /**
     * A failure that is not a RetrofitException still posts an error, wrapping a null exception.
     */
    fun fetchBundle(courseId: Int) {
        bundleData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.getBundleRecommendations(courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ bundleData.value = Resource.success(it) },
                    { bundleData.value = Resource.error(ApiError(it as? RetrofitException)) })
        )
    }

    override fun onCleared() {
        // Disposing stops a request that is still running, so its result never reaches a cleared
        // model.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
