/*
 * Runs the network calls behind TestPerformanceActivity: one stats request and two save requests.
 * All of them run on the io scheduler, deliver on the UI scheduler and are added to the shared
 * CompositeDisposable. Each callback first returns if the view has been detached, then hides
 * loading. It then either passes the result on or hands the error to handleApiError with a tag
 * naming the call. Both saves share one helper, so a marks save and a total save both end in
 * onMarksSaved.
 */
package co.classplus.app.ui.tutor.testdetails

import co.classplus.app.data.model.tests.TestSections
import co.classplus.app.data.model.tests.stats.BatchStats
import co.classplus.app.data.model.tests.stats.StudentMarks
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** A test's statistics for its tutor, and the marks (or the total and sections) the tutor saves. */
class TestPerformancePresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<TestPerformancePresenter.View>(dataManager, schedulerProvider, compositeDisposable) {

    interface View : MvpView {
        fun onStatsLoaded(stats: BatchStats)
        fun onMarksSaved()
    }

    fun loadStats(batchTestId: Int) {
        mvpView?.showLoading()
        // The arguments after batchTestId (0, 20, null and "desc") are fixed here for every load.
        compositeDisposable.add(dataManager.getTestStats(dataManager.accessToken, batchTestId, 0, 20, null, "desc")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // A response with null data ends after hiding loading, without calling
                // onStatsLoaded.
                response.data?.let { mvpView.onStatsLoaded(it) }
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(error as? RetrofitException, null, "API_TEST_STATS")
            })
    }

    /** The marks of the students whose rows changed (null marks: absent; per section when given), out of [totalMarks]. */
    fun saveStudentMarks(batchTestId: Int, totalMarks: Int, students: List<StudentMarks>, sendSms: Boolean) {
        val list = JsonArray()
        students.forEach { s ->
            list.add(JsonObject().apply {
                addProperty("studentId", s.studentId)
                // Negative marks and null marks both become a JSON null; for example, -1 and null
                // both send "marks": null, while 0 stays 0.
                addProperty("marks", s.marks?.takeIf { it >= 0 })
                // Sections are turned into JSON by Gson as they are, and the key is left out
                // entirely for a student without them.
                s.sectionsList?.let { add("sectionsList", Gson().toJsonTree(it)) }
            })
        }
        val request = JsonObject().apply {
            addProperty("maxMarks", totalMarks)
            addProperty("sendSms", sendSms)
            add("students", list)
        }
        save(dataManager.saveTestMarks(dataManager.accessToken, batchTestId, request), "API_SAVE_MARKS")
    }

    /** The test's total marks, and its sections when given. */
    fun submitMarks(batchTestId: Int, sections: List<TestSections>?, totalMarks: Int) {
        val request = JsonObject().apply {
            // Here maxMarks is sent as a string, for example "40", whereas saveStudentMarks sends
            // it as a number.
            addProperty("maxMarks", totalMarks.toString())
            // Without sections, the request holds only maxMarks.
            if (sections != null) add("sections", Gson().toJsonTree(sections))
        }
        save(dataManager.updateTest(dataManager.accessToken, batchTestId, request), "API_SUBMIT_MARKS")
    }

    /**
     * Takes any Observable because only arrival matters; hideLoading and onMarksSaved run for each
     * item it emits.
     */
    private fun save(call: io.reactivex.Observable<*>, tag: String) {
        mvpView?.showLoading()
        compositeDisposable.add(call
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.onMarksSaved()
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // error as? RetrofitException gives null for any other throwable, and
                // handleApiError receives that null as it is.
                handleApiError(error as? RetrofitException, null, tag)
            })
    }
}
