/*
 * Requests the terms on each fetchTerms call and publishes each stage through terms: first a
 * loading Resource, then success with the response, or an error. The request runs on the io
 * scheduler, and its result is posted on the ui scheduler. The subscription is held in
 * compositeDisposable until onCleared disposes it.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.permission.ApiError
import co.classplus.app.data.model.terms.TermsResponseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Fetches the organisation's terms for the terms sheet. */
class TermsViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val termsData = MutableLiveData<Resource<TermsResponseModel>>()

    val terms: LiveData<Resource<TermsResponseModel>>
        get() = termsData

    /**
     * Call on the main thread, since setting value requires it. Each call starts another request
     * without cancelling earlier ones. A failure that is not a RetrofitException reaches ApiError
     * as null.
     */
    fun fetchTerms() {
        termsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.getTerms()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ termsData.value = Resource.success(it) },
                    { termsData.value = Resource.error(ApiError(it as? RetrofitException)) })
        )
    }

    /**
     * Disposing cancels a request that is still running, so its callbacks no longer write to
     * termsData.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
