/*
 * Fetches the student dashboard and batch tests through dataManager on the io scheduler and hands
 * the results to the view on the ui scheduler. Each subscription is added to compositeDisposable.
 * A RetrofitException failure goes to handleError together with an API tag and, for batch tests, a
 * Bundle. onRetry turns that tag and Bundle back into the matching load call. The class also
 * formats UTC timestamps for the adapter's time labels.
 */
package pe

import android.os.Bundle
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.thor.irjez.R
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider
import app.util.DateUtils

class StudentDashboardPresenter<V : DashboardView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    DashboardAdapterListener<V> {

    override fun loadDashboard() {
        view.showLoading()

        // A stored batchId of -1 is sent as null, so the request carries no batch filter.
        compositeDisposable.add(
            dataManager.getStudentDashboard(dataManager.userId, if (dataManager.batchId == -1) null else dataManager.batchId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ dashboardModel ->
                    if (!isViewAttached) return@subscribe
                    // Both callbacks return at once if the view is no longer attached, so the view
                    // is never touched after detaching; loading is hidden only while attached.
                    view.hideLoading()
                    view.showDashboard(dashboardModel.studentDashboard)
                }, { error ->
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    // Other error types only hide loading and are not reported further.
                    if (error is RetrofitException) {
                        handleError(error, null, API_DASHBOARD_DETAILS)
                    }
                })
        )
    }

    override fun loadBatchTests(batchCode: String?) {
        view.showLoading()

        compositeDisposable.add(
            dataManager.getStudentBatchTests(dataManager.userId, batchCode, if (dataManager.batchId == -1) null else dataManager.batchId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ dashboardModel ->
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    view.showBatchTests(dashboardModel.testsList)
                }, { error ->
                    if (!isViewAttached) return@subscribe
                    view.hideLoading()
                    // Keeps batchCode so that onRetry can repeat the same request.
                    val data = Bundle()
                    data.putString(PARAM_BATCH_CODE, batchCode)
                    if (error is RetrofitException) {
                        handleError(error, data, API_BATCH_TESTS)
                    }
                })
        )
    }

    override fun onRetry(data: Bundle?, apiTag: String?) {
        // A tag that matches neither constant does nothing.
        when (apiTag) {
            API_DASHBOARD_DETAILS -> {
                loadDashboard()
            }

            API_BATCH_TESTS -> {
                loadBatchTests(data?.getString(PARAM_BATCH_CODE))
            }
        }
    }

    /**
     * Parses the same string twice with a pattern that ends in a literal 'Z'. One parse yields
     * DATE_FORMAT and the other TIME_FORMAT, and the comma_separated_full_date_time template joins
     * the two.
     */
    override fun formatDateTime(timeInUTC: String?): String {
        return String.format(
            ClassplusApplication.context.getString(R.string.comma_separated_full_date_time),
            DateUtils.convertDateFormat(timeInUTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.DATE_FORMAT),
            DateUtils.convertDateFormat(timeInUTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.TIME_FORMAT)
        )
    }

    companion object {
        /**
         * These tags must match between the handleError calls and onRetry, or a retry finds no
         * branch.
         */
        private const val API_DASHBOARD_DETAILS = "API_DASHBOARD_DETAILS"
        private const val API_BATCH_TESTS = "API_BATCH_TESTS"
        private const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
    }
}
