/*
 * Checks a tutor's marks entry for an offline test, opened from a batch's Tests tab, and checks
 * that the marks reach the server's store. Each test signs in, opens a named test through
 * BatchTestSupport, and waits on marks until the fragment shows the total it expects. It then
 * edits rows found by student name and saves through the upload helper's two taps, then polls the
 * store until the record appears. The first test sets a missing total before any marks, and the
 * second enters marks per section.
 */
package co.classplus.app.tests2

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import app.test.marks.TestMarksFragment
import co.classplus.app.testshw.StandIn
import co.classplus.app.ui.tutor.testdetails.TestPerformanceActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** From the home (a batch's Tests tab, a test tapped): an offline test's marks, in total and per section. */
@RunWith(RobolectricTestRunner::class)
class TestMarksTest {

    companion object {
        /**
         * One StandIn server serves both tests, so each test reads a test id and student id of its
         * own from the store.
         */
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    /**
     * Waits for the marks fragment whose total equals max, so a wait for 0 finds the form before a
     * total is set, and a wait for 50 finds it reloaded after saving.
     */
    private fun TestPerformanceActivity.marks(max: Int): TestMarksFragment {
        StandIn.idleUntil {
            val f = supportFragmentManager.findFragmentById(R.id.test_performance_container) as? TestMarksFragment
            f?.view != null && f.batchStats.maxMarks == max.toDouble() && f.marksAdapter.itemCount > 0
        }
        // Looked up again after the wait, since the lambda's local fragment is not kept.
        return supportFragmentManager.findFragmentById(R.id.test_performance_container) as TestMarksFragment
    }

    /**
     * Finds a student's row by the name shown; first throws if no laid-out row carries it.
     */
    private fun TestMarksFragment.row(name: String): View {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_students_marks)
        // Measuring and laying out makes the list bind its rows, which Robolectric does not do
        // unprompted.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text == name }
    }

    private fun TestMarksFragment.upload() {
        requireView().findViewById<Button>(R.id.b_upload_marks).performClick()
        // Upload asks for confirmation in a dialog; the second tap on its save button sends the
        // marks.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_bottom_sheet_save).performClick()
    }

    /**
     * Null until the upload reaches the server, which makes it usable as a polling condition.
     */
    private fun savedMarks(testId: Int, studentId: Int) =
        StandIn.server.store.findOne("testMarks") { it.get("testId").asInt == testId && it.get("studentId").asInt == studentId }

    @Test
    fun theTotalThenEachStudentsMarksAreSavedAndMarksAboveTheTotalAreRefused() {
        StandIn.signIn(BatchTestSupport.TUTOR)
        val activity = BatchTestSupport.openTestFromHome("Chemistry Class 12", "Unit test 2")

        // Total marks never set: the form asks for them first.
        var marks = activity.marks(0)
        marks.requireView().findViewById<EditText>(R.id.et_total_marks).setText("50")
        // Saving the total reloads the form, which the wait for 50 below detects.
        marks.requireView().findViewById<Button>(R.id.b_upload_marks).performClick()

        // Then the batch's students are listed for marks; a mark above the total is refused with its own warning.
        marks = activity.marks(50)
        assertEquals(4, marks.marksAdapter.itemCount)
        val row = marks.row("Ira Sen")
        // Marks her present before any mark is typed.
        row.findViewById<CheckBox>(R.id.cb_present).performClick()
        val field = row.findViewById<EditText>(R.id.et_marks)
        field.setText("55")
        // The check runs as the text changes, so the warning toast is already showing with no
        // idling.
        assertEquals(activity.getString(R.string.marks_cannot_be_greater_than_total_marks_exclamation), ShadowToast.getTextOfLatestToast())
        // The refused mark is wiped from the field instead of being kept.
        assertEquals("", field.text.toString())
        field.setText("45")
        marks.upload()

        StandIn.idleUntil { savedMarks(1001, 1701) != null }
        assertEquals(45.0, savedMarks(1001, 1701).get("scoredMarks").asDouble, 0.001)
        // The total set at the start was saved on the test itself.
        assertEquals(50, StandIn.server.store.get("tests", 1001).get("maxMarks").asInt)
    }

    @Test
    fun marksEnteredPerSectionReachTheServer() {
        StandIn.signIn(BatchTestSupport.TUTOR)
        val activity = BatchTestSupport.openTestFromHome("Chemistry Class 12", "Sectioned test 5")
        val marks = activity.marks(50)
        val sections = marks.row("Bela Das").findViewById<RecyclerView>(R.id.rv_sections)
        // Laid out so the nested section rows exist to inspect.
        sections.measure(0, 0); sections.layout(0, 0, 1000, 1000)
        // Absent, so her sections take no marks until she is marked present.
        assertFalse(sections.getChildAt(0).findViewById<EditText>(R.id.et_marks).isEnabled)
        marks.row("Bela Das").findViewById<CheckBox>(R.id.cb_present).performClick()
        // Laid out again after the tick, so the section rows are bound anew with their fields now
        // enabled.
        sections.measure(0, 0); sections.layout(0, 0, 1000, 1000)
        sections.getChildAt(0).findViewById<EditText>(R.id.et_marks).setText("15")
        sections.getChildAt(1).findViewById<EditText>(R.id.et_marks).setText("25")
        // The row's total field sums the sections, 15 + 25 = 40, and shows the result as a double.
        assertEquals("40.0", marks.row("Bela Das").findViewById<EditText>(R.id.et_marks).text.toString())
        marks.upload()

        StandIn.idleUntil { savedMarks(1002, 1702) != null }
        val saved = savedMarks(1002, 1702)
        assertEquals(40.0, saved.get("scoredMarks").asDouble, 0.001)
        // Each section is saved with its name and mark, in the order the rows were filled.
        assertEquals(listOf("Part A" to 15.0, "Part B" to 25.0), saved.getAsJsonArray("sections").map {
            it.asJsonObject.get("sectionName").asString to it.asJsonObject.get("scoredMarks").asDouble })
    }
}
