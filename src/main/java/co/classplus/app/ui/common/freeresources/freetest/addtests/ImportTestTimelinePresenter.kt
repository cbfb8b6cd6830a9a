/*
 * Builds the update body for one free test from its attempts count and window, sends it through
 * DataManager.updateFreeTest, and reports the outcome to the attached View.
 */
package co.classplus.app.ui.common.freeresources.freetest.addtests

import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Saves a free test's allowed attempts (-1: unlimited) and its window (null ends: any time). */
class ImportTestTimelinePresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<ImportTestTimelinePresenter.View>(dataManager, schedulerProvider, compositeDisposable) {

    interface View : MvpView {
        fun onTimelineSaved()
    }

    /**
     * The three values are sent as given. The -1 for attempts and null times are not converted
     * here, and a null time is added to the JSON object as a JSON null. The view is told only on
     * success; a failure goes to handleApiError and leaves the screen open.
     */
    fun saveTimeline(testId: Int, attempts: Int, startMillis: Long?, endMillis: Long?) {
        val request = JsonObject().apply {
            addProperty("noOfAttempts", attempts)
            addProperty("epochStartTime", startMillis)
            addProperty("epochEndTime", endMillis)
        }
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.updateFreeTest(testId, request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // Skips the view if it detached while the call was running.
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.onTimelineSaved()
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(error as? RetrofitException, null, "API_UPDATE_FREE_TEST")
            })
    }
}
