/*
 * Fetches the store's tabs for a query string and passes them to the view. setTabQuery subscribes
 * on the io scheduler and delivers on the ui scheduler. On success it writes the tabs into
 * storeData and then shows them. On failure it puts the query in a Bundle under PARAM_QUERY and
 * gives it to onDialogResult with TAG_TABS. retry reads that same Bundle back and calls
 * setTabQuery again, so the tag and key must match on both sides.
 */
package store

import android.os.Bundle
import co.classplus.app.data.model.dynamicStore.DynamicStoreModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/** The store's tabs for a tab query; the last answer is kept in [storeData]. */
class StorePresenter<V : StoreView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    val storeData = DynamicStoreModel.DynamicStoreData()

    fun setTabQuery(query: String) {
        compositeDisposable.add(
            dataManager.getStoreTabsForQuery(query)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    storeData.tabs = response.data?.tabs
                    // storeData is updated even when no view is attached, so it always holds the
                    // latest answer.
                    if (isViewAttached) mvpView.showTabs(storeData.tabs)
                }) { throwable ->
                    if (isViewAttached) {
                        // Any other throwable gives a null errorType.
                        val error = throwable as? RetrofitException
                        mvpView.onDialogResult(Bundle().apply { putString(PARAM_QUERY, query) }, TAG_TABS,
                            error?.errorType)
                    }
                })
    }

    /** Repeats the failed call the tag names. */
    fun retry(bundle: Bundle?, tag: String?) {
        if (tag == TAG_TABS) bundle?.getString(PARAM_QUERY)?.let { setTabQuery(it) }
    }

    fun hasOfflineContent(): Boolean = dataManager.hasOfflineDownloads()

    companion object {
        const val TAG_TABS = "API_STORE_DYNAMIC_TABS"
        const val PARAM_QUERY = "PARAM_QUERY"
    }
}
