/*
 * The attempts line appears at once through itemLines. The screen then requests the test's stats
 * and replaces the detail text with marks, rank, average and attempts once the response arrives.
 * The request is held in a CompositeDisposable that onDestroy disposes, so a response that arrives
 * after destruction no longer writes to the view.
 */
package co.classplus.app.ui.common.videostore.teststats

import android.os.Bundle
import android.widget.TextView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The user's figures in the course test it is sent (PARAM_COURSE_ID, PARAM_BATCH_TEST_ID,
 * PARAM_TEST_NAME), from the server: their marks, their rank among those who took it, the average,
 * and the attempts they have left (PARAM_NO_OF_ATTEMPTS; a negative count is unlimited).
 */
class StoreTestStatsActivity : PlainScreenActivity() {

    private val disposables = CompositeDisposable()

    override fun screenTitle(): CharSequence? = text("PARAM_TEST_NAME") ?: getString(R.string.plain_title_store_test_stats)

    override fun itemLines(): List<Any?> = listOf(attemptsLeft())

    /**
     * A missing extra defaults to -1. That value, like any negative count, yields null, and
     * listOfNotNull then drops the line. For example, 3 gives "Attempts left: 3".
     */
    private fun attemptsLeft(): String? =
        intent.getIntExtra("PARAM_NO_OF_ATTEMPTS", -1).takeIf { it >= 0 }?.let { "Attempts left: $it" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val detail = findViewById<TextView>(R.id.tv_plain_detail)
        // A missing or non-numeric test id returns before any request is made, leaving only the
        // base screen.
        val testId = text("PARAM_BATCH_TEST_ID")?.toIntOrNull() ?: return
        disposables.add(ClassplusApplication.instance.getDataManager()
            .getCourseTestStats(intent.getIntExtra("PARAM_COURSE_ID", -1), testId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val stats = response.data ?: return@subscribe
                // The first student entry is taken as the user's own. With no entries, the marks
                // and rank lines are left out, and the average and attempts lines remain.
                val mine = stats.students?.firstOrNull()
                // A 37.5 out of 50 shows "Your marks: 38 / 50". An average of 41.25 shows "Average
                // marks: 41.3".
                detail.text = listOfNotNull(
                    mine?.marks?.let { "Your marks: %.0f / %.0f".format(it, stats.maxMarks) },
                    mine?.let { "Your rank: ${it.rank} of ${stats.appearedStudents}" },
                    "Average marks: %.1f".format(stats.avgMarks),
                    attemptsLeft()
                ).joinToString("\n")
            }) { throwable ->
                detail.text = (throwable as? RetrofitException)?.getErrorMessage() ?: getString(R.string.error_occurred_try_again)
            })
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
