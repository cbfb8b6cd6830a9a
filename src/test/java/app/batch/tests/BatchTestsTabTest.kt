package app.batch.tests

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.classplus.app.ui.student.testdetails.StudentTestPerformanceActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** From the home: a batch's tests tab lists its tests in sections; the search narrows them; only students attempt, then see their marks. */
@RunWith(RobolectricTestRunner::class)
class BatchTestsTabTest {

    /**
     * A single server for both tests, so data added in one test (sections, marks) is seen by the
     * next.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /**
     * Each open reassigns it, so rows() reads the most recently opened screen.
     */
    private lateinit var list: RecyclerView

    /** The list's rows: a section's title or a test's name (with "+attempt" when its attempt button shows). */
    private fun rows(): List<String> {
        // Without measure and layout the list has no children. 5000 px holds every row.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        // Section rows have tv_date_status. Any other row must have a test name and an attempt
        // button, or this throws.
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.tv_date_status)?.text?.toString()
                ?: (row.findViewById<TextView>(R.id.tvTestName).text.toString() +
                    if (row.findViewById<View>(R.id.btnAttempt).visibility == View.VISIBLE) "+attempt" else "")
        }
    }

    /** The batch's details opened from the home by taps (a tutor's "All batches", a student's "My batches"), its Tests tab shown. */
    private fun open(details: BatchDetailsActivity): Pair<BatchDetailsActivity, BatchTestsFragment> {
        val fragment = BatchTestSupport.testsTab(details)
        list = fragment.requireView().findViewById(R.id.rv_tests)
        return details to fragment
    }

    @Test
    fun onlyStudentsAttemptAndThenSeeTheirMarks() {
        // Only students attempt: a student's ongoing online test has the button, which opens the page the server gives.
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val student = open(BatchTestSupport.openStudentBatchFromHome("Physics Class 11")).first
        idleUntil { rows().contains("Kinematics quiz+attempt") }
        // The index from rows() equals the child index because every row was laid out.
        list.getChildAt(rows().indexOf("Kinematics quiz+attempt")).findViewById<View>(R.id.btnAttempt).performClick()
        var opened: android.content.Intent? = null
        idleUntil {
            // Started activities are drained until the web page appears. Any other start is
            // skipped.
            opened = generateSequence { shadowOf(student).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == CMSWebviewActivity::class.java.name }
            opened != null
        }
        // The URL comes from the server and carries the test id 2601 and the student id 2.
        assertEquals("https://tests.example.com/attempt/2601?student=2", opened!!.getStringExtra("PARAM_CMS_URL"))

        // The attempt scored (per section), a tap on the test shows the student their marks.
        server.store.get("tests", 2601).add("sections", JsonParser.parseString(
            """[{"sectionId": 1, "sectionName": "Part A", "maxMarks": 8}, {"sectionId": 2, "sectionName": "Part B", "maxMarks": 12}]"""))
        // Scored 6 + 9 = 15, matching the total of 15.
        server.store.insert("testMarks", JsonParser.parseString("""{"testId": 2601, "studentId": 2, "scoredMarks": 15,
            "sections": [{"sectionName": "Part A", "scoredMarks": 6}, {"sectionName": "Part B", "scoredMarks": 9}]}""").asJsonObject)
        // Reopened so that the tab loads the test again with its marks.
        val again = open(BatchTestSupport.openStudentBatchFromHome("Physics Class 11")).first
        idleUntil { rows().contains("Kinematics quiz+attempt") }
        // A tap on the row itself, not on the attempt button, opens the performance screen.
        list.getChildAt(rows().indexOf("Kinematics quiz+attempt")).performClick()
        val tapped = generateSequence { shadowOf(again).nextStartedActivityForResult?.intent }
            .first { it.component?.className == StudentTestPerformanceActivity::class.java.name }
        // STATUS true marks the attempt as scored.
        assertEquals(true, tapped.getBooleanExtra(StudentTestPerformanceActivity.STATUS, false))
        val result = Robolectric.buildActivity(StudentTestPerformanceActivity::class.java, tapped).setup().get()
        val detail = result.findViewById<TextView>(R.id.tv_plain_detail)
        idleUntil { detail.text.contains("Your marks") }
        // Batch name, total, then one line per section in the order given.
        assertEquals("Physics Class 11\nYour marks: 15 / 20\nPart A: 6 / 8\nPart B: 9 / 12", detail.text.toString())
    }

    @Test
    fun theTabListsTheBatchsTestsAndTheSearchNarrowsThem() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val (details, fragment) = open(BatchTestSupport.openBatchFromHome("Physics Class 11"))

        // The batch's own tests (not another batch's), ongoing first; a tutor can't attempt them.
        idleUntil { rows().isNotEmpty() }
        // Sections run ongoing, upcoming, completed, each followed by its tests. No "+attempt"
        // appears for a tutor.
        assertEquals(listOf("Ongoing", "Kinematics quiz", "Upcoming", "Laws of motion", "Completed", "Units and measurement"), rows())

        // Back from a test's screen, the list reloads.
        list.getChildAt(rows().indexOf("Kinematics quiz")).performClick()
        // Even a cancelled result triggers the reload. The wait is for its refresh to end.
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivityForResult.intent, android.app.Activity.RESULT_CANCELED, null)
        idleUntil { !fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).isRefreshing }

        // The search asks the server for the tests whose name holds the text.
        fragment.requireView().findViewById<SearchView>(R.id.searchView).setQuery("motion", false)
        // The filtering happens on the server: only the matching test and its section remain.
        idleUntil { rows() == listOf("Upcoming", "Laws of motion") }

        // Cleared, the full list is back.
        fragment.requireView().findViewById<SearchView>(R.id.searchView).setQuery("", false)
        // 6 = three section titles + three tests.
        idleUntil { rows().size == 6 }
    }
}
