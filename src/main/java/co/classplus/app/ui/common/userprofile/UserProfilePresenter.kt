/*
 * Fetches a user's profile with the stored token and hands its data to the attached
 * UserProfileView. Both callbacks return early once the view has detached, so a late answer
 * touches no destroyed screen.
 */
package co.classplus.app.ui.common.userprofile

import android.os.Bundle
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads whom a profile shows and the tabs the server names for them. */
class UserProfilePresenter @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<UserProfileView>(dataManager, schedulerProvider, compositeDisposable) {

    fun fetchProfile(userId: Int) {
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.getUserProfile(dataManager.token, userId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // A response without data only hides the loading, and no tabs are shown.
                response.data?.let { mvpView.showProfile(it) }
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // A failure of another type reaches handleApiError as null, with an empty Bundle
                // and this call's tag.
                handleApiError(throwable as? RetrofitException, Bundle(), "API_USER_PROFILE")
            })
    }
}
