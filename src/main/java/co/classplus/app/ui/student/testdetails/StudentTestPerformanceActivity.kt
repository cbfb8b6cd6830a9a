package co.classplus.app.ui.student.testdetails

import android.os.Bundle
import android.widget.TextView
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.tests.stats.BatchStats
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A student's result in a test (param_test) of a batch (param_batch_details): the test and batch names
 * and, sent [STATUS] true, the student's marks out of the test's, per section where the test has them
 * (the test's statistics, which hold the student's own row).
 */
class StudentTestPerformanceActivity : BaseActivity2() {

    private val disposables = CompositeDisposable()

    @Suppress("DEPRECATION")
    private val test: TestBaseModel? get() = intent.getParcelableExtra("param_test")

    @Suppress("DEPRECATION")
    private val batch: BatchBaseModel? get() = intent.getParcelableExtra("param_batch_details")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_screen)
        title = getString(R.string.btests_test_performance)
        findViewById<TextView>(R.id.tv_plain_title).text = test?.testName
        findViewById<TextView>(R.id.tv_plain_detail).text = batch?.name
        // Unless STATUS is true no stats call is made, and the detail shows only the batch name.
        if (intent.getBooleanExtra(STATUS, false)) loadResult()
    }

    private fun loadResult() {
        showProgress(true)
        // A test without a batchTestId asks for test 0.
        disposables.add(dataManager.getTestStats(dataManager.accessToken, test?.batchTestId ?: 0, 0, 1, null, null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                showProgress(false)
                response.data?.let { showResult(it) }
            }) { error ->
                showProgress(false)
                handleApiError(error as? RetrofitException, null, "API_TEST_STATS")
            })
    }

    private fun showResult(stats: BatchStats) {
        // The first student row is taken as the student's own.
        val mine = stats.students?.firstOrNull()
        val lines = mutableListOf(batch?.name)
        // Without marks, the no-marks line stands in place of the score, and the sections below
        // are left out.
        lines += mine?.marks?.let { getString(R.string.btests_your_marks, number(it), number(stats.maxMarks)) }
            ?: getString(R.string.btests_no_marks)
        mine?.marks?.let {
            mine.sectionsList?.forEach { s ->
                lines += getString(R.string.btests_section_marks, s.sectionName, number(s.scoredMarks), number(s.maxMarks))
            }
        }
        // Null lines, such as a missing batch name, are dropped. The result replaces the
        // batch-only text set in onCreate.
        findViewById<TextView>(R.id.tv_plain_detail).text = lines.filterNotNull().joinToString("\n")
    }

    /** 15.0 as "15", 7.5 as "7.5", none as "-". */
    private fun number(value: Number?): String =
        value?.toDouble()?.let { if (it % 1 == 0.0) it.toLong().toString() else it.toString() } ?: "-"

    override fun onDestroy() {
        // Disposing cancels a pending stats call, so it never reaches the closed screen.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        /** True: the student's marks are shown; false: the test is shown without them. */
        const val STATUS = "PARAM_STATUS"
    }
}
