package calsalor

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The tutor's dashboard: the organisation's counts, coins and SMS / live-class credits, and the
 * signed-in user's name and picture for its header.
 */
class CalsaLorPresenter<V : CalsaLorView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The credit and profile rows are the organisation owner's: shown to tutors. */
    fun isFeatureEnabled(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    /** Restricted mode hides the coins. */
    fun isRestricted(): Boolean = ClassplusApplication.restrictedMode == 1

    /** Whether the organisation may buy SMS and live-class credits in the app. */
    fun isSmsRechargeEnabled(): Boolean = dataManager.organizationDetails?.isSmsRechargeEnabled == 1

    /**
     * Null when no user is signed in or no name is stored.
     */
    fun getUserName(): String? = dataManager.userName

    /**
     * Null when there is no session user or no picture.
     */
    fun getProfileImageUrl(): String? = dataManager.sessionUser?.imageUrl

    fun fetchDashboard() {
        // Progress is shown before the request. It is dismissed on both success and error, but
        // only while the view is attached.
        mvpView?.showProgress()
        compositeDisposable.add(dataManager.getTutorDashboard(dataManager.token)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                mvpView.showDashboard(response)
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                // Errors other than RetrofitException are passed on as null, with an empty Bundle.
                handleApiError(throwable as? RetrofitException, Bundle(), "API_TUTOR_DASHBOARD")
            })
    }
}
