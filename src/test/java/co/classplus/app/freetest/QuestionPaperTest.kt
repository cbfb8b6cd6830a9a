package co.classplus.app.freetest

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.testshw.StandIn
import co.classplus.app.ui.tutor.testdetails.testupdate.UpdateTestActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J35: a practice test's question paper, with its file and marks, is saved; a paper without a question count is not. */
@RunWith(RobolectricTestRunner::class)
class QuestionPaperTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Test
    fun aPaperWithItsFileAndMarksIsSavedOnlyWithAQuestionCount() {
        StandIn.signIn("9876500001")
        val test = TestBaseModel().apply { batchTestId = 1705; testName = "Daily practice 4"; testType = 3 }
        val paper = Attachment("pdf", "https://files.example.com/papers/dpp4.pdf", null, "dpp4.pdf")
        val intent = Intent(ClassplusApplication.instance, UpdateTestActivity::class.java)
            .putExtra(UpdateTestActivity.PARAM_TEST, test)
            .putExtra(UpdateTestActivity.PARAM_IS_EDIT, true)
            .putParcelableArrayListExtra(UpdateTestActivity.PARAM_ATTACHMENTS, arrayListOf(paper))
            .putExtra(UpdateTestActivity.PARAM_CORRECT_MARKS, 4.0)
            .putExtra(UpdateTestActivity.PARAM_INCORRECT_MARKS, 1.0)
            .putExtra(UpdateTestActivity.PARAM_TOTAL_QUES, 20)
        val activity = Robolectric.buildActivity(UpdateTestActivity::class.java, intent).setup().get()
        StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_total_marks)?.text.toString() == "80.0" }

        val count = activity.findViewById<EditText>(R.id.et_question_count)
        count.setText("")
        activity.findViewById<Button>(R.id.btn_submit).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_question_count_error).visibility)

        count.setText("25")
        assertEquals("100.0", activity.findViewById<TextView>(R.id.tv_total_marks).text.toString())
        activity.findViewById<Button>(R.id.btn_submit).performClick()
        StandIn.idleUntil { activity.isFinishing }

        val saved = StandIn.server.store.get("tests", 1705)
        assertEquals(25, saved.get("totalQuestions").asInt)
        assertEquals(100.0, saved.get("maxMarks").asDouble, 0.001)
        assertEquals(4.0, saved.get("correctMarks").asDouble, 0.001)
        assertEquals(1.0, saved.get("incorrectMarks").asDouble, 0.001)
        assertEquals("https://files.example.com/papers/dpp4.pdf",
            saved.getAsJsonArray("attachments")[0].asJsonObject.get("url").asString)
    }
}
