/*
 * Shows a student's dashboard in a layout built entirely in code. At the top is a summary line,
 * below it a row of batch buttons, and under those a RecyclerView of the chosen batch's tests. The
 * presenter comes from the app injector and is attached before the first load. It calls back into
 * showDashboard and showBatchTests. showDashboard then asks the presenter for the first batch's
 * tests, so the list fills without a tap.
 */
package pe

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import co.classplus.app.data.model.student.dashboard.StudentDashboard
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The student's dashboard: a summary of their tests and one button per batch; choosing a batch
 * lists its tests with the student's marks.
 */
class StudentDashboardActivity : BaseActivity(), DashboardView {

    lateinit var presenter: StudentDashboardPresenter<DashboardView>
    lateinit var adapter: BatchTestAdapter
    private lateinit var summary: TextView
    private lateinit var batches: LinearLayout

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injector returns an untyped presenter, and the cast fixes its view type to
        // DashboardView.
        presenter = ClassplusApplication.instance.getInjector()
            .get(StudentDashboardPresenter::class.java) as StudentDashboardPresenter<DashboardView>
        // Attached before loadDashboard so the presenter's results reach this activity.
        presenter.attachView(this)
        adapter = BatchTestAdapter(arrayListOf(), this, presenter)
        summary = TextView(this)
        batches = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
            addView(summary)
            addView(batches)
            addView(RecyclerView(context).apply {
                id = R.id.rv_batch_tests
                layoutManager = LinearLayoutManager(context)
                adapter = this@StudentDashboardActivity.adapter
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        presenter.loadDashboard()
    }

    override fun showDashboard(dashboard: StudentDashboard?) {
        // A null dashboard leaves the current summary and buttons as they are.
        dashboard ?: return
        summary.text = getString(R.string.tests_summary, dashboard.testsTaken, dashboard.upcomingTests)
        // Old buttons are removed so that a repeated load does not duplicate them.
        batches.removeAllViews()
        dashboard.batches.orEmpty().forEach { batch ->
            batches.addView(Button(this).apply {
                text = batch.name
                setOnClickListener { presenter.loadBatchTests(batch.batchCode) }
            })
        }
        // Loads the first batch's tests automatically. Nothing is loaded when the dashboard has no
        // batches.
        dashboard.batches?.firstOrNull()?.let { presenter.loadBatchTests(it.batchCode) }
    }

    override fun showBatchTests(tests: ArrayList<StudentBatchTest>?) {
        adapter.updateTests(tests)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling into a view that is being
        // destroyed.
        presenter.detachView()
        super.onDestroy()
    }
}
