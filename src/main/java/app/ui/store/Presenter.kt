/*
 * Fetches the store's tabs on the IO scheduler and hands them to the attached StoreTabsView on the
 * UI scheduler. Help videos that arrive with the tabs are written into the data manager, and
 * getHelpVideos later returns a copy of them. A failure goes through handleApiError with the
 * "API_STORE_TABS" tag before the view gets a message.
 */
package app.ui.store

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/** The store's tabs from the server; the help videos that came with them are kept for the next visit. */
class Presenter<V : StoreTabsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * The subscription is added to compositeDisposable, where the presenter's other subscriptions
     * are also kept.
     */
    fun fetchStoreTabs() {
        compositeDisposable.add(
            dataManager.getStoreTabs()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    response.data?.helpVideos?.let { dataManager.storeHelpVideos = it }
                    // The help videos above are stored even when the view has gone; only the tabs
                    // need a view.
                    if (isViewAttached) mvpView.showTabs(response.data?.tabs)
                }) { throwable ->
                    if (isViewAttached) {
                        // A failure that is not a RetrofitException passes null to handleApiError.
                        val error = throwable as? RetrofitException
                        handleApiError(error, Bundle(), "API_STORE_TABS")
                        // The message falls back from Retrofit's message to the throwable's own,
                        // then to an empty string; for example, a plain exception with the message
                        // "timeout" shows "timeout".
                        mvpView.showError(error?.errorMessage ?: throwable.message ?: "")
                    }
                })
    }

    /**
     * Each call returns a new list, so a caller can change it without changing the stored one;
     * returns null when nothing is stored.
     */
    fun getHelpVideos(): ArrayList<HelpVideoData?>? = dataManager.storeHelpVideos?.let { ArrayList(it) }

    /** Help on selling courses is for tutors. */
    fun shouldShowHelp(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value
}
