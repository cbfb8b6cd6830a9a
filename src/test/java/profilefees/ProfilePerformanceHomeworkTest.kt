package profilefees

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.student.performance.PerformanceFilterFragment
import app.studentprofile.adapter.AssignmentListFragment
import app.util.DeeplinkRoutes
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.student.homework.AssignmentDetailActivity
import co.thor.irjez.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile's performance and homework tabs list the student's own, and their batch filter narrows them. */
@RunWith(RobolectricTestRunner::class)
class ProfilePerformanceHomeworkTest : ProfileFeesTestBase() {

    /** Rohan (user 2) is in a second batch too, with a test he took and a homework. */
    @Before
    fun secondBatch() {
        fun add(name: String, json: String) = server.store.insert(name, JsonParser.parseString(json).asJsonObject)
        add("studentBatches", """{"studentId": 2, "batchId": 5401, "batchCode": "SCI9", "name": "Science 9"}""")
        add("tests", """{"id": 5401, "batchCode": "SCI9", "batchId": 5401, "testName": "Motion quiz", "testType": 1,
            "tutorName": "Asha Verma", "startTime": "2026-11-25T04:30:00.000Z", "maxMarks": 25}""")
        add("testMarks", """{"testId": 5401, "studentId": 2, "scoredMarks": 20}""")
        add("homework", """{"id": 5401, "batchCode": "SCI9", "topic": "Motion problems", "startDate": 1700000000000,
            "submissionDate": 4102444800000, "tutorId": 1, "tutorName": "Asha Verma", "attachments": []}""")
    }

    /** Rohan's profile from the tutor's home, its tab titled [tab] tapped. */
    private fun openProfile(tab: String): UserProfileActivity =
        openStudentProfile("Rohan Das").also { it.tapTab(tab) }

    private fun UserProfileActivity.shownTab() = supportFragmentManager.fragments.firstOrNull { it.isResumed }

    /** Row [i] of [list] as the adapter binds it. */
    private fun row(list: RecyclerView, i: Int) = list.adapter!!.let { a ->
        a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }

    /** Opens the filter from the list's header, ticks the batch named [batch] and applies. */
    private fun filterByBatch(list: RecyclerView, batch: String) {
        row(list, 0).findViewById<android.view.View>(R.id.ll_filter).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        idleUntil { sheet.isShowing }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val batches = sheet.findViewById<RecyclerView>(R.id.rv_Batches)
        val index = (0 until batches.adapter!!.itemCount).firstOrNull {
            row(batches, it).findViewById<TextView>(R.id.tv_batch_name).text.toString() == batch
        } ?: fail("no batch $batch in the filter") as Nothing
        row(batches, index).findViewById<CheckBox>(R.id.cb_batch).performClick()
        sheet.findViewById<android.view.View>(R.id.btn_apply_payment_filter).performClick()
    }

    @Test
    fun performanceFilterNarrowsTheTests() {
        signIn("9876500001") // the tutor
        val profile = openProfile("Performance")
        val tab = { profile.shownTab() as? PerformanceFilterFragment }
        val list = { tab()?.view?.findViewById<RecyclerView>(R.id.performance_list) }
        // The header, the chart and the two tests Rohan took, latest first.
        idleUntil { list()?.adapter?.itemCount == 4 }
        assertEquals("Motion quiz", row(list()!!, 2).findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Weekly test 1", row(list()!!, 3).findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Tests (2)", row(list()!!, 0).findViewById<TextView>(R.id.testsCount).text.toString())

        filterByBatch(list()!!, "Maths 10")
        idleUntil { list()?.adapter?.itemCount == 3 }
        assertEquals("Weekly test 1", row(list()!!, 2).findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Maths 10", row(list()!!, 2).findViewById<TextView>(R.id.batchName).text.toString())
    }

    @Test
    fun anOnlineCmsTestShowsTheTimesItRunsBetween() {
        signIn("9876500001") // the tutor
        // Rohan took the batch's CMS quiz too: an online test with a start and an end.
        server.store.insert("testMarks", JsonParser.parseString("""{"testId": 2, "studentId": 2, "scoredMarks": 15}""").asJsonObject)
        val profile = openProfile("Performance")
        val list = { (profile.shownTab() as? PerformanceFilterFragment)?.view?.findViewById<RecyclerView>(R.id.performance_list) }
        idleUntil { list()?.adapter?.itemCount == 5 }
        val quiz = row(list()!!, 3)
        assertEquals("Fractions quiz", quiz.findViewById<TextView>(R.id.name).text.toString())
        // Two times of day (in the device's zone), not the test's date twice.
        val timings = quiz.findViewById<TextView>(R.id.tv_timings).text.toString()
        assertTrue(timings, timings.matches(Regex("\\d\\d:\\d\\d [AP]M - \\d\\d:\\d\\d [AP]M")))
    }

    @Test
    fun homeworkTabListsTheUsersHomeworkAndTheBatchFilterNarrowsIt() {
        signIn("9876500001") // the tutor
        server.store.insert("studentBatches", JsonParser.parseString("""{"studentId": 2, "batchId": 5402, "batchCode": "ENG9", "name": "English 9"}""").asJsonObject)
        val profile = openProfile("Homework")
        val tab = { profile.shownTab() as? AssignmentListFragment }
        val list = { tab()?.view?.findViewById<RecyclerView>(R.id.assignments_list) }
        idleUntil { list()?.adapter?.itemCount == 3 }
        val topics = (1..2).map { row(list()!!, it).findViewById<TextView>(R.id.tvAssignmentName).text.toString() }
        assertEquals(setOf("Fractions worksheet", "Motion problems"), topics.toSet())

        // A batch with no homework (English 9): the header still counts what is listed.
        filterByBatch(list()!!, "English 9")
        idleUntil { list()?.adapter?.itemCount == 1 }
        assertEquals("Homework (0)", row(list()!!, 0).findViewById<TextView>(R.id.tvAssignmentText).text.toString())

        filterByBatch(list()!!, "Science 9")
        idleUntil { list()?.adapter?.itemCount == 2 }
        val item = row(list()!!, 1)
        assertEquals("Motion problems", item.findViewById<TextView>(R.id.tvAssignmentName).text.toString())
        assertEquals("Pending", item.findViewById<TextView>(R.id.tv_hw_status).text.toString())

        // The homework opens through its deeplink.
        item.performClick()
        val opened = shadowOf(profile).nextStartedActivity
        assertEquals(AssignmentDetailActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE) == "5401")
    }
}
