/*
 * Lists the tutor's tests that can be imported into the free-tests library and imports the chosen
 * ones. Each action is one server call, run on the io scheduler and delivered on the ui scheduler.
 * The attached View shows a loader before each call, then gets back either the list or an
 * import-done signal. Failures go to handleApiError under a tag for each call. Every result first
 * checks that the view is still attached, because a screen closed during the call would otherwise
 * be touched after it detached.
 */
package co.classplus.app.ui.common.freeresources.freetest.addtests

import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** The tutor's online tests that can be added to the free-tests library, and adding the picked ones. */
class ImportFreeTestPresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<ImportFreeTestPresenter.View>(dataManager, schedulerProvider, compositeDisposable) {

    interface View : MvpView {
        fun showTests(tests: ArrayList<NameId>)
        fun onTestsImported()
    }

    /**
     * Fetches the importable tests. A response with null data is shown as an empty list, so the
     * view always receives a list.
     */
    fun loadTests() {
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.importableFreeTests
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.showTests(it.data ?: ArrayList())
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(error as? RetrofitException, null, "API_IMPORTABLE_FREE_TESTS")
            })
    }

    /**
     * Sends all chosen ids in one request. On success the view only learns that the import
     * finished, not which tests were added.
     */
    fun importTests(testIds: List<Int>) {
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.importFreeTests(testIds)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.onTestsImported()
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(error as? RetrofitException, null, "API_IMPORT_FREE_TESTS")
            })
    }
}
