/*
 * Fetches a chapter's test topics for a batch off the main thread and hands them to the view on
 * the UI thread. The request is added to the presenter's composite disposable, so disposing that
 * stops it; results that arrive after the view detaches are dropped.
 */
package fh

import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads a chapter's online tests (topics): the tutor's own and all of them. */
class TopicSelectionPresenter<V : TopicSelectionView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun fetchTopics(chapterId: Int, batchId: Int) {
        // Progress is shown only if a view is attached; success and failure both dismiss it.
        mvpView?.showProgress()
        compositeDisposable.add(dataManager.getTestTopics(dataManager.accessToken, chapterId, batchId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                // A missing data body gives two empty lists, never null.
                mvpView.onTopicsLoaded(response.data?.tutorTopics ?: arrayListOf(), response.data?.allTopics ?: arrayListOf())
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                handleApiError(error as? RetrofitException, null, "API_TEST_TOPICS")
            })
    }
}
