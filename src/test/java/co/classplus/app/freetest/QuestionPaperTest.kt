/*
 * Edits a practice test's question paper as a tutor, against the server StandIn starts once for
 * the class. BatchTestSupport opens the test's details from the home, and the details' menu starts
 * UpdateTestActivity for a result. That activity is built from the recorded intent. A picked PDF
 * is fed back with receiveResult in place of a real picker. A submit with an empty question count
 * must show an error. A submit with 25 must finish the activity and leave the server's test record
 * with the new marks and both attachments.
 */
package co.classplus.app.freetest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.batches.BatchTestSupport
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
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * From the home (a batch's Tests tab, a practice test, its details' "Edit test"): the question paper with a
 * file picked, uploaded and saved with its marks; a paper without a question count is not.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionPaperTest {

    companion object {
        /**
         * One server for the class; start and stop run once around all its tests.
         */
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Test
    fun aPaperWithAPickedFileAndMarksIsSavedOnlyWithAQuestionCount() {
        StandIn.signIn(BatchTestSupport.TUTOR)
        val details = BatchTestSupport.openTestFromHome("Chemistry Class 12", "Daily practice 4")
        // option_1 is the details menu entry that starts the edit screen for a result, read back
        // below through nextStartedActivityForResult.
        shadowOf(details).clickMenuItem(R.id.option_1)
        val activity = Robolectric.buildActivity(UpdateTestActivity::class.java,
            shadowOf(details).nextStartedActivityForResult.intent).setup().get()
        // 80.0 is the total loaded from the saved test; waiting on it ensures the form is filled
        // before editing.
        StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_total_marks)?.text.toString() == "80.0" }

        // A second file, picked as a document.
        val fragment = activity.supportFragmentManager.fragments.first()
        activity.findViewById<View>(R.id.layout_add_file).performClick()
        // The upload sheet is a child of the screen's first fragment, found by its tag once its
        // view exists.
        StandIn.idleUntil { fragment.childFragmentManager.findFragmentByTag("UploadQuePaperBottomSheet")?.view != null }
        (fragment.childFragmentManager.findFragmentByTag("UploadQuePaperBottomSheet") as DialogFragment)
            .requireView().findViewById<View>(R.id.tv_upload_pdf).performClick()
        // The picker intent is recorded rather than launched; its result is delivered by hand with
        // the file's Uri.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val file = File(activity.cacheDir, "answers.pdf").apply { writeText("%PDF-1.4 answers") }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The label now counts the existing attachment plus the newly picked file.
        assertEquals("2 files in the question paper", activity.findViewById<TextView>(R.id.tv_question_count_label).text.toString())

        val count = activity.findViewById<EditText>(R.id.et_question_count)
        count.setText("")
        activity.findViewById<Button>(R.id.btn_submit).performClick()
        // An empty count blocks the save and shows the inline error.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_question_count_error).visibility)

        count.setText("25")
        // The total updates as the count is typed. 25 questions give 100.0, which agrees with the
        // 4.0 correct marks saved below (25 × 4.0).
        assertEquals("100.0", activity.findViewById<TextView>(R.id.tv_total_marks).text.toString())
        activity.findViewById<Button>(R.id.btn_submit).performClick()
        StandIn.idleUntil { activity.isFinishing }

        // 1705 is the id of the test edited here in the server's store.
        val saved = StandIn.server.store.get("tests", 1705)
        assertEquals(25, saved.get("totalQuestions").asInt)
        assertEquals(100.0, saved.get("maxMarks").asDouble, 0.001)
        assertEquals(4.0, saved.get("correctMarks").asDouble, 0.001)
        assertEquals(1.0, saved.get("incorrectMarks").asDouble, 0.001)
        val files = saved.getAsJsonArray("attachments").map { it.asJsonObject.get("url").asString }
        assertEquals("https://files.example.com/papers/dpp4.pdf", files[0])
        // The new file's server URL path is looked up in server.uploads, so this checks the bytes
        // actually uploaded.
        assertEquals("%PDF-1.4 answers", String(StandIn.server.uploads[Uri.parse(files[1]).path]!!))
    }
}
