/*
 * Opens a test's statistics from the home as a tutor. It checks the appeared count and average,
 * the student order under repeated header taps, the leaderboard order and ranks, and that Edit
 * swaps in the marks fragment. Waits combine StandIn.idleUntil with the presenter's isLoading, so
 * a list read between a tap and the reload is not taken as the result. names measures and lays the
 * list out by hand before reading its rows, so childCount covers every visible row.
 */
package co.classplus.app.freetest

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import app.test.marks.TestMarksFragment
import app.ui.teststats.TestStatsFragment
import co.classplus.app.testshw.StandIn
import co.classplus.app.ui.common.leaderboard.LeaderBoardActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the home: a test's saved marks and their average on its statistics screen, sorted by score and by name; its leaderboard. */
@RunWith(RobolectricTestRunner::class)
class TestStatsTest {

    /**
     * One server for the class; start and stop run once around all its tests.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    private fun names(list: RecyclerView): List<String> {
        // A measure spec of 0 is UNSPECIFIED with no size; layout then fixes 1000×4000 px, tall
        // enough for all four rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun TestStatsFragment.sortsTo(header: View, vararg expected: String) {
        header.performClick()
        // Passes only once loading has ended and the row order matches, so a stale order cannot
        // satisfy the wait.
        StandIn.idleUntil { !presenter.isLoading() && names(binding.rvStudents) == expected.toList() }
    }

    @Test
    fun savedMarksShowSortedByScoreThenByNameTheLeaderboardRanksThemAndEditOpensTheMarks() {
        StandIn.signIn(BatchTestSupport.TUTOR)
        val activity = BatchTestSupport.openTestFromHome("Chemistry Class 12", "Chapter test 3")
        StandIn.idleUntil {
            // The safe cast yields null until the stats fragment is in the container, so the wait
            // keeps polling instead of throwing.
            val f = activity.supportFragmentManager.findFragmentById(R.id.test_performance_container) as? TestStatsFragment
            f?.view != null && !f.presenter.isLoading() && f.adapter.itemCount == 4
        }
        val stats = activity.supportFragmentManager.findFragmentById(R.id.test_performance_container) as TestStatsFragment
        assertEquals("4", stats.binding.tvAppearedStudents.text.toString())
        // 31.25 for 4 students means the saved marks total 125 (125 / 4).
        assertEquals("31.25", stats.binding.tvAvgMarks.text.toString())

        // First page ascending by score; score taps go ascending then descending, name taps A-Z then Z-A.
        StandIn.idleUntil { names(stats.binding.rvStudents) == listOf("Chetan Roy", "Ira Sen", "Rohan Das", "Bela Das") }
        stats.sortsTo(stats.binding.llScore, "Chetan Roy", "Ira Sen", "Rohan Das", "Bela Das")
        stats.sortsTo(stats.binding.llScore, "Bela Das", "Rohan Das", "Ira Sen", "Chetan Roy")
        stats.sortsTo(stats.binding.llStudents, "Bela Das", "Chetan Roy", "Ira Sen", "Rohan Das")
        stats.sortsTo(stats.binding.llStudents, "Rohan Das", "Ira Sen", "Chetan Roy", "Bela Das")

        // The leaderboard: best first, the fourth by its number.
        stats.binding.bShowLeaderBoard.performClick()
        // The leaderboard is built from the intent the stats screen started.
        val board = Robolectric.buildActivity(LeaderBoardActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = board.findViewById<RecyclerView>(R.id.rv_leaderboard)
        StandIn.idleUntil { list.adapter?.itemCount == 4 }
        // Best first: the same order as the descending score sort above.
        assertEquals(listOf("Bela Das", "Rohan Das", "Ira Sen", "Chetan Roy"), names(list))
        // Ranks are shown with a leading #, so the fourth row reads #4.
        assertEquals("#4", list.getChildAt(3).findViewById<TextView>(R.id.tv_rank).text.toString())

        stats.binding.bEditMarks.performClick()
        // Edit replaces the content of the same container with the marks fragment rather than
        // starting a new screen.
        StandIn.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.test_performance_container) is TestMarksFragment }
    }
}
