/*
 * Builds a save request for a test and sends it, then hands the saved test back to the view.
 * saveTest serialises the test with Gson and lays the extra JSON fields over it. It then picks the
 * update call, keyed by batchTestId, or the create call, keyed by batchCode. The reply is observed
 * on the UI scheduler and each path first checks that the view is still attached. Success passes
 * the test, with any id and sharing data from the response, to onTestSaved; failure goes to
 * handleApiError with an edit or create label.
 */
package co.classplus.app.ui.tutor.createtest

import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import co.classplus.app.ui.common.appSharability.data.AppSharingData
import com.google.gson.Gson
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Saves the test the create-test steps put together: a new one in its batch, or the edited one. */
class CreateTestPresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<CreateTestPresenter.View>(dataManager, schedulerProvider, compositeDisposable) {

    interface View : MvpView {
        fun onTestSaved(test: TestBaseModel, sharing: AppSharingData?)
    }

    /** The request: the test's fields plus [extras] (sections, marks, SMS). */
    fun saveTest(test: TestBaseModel, extras: JsonObject, isEdit: Boolean) {
        val request = Gson().toJsonTree(test).asJsonObject
        // Extras are added after the test's own fields, so an extra with the same key as a test
        // field replaces it in the request.
        extras.entrySet().forEach { (key, value) -> request.add(key, value) }
        val call = if (isEdit) dataManager.updateTest(dataManager.accessToken, test.batchTestId, request)
        else dataManager.createTest(dataManager.accessToken, test.batchCode, request)
        mvpView?.showLoading()
        compositeDisposable.add(call
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // When the response carries batchTestId, it overwrites the test's id before the
                // callback, so after a create the caller gets the id the server gave.
                response.data?.get("batchTestId")?.let { test.batchTestId = it.asInt }
                mvpView.onTestSaved(test, response.data?.get("sharingData")?.let { Gson().fromJson(it, AppSharingData::class.java) })
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(error as? RetrofitException, null, if (isEdit) "API_EDIT_TEST" else "API_CREATE_TEST")
            })
    }
}
