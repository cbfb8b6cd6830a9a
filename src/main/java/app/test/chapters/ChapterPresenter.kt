/*
 * Requests the chapters for a subject within a batch using the stored access token, and passes the
 * list to the chapter view. Progress is shown before the call and dismissed on either outcome,
 * provided the view is still attached.
 */
package app.test.chapters

import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads the chapters a test can be set on: those of the test's subject in its batch. */
class ChapterPresenter<V : ChapterView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadTests(subjectId: Int, batchId: Int) {
        mvpView?.showProgress()
        // The batch id goes before the subject id, the reverse of this method's parameter order.
        compositeDisposable.add(dataManager.getTestChapters(dataManager.accessToken, batchId, subjectId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                // Missing data becomes an empty list, so on success the view always receives a
                // non-null list.
                mvpView.setChapters(response.data?.list ?: arrayListOf())
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                // Failures go to the base presenter's error handling under the API_TEST_CHAPTERS
                // tag.
                handleApiError(error as? RetrofitException, null, "API_TEST_CHAPTERS")
            })
    }
}
