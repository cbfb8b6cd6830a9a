package co.classplus.app.tests2

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.test.marks.TestMarksFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.testshw.StandIn
import co.classplus.app.ui.tutor.testdetails.TestPerformanceActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J32: the marks of an offline test, its total set first, then each student's marks entered and saved. */
@RunWith(RobolectricTestRunner::class)
class TestMarksTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    private fun TestPerformanceActivity.marks(max: Int): TestMarksFragment {
        StandIn.idleUntil {
            val f = supportFragmentManager.findFragmentById(R.id.test_performance_container) as? TestMarksFragment
            f?.view != null && f.batchStats.maxMarks == max.toDouble() && f.marksAdapter.itemCount > 0
        }
        return supportFragmentManager.findFragmentById(R.id.test_performance_container) as TestMarksFragment
    }

    private fun TestMarksFragment.row(name: String): View {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_students_marks)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text == name }
    }

    @Test
    fun theTotalThenEachStudentsMarksAreSavedAndMarksAboveTheTotalAreRefused() {
        StandIn.signIn("9876500001")
        val test = TestBaseModel().apply { batchTestId = 1001; testName = "Unit test 2"; testType = 2 }
        val intent = Intent(ClassplusApplication.instance, TestPerformanceActivity::class.java).putExtra("param_test", test)
        val activity = Robolectric.buildActivity(TestPerformanceActivity::class.java, intent).setup().get()

        // Total marks never set: the form asks for them first.
        var marks = activity.marks(0)
        marks.requireView().findViewById<EditText>(R.id.et_total_marks).setText("50")
        marks.requireView().findViewById<Button>(R.id.b_upload_marks).performClick()

        // Then the batch's students are listed for marks.
        marks = activity.marks(50)
        val row = marks.row("Kavya Rao")
        row.findViewById<CheckBox>(R.id.cb_present).performClick()
        val field = row.findViewById<EditText>(R.id.et_marks)
        field.setText("55")
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.marks_cannot_be_greater_than_total_marks_exclamation)))
        assertEquals("", field.text.toString())
        field.setText("45")
        marks.requireView().findViewById<Button>(R.id.b_upload_marks).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_bottom_sheet_save).performClick()

        StandIn.idleUntil {
            StandIn.server.store.findOne("testMarks") { it.get("testId").asInt == 1001 && it.get("studentId").asInt == 801 } != null
        }
        val saved = StandIn.server.store.findOne("testMarks") { it.get("testId").asInt == 1001 && it.get("studentId").asInt == 801 }
        assertEquals(45.0, saved.get("scoredMarks").asDouble, 0.001)
        assertEquals(50, StandIn.server.store.get("tests", 1001).get("maxMarks").asInt)
    }
}
