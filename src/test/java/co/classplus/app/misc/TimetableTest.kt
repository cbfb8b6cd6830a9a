/*
 * Tests the timetable tab against a StandInServer seeded once per class with four events: three
 * for today, one of them carrying a batch test, and one old event that the day's list must leave
 * out. openTimetable signs in by mobile, launches the home, selects the pager page that holds the
 * TimetableFragment and waits until every row is laid out. names reads the row titles after
 * forcing a tall layout. The tutor test adds, renames and deletes events through the event form
 * and the row menu, checking both the list and the server's store. The student test checks the
 * hidden menu and the test event's screen.
 */
package co.classplus.app.misc

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialogFragment
import app.timetable.presenter.TimetableFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.start.StartFlowTest
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.classplus.app.ui.tutor.home.timetable.create.CreateEventActivity
import co.thor.irjez.R
import com.google.gson.JsonObject
import home.BaseHomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The home's timetable tab: the day's events from the stand-in; a tutor adds, edits and deletes one; a test's event opens the test. */
@RunWith(RobolectricTestRunner::class)
class TimetableTest {

    companion object {
        lateinit var server: StandInServer
        /**
         * Uses the same yyyy-MM-dd form as the seeded dates, so three events fall on the current
         * day; Locale.US keeps the digits ASCII.
         */
        val today: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
            // Ids follow list order: Algebra 5001, Optics 5002, Old class 5003. The edit and
            // delete steps rely on 5001 being Algebra.
            listOf(today to "Algebra", today to "Optics", "2001-01-01" to "Old class").forEachIndexed { i, (date, name) ->
                server.store.insert("timetableEvents", JsonObject().apply {
                    addProperty("id", 5001 + i); addProperty("orgId", 1); addProperty("date", date)
                    addProperty("name", name); addProperty("tutorId", 1); addProperty("startTime", "10:00 AM"); addProperty("batchName", "Class 10")
                })
            }
            // A test's event: the ongoing online test of the student's batch.
            server.store.insert("timetableEvents", JsonObject().apply {
                addProperty("id", 5004); addProperty("orgId", 1); addProperty("date", today); addProperty("name", "Kinematics quiz")
                addProperty("tutorId", 1); addProperty("startTime", "11:00 AM"); addProperty("batchName", "Physics 11")
                // batchTestId 2601 is the number the student test later expects in the opened
                // test's address.
                add("test", JsonObject().apply { addProperty("batchTestId", 2601) })
            })
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    private fun openTimetable(mobile: String): RecyclerView {
        ClassplusApplication.orgDetailsHandled = false
        val home: BaseHomeActivity = StartFlowTest.launchHome(StartFlowTest.signIn(server, mobile)).get()
        val tabs = home.getPagerAdapter()
        // The home's tabs can fill after launch, so this waits for a TimetableFragment page before
        // taking its index.
        StartFlowTest.idleUntil { (0 until tabs.count).any { tabs.getItem(it) is TimetableFragment } }
        // The value assigned is the pager index of the timetable page.
        home.getBinding().bottomNavigation.selectedItemId = (0 until tabs.count).first { tabs.getItem(it) is TimetableFragment }
        val list = tabs.getItem(home.getBinding().viewPager.currentItem).requireView().findViewById<RecyclerView>(R.id.rv_timetable)
        // childCount equal to itemCount means every row is bound after the forced layout, so
        // getChildAt indexes match adapter positions.
        StartFlowTest.idleUntil { list.adapter!!.itemCount > 0 && laidOut(list).childCount == list.adapter!!.itemCount }
        return list
    }

    /** The list laid out tall enough for all the day's rows (the test's screen is small). */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        // EXACTLY 800 by 2000 px leaves room for every seeded row, so none is recycled off-screen
        // and childCount reaches itemCount.
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 2000)
    }

    /**
     * Reads each child's tv_event_name in child order, which after laidOut matches adapter order.
     */
    private fun names(list: RecyclerView) = laidOut(list).let { (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<TextView>(R.id.tv_event_name).text.toString() } }

    /** Fills the event form [started] opened for the timetable and saves it; the timetable hears it was saved. */
    private fun saveEventForm(home: BaseHomeActivity, started: ShadowActivity.IntentForResult, name: String) {
        // The form is built from the intent the home started for a result, so it carries the same
        // extras, such as PARAM_EVENT_NAME when editing.
        val form = Robolectric.buildActivity(CreateEventActivity::class.java, started.intent).setup().get()
        form.findViewById<EditText>(R.id.et_event_name).setText(name)
        form.findViewById<View>(R.id.b_save_event).performClick()
        StartFlowTest.idleUntil { form.isFinishing }
        // Activities built separately by Robolectric are not linked, so the form's result code and
        // data are handed to the home by hand.
        shadowOf(home).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun aTutorAddsEditsAndDeletesTheDaysEvents() {
        val list = openTimetable("9876500001")
        // Old class, dated 2001-01-01, is not among today's rows.
        assertEquals(listOf("Algebra", "Optics", "Kinematics quiz"), names(list))
        val home = list.context as BaseHomeActivity

        // The FAB on the timetable tab adds an event for today; the day's list shows it.
        home.getBinding().fabAction.performClick()
        saveEventForm(home, shadowOf(home).nextStartedActivityForResult, "Revision")
        StartFlowTest.idleUntil { names(list) == listOf("Algebra", "Optics", "Kinematics quiz", "Revision") }
        // Only the name was typed, so the stored date of today shows that the FAB's form defaults
        // to the current day.
        assertEquals(today, server.store.findOne("timetableEvents") { it.get("name").asString == "Revision" }.get("date").asString)

        // Edit: the form comes filled with the event; its new name is saved.
        list.getChildAt(0).findViewById<View>(R.id.iv_event_more).performClick()
        // In the row's options dialog, tv_option_1 leads to the edit form and tv_option_2 (below)
        // to the delete prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_1).performClick()
        val edit = shadowOf(home).nextStartedActivityForResult
        assertEquals("Algebra", edit.intent.getStringExtra("PARAM_EVENT_NAME"))
        saveEventForm(home, edit, "Algebra revision")
        StartFlowTest.idleUntil { names(list).first() == "Algebra revision" }
        // Row 0 was Algebra with id 5001, so the rename lands on that record.
        assertEquals("Algebra revision", server.store.get("timetableEvents", 5001).get("name").asString)

        list.getChildAt(0).findViewById<View>(R.id.iv_event_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_2).performClick()
        StartFlowTest.idleUntil { home.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)?.view != null }
        // b_option_right confirms the delete prompt.
        home.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)!!.requireView().findViewById<View>(R.id.b_option_right).performClick()

        // Four rows minus the deleted one leave three.
        StartFlowTest.idleUntil { list.adapter!!.itemCount == 3 && laidOut(list).childCount == 3 }
        assertEquals(listOf("Optics", "Kinematics quiz", "Revision"), names(list))
        assertNull(server.store.get("timetableEvents", 5001))
    }

    @Test
    fun aStudentSeesTheEventsWithoutTheEditAndDeleteButtonAndATestsEventOpensTheTest() {
        val list = openTimetable("9876500002")
        // Only row 0 is checked for the hidden menu button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.iv_event_more).visibility)

        // The index from names is a valid child index because names lays out every row in adapter
        // order.
        list.getChildAt(names(list).indexOf("Kinematics quiz")).performClick()
        val home = list.context as BaseHomeActivity
        var opened: android.content.Intent? = null // the screens started, past the home's permission prompt
        // Drains the started intents and keeps the first one with a component; the loop repeats
        // until the test's screen has been started.
        StartFlowTest.idleUntil { opened = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component != null }; opened != null }
        assertEquals(CMSWebviewActivity::class.java.name, opened!!.component!!.className)
        // The address carries the batchTestId 2601 seeded above and student=2.
        assertEquals("https://tests.example.com/attempt/2601?student=2", opened!!.getStringExtra("PARAM_CMS_URL"))
    }
}
