/*
 * Loads a batch's details, its resource status and its tab order settings through DataManager, and
 * publishes each result as a Resource state (loading, success or error) on its own LiveData. Every
 * fetch posts loading first, runs the request on the io scheduler, delivers on the ui scheduler
 * and adds the subscription to compositeDisposable. The class also serves as a BaseView by
 * forwarding view calls to base, so API errors and progress appear in that activity. For two of
 * the requests, a RetrofitException goes to handleApiError with a Bundle of the request arguments
 * and an API tag, and onResultReceived reads that tag and bundle to issue the request again.
 */
package app.batch

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.list.ResourceStatusResponseModel
import co.classplus.app.data.model.batch.overview.Timing
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import co.classplus.app.data.model.days.Day
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.Resource
import co.thor.irjez.R

import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

import javax.inject.Inject

import data.DataManager
import schedulers.SchedulerProvider
import app.util.AppConstants
import permissions.PermissionRequest

/**
 * All BaseView methods here forward to base. The view model attaches itself to base when built and
 * detaches in onCleared, so base holds it only for that span.
 */
class BatchDetailViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val base: BaseActivity2
    ) : ViewModel(), BaseView {
    init {
        base.attachView(this)
    }


    /**
     * Mutable state for the batch detail; screens read it through getBatchLiveData as a read-only
     * LiveData.
     */
    private val batchLiveData = MutableLiveData<Resource<BatchList?>>()

    /**
     * State for the resource status check; read through getResourceStatusLiveData.
     */
    private val resourceStatusLiveData = MutableLiveData<Resource<ResourceStatusResponseModel?>>()
    /**
     * State for the tab order settings; read through getTabsOrderLiveData.
     */
    private val tabsOrderLiveData = MutableLiveData<Resource<BatchTabsOrderSettings?>>()

    /**
     * Gives true only when value is non-null and equals dataManager's default value; null always
     * gives false.
     */
    fun isDefaultValue(value: Int?): Boolean {
        return (value != null && (value == dataManager.getDefaultValue() && value ==dataManager.getDefaultValue()))
    }

    /**
     * Adds one Timing per day whose isSelected is true, in the order of days. Days with a null
     * isSelected are skipped. For example, a week with Monday and Wednesday selected gives two
     * timings. When getSelectedDaysCount reports zero, the list comes back empty without scanning.
     */
    fun getSelectedTimings(days: ArrayList<Day>): ArrayList<Timing> {
        val timingList = arrayListOf<Timing>()
        if (Day.getSelectedDaysCount(days) > 0) {
            for (day in (days)) {
                day.isSelected?.let { isSelected ->
                    if (isSelected)
                        timingList.add(
                            Timing(
                                day.dayNumber,
                                day.dayStartTime,
                                day.dayEndTime
                            )
                        )
                }
            }
        }
        return timingList
    }


    // Repeats the request named by apiTag with the arguments saved in data.
    override fun onResultReceived(data: Bundle?, apiTag: String?) {
        // The batch code read from the bundle is passed as both arguments.
        if ("API_BATCH_DETAIL" == apiTag && data != null && data.containsKey("EXTRA_BATCH_CODE")) {
            fetchBatchDetail(
                data.getString("EXTRA_BATCH_CODE"),
                data.getString("EXTRA_BATCH_CODE")
            )
        }
        if ("API_RESOURCE_STATUS" == apiTag && data != null) {
            var batchCode: String? = null
            var youtubeKey: String? = null
            // Both keys must be present; if either is missing or holds null, no request is made
            // again.
            if (data.containsKey("EXTRA_BATCH_CODE") && data.containsKey("EXTRA_YOUTUBE_KEY")) {
                batchCode = data.getString("EXTRA_BATCH_CODE")
                youtubeKey = data.getString("EXTRA_YOUTUBE_KEY")
            }
            if (batchCode != null && youtubeKey != null) {
                fetchResourceStatus(youtubeKey, batchCode)
            }
        }

    }
    fun fetchResourceStatus(youtubeKey: String?, batchCode: String?) {

        // A null or empty key or batch code posts the invalid link error at once, with no network
        // call.
        if (youtubeKey.isNullOrEmpty() || batchCode.isNullOrEmpty()) {
            resourceStatusLiveData.value = Resource.error(Error(ClassplusApplication.context.getString(R.string.invalid_link_message)))
        } else {
            // Loading is posted before subscribing, so observers can show progress while the
            // request runs.
            resourceStatusLiveData.value = Resource.loading()
            compositeDisposable.add(
                dataManager.getResourceStatus(dataManager.getAccessToken(), youtubeKey, batchCode).subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui()).subscribe({ model ->
                        if (model.data != null) {
                            // model.data was checked as non-null on the line above, so the
                            // non-null assertion holds.
                            resourceStatusLiveData.value = Resource.success(model.data!!)
                        } else {
                            resourceStatusLiveData.value = Resource.error(null)
                        }
                    }, { throwable ->
                        val bundle = Bundle().apply {
                            // These keys match the ones onResultReceived reads, so a retry started
                            // from handleApiError uses the same key and batch code.
                            putString("EXTRA_BATCH_CODE", batchCode)
                            putString("EXTRA_YOUTUBE_KEY", youtubeKey)
                        }
                        if (throwable is RetrofitException) {
                            handleApiError(throwable, bundle,
                                "API_RESOURCE_STATUS"
                            )
                        }
                        // The error state is posted for every throwable, including after
                        // handleApiError has run for a RetrofitException.
                        resourceStatusLiveData.value = Resource.error(throwable)
                    })
            )
        }
    }

    fun getDataManager(): DataManager {
        return dataManager
    }


    fun fetchBatchDetail(batchCode: String?, code: String?) {
        // A null or empty batch code posts error(null) and sends no request.
        if (batchCode.isNullOrEmpty()) {
            batchLiveData.value = Resource.error(null)
        } else {
            batchLiveData.value = Resource.loading()
            compositeDisposable.add(
                dataManager.getBatchDetail(dataManager.getAccessToken(), dataManager.getOrganizationId(),dataManager.getUserId(), batchCode)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui()).subscribe({ model ->
                        if (model?.data != null) {
                            // The model itself may be null here; a null model and null data both
                            // lead to error(null).
                            batchLiveData.value = Resource.success(model.data!!)
                        } else {
                            batchLiveData.value = Resource.error(null)
                        }
                    }, { throwable ->
                        val bundle = Bundle().apply {
                            // Only the batch code is saved, under the key that onResultReceived
                            // checks for the API_BATCH_DETAIL tag.
                            putString("EXTRA_BATCH_CODE", batchCode)
                        }
                        if (throwable is RetrofitException) {
                            handleApiError(throwable, bundle,
                                "API_BATCH_DETAIL"
                            )
                        }
                        batchLiveData.value = Resource.error(throwable)
                    })
            )
        }
    }

    fun isResourcesEnabled(): Boolean {
        // Gives false without organization details. Otherwise it gives true only when
        // isResourcesFeature equals the YES value.
        return if (getOrganizationDetails() == null) {
            false
        } else {
            (getOrganizationDetails()?.isResourcesFeature == AppConstants.YesNo.YES.value)
        }
    }

    override fun getOrganizationDetails(): OrganizationDetails? {
        return base.getOrganizationDetails()
    }

    override fun checkPermissions(vararg permissions: String?): Array<PermissionRequest?>? {
        return base.checkPermissions(*permissions)
    }

    override fun isBatchAccessible(): Boolean {
        return base.isBatchAccessible()
    }

    override fun getCurrentOrganization(): OrganizationDetails? {
        return base.getCurrentOrganization()
    }

    override fun showProgress(show: Boolean) {
        base.showProgress(show)
    }

    override fun showMessage(messageId: Int?, styleId: Int?) {
        base.showMessage(messageId, styleId)
    }

    fun getBatchLiveData(): LiveData<Resource<BatchList?>> {
        return batchLiveData
    }

    fun getTabsOrderLiveData(): LiveData<Resource<BatchTabsOrderSettings?>> {
        return tabsOrderLiveData
    }

    /**
     * On success the model is posted as received, with no null check. Errors are not passed to
     * handleApiError, so onResultReceived never retries this request.
     */
    fun fetchTabsOrderSettings(batchCode: String?) {
        if (batchCode.isNullOrEmpty()) {
            tabsOrderLiveData.value = Resource.error(null)
        } else {
            tabsOrderLiveData.value = Resource.loading()
            compositeDisposable.add(
                dataManager.getBatchTabsOrderSettings(
                    dataManager.getAccessToken(),
                    batchCode
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui()).subscribe({ model ->
                        tabsOrderLiveData.value = Resource.success(model)
                    }, { throwable ->
                        tabsOrderLiveData.value = Resource.error(throwable)
                    })
            )
        }
    }



    fun getResourceStatusLiveData(): LiveData<Resource<ResourceStatusResponseModel?>> {
        return resourceStatusLiveData
    }
    override fun isSessionValid(): Boolean {
        return base.isSessionValid()
    }

    override fun handleApiError(error: RetrofitException?, data: Bundle?, apiTag: String?) {
        base.handleApiError(error, data, apiTag)
    }

    override fun isUserLoggedIn(): Boolean {
        return base.isUserLoggedIn()
    }

    override fun onCleared() {
        // Disposing pending requests before detaching stops late callbacks from writing to
        // LiveData after the view model is cleared.
        compositeDisposable.clear()
        base.detachView(this)
        super.onCleared()
    }


}
