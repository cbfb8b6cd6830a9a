/*
 * Loads the stats of one batch test once, when the screen is created, and lists the ranked
 * students. The request asks for the first 100 students by scored marks, highest first. The rows
 * are then filtered and ordered by rank before being passed to StudentMarksAdapter along with the
 * test's maximum marks.
 */
package co.classplus.app.ui.common.leaderboard

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.marks.adapter.StudentMarksAdapter
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.tests.stats.StudentMarks
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import io.reactivex.disposables.CompositeDisposable

/**
 * The leaderboard of the batch test it is sent (PARAM_BATCH_TEST_ID; PARAM_TEST_ID and PARAM_TYPE name the
 * test and its scope): the students who took it, best first, with their rank and marks.
 */
class LeaderBoardActivity : BaseActivity(), StudentMarksAdapter.OnItemActionListener {

    private val disposables = CompositeDisposable()
    /**
     * Filled once from the response and then handed to the adapter.
     */
    val ranked = ArrayList<StudentMarks>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_board)
        setTitle(R.string.plain_title_leader_board)
        val list = findViewById<RecyclerView>(R.id.rv_leaderboard)
        list.layoutManager = LinearLayoutManager(this)
        val app = ClassplusApplication.instance
        val dataManager = app.getDataManager()
        // The page starts at 0 and holds 100 students, so anyone beyond the first 100 by marks
        // never appears.
        disposables.add(dataManager.getTestStats(dataManager.accessToken, intent.getIntExtra("PARAM_BATCH_TEST_ID", 0), 0, 100, "scoredMarks", "desc")
            .subscribeOn(app.getSchedulerProvider().io())
            .observeOn(app.getSchedulerProvider().ui())
            .subscribe({ response ->
                val stats = response.data ?: return@subscribe
                // Keeps only students who have marks and a positive rank, then sorts them by rank
                // ascending. For example, ranks 2, 1 and 0 become 1, 2, and the rank-0 row is
                // dropped.
                ranked.addAll(stats.students.filter { it.marks != null && it.rank > 0 }.sortedBy { it.rank })
                list.adapter = StudentMarksAdapter(this, ranked, stats.maxMarks, this, false, false)
                // The no-ranks text shows only when the filter left nothing. A response with no
                // data returns earlier and leaves the screen blank.
                findViewById<View>(R.id.tv_no_ranks).visibility = if (ranked.isEmpty()) View.VISIBLE else View.GONE
            }) { showMessage(R.string.error_fetching_stats_try_again) })
    }

    override fun onItemAction(studentMarks: StudentMarks, hasSolution: Boolean) {}

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
