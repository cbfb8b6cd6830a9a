/*
 * Exercises the batch form as a tutor against a server shared by both tests. One test creates a
 * batch from the all-batches screen, and the other edits a batch opened from the home. Creating
 * shows that a code the server already holds puts an error on the field and blocks the done
 * button. A free code then passes the availability check and creates the record. Editing drives
 * the subject and category pickers as separate activities, hands their results back by hand with
 * receiveResult, and checks the saved subjects on the server.
 */
package app.batches

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.tutor.createbatch.CreateBatchActivity
import co.classplus.app.ui.tutor.createbatch.selectitem.SelectActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** A tutor creates a batch (a code another batch has is refused) and edits one, picking its subjects. */
@RunWith(RobolectricTestRunner::class)
class CreateBatchTest {

    companion object {
        private lateinit var server: StandInServer

        /**
         * The app is pointed at this server through a system property set by startServer, so it
         * must run before any activity is built.
         */
        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    @Test
    fun tutorCreatesABatchAndATakenCodeIsRefused() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val all = BatchTestSupport.allBatchesFromHome()
        all.findViewById<View>(R.id.tv_create_batch).performClick()
        // Robolectric starts no activity by itself, so the form is built by hand from the intent
        // the shadow recorded.
        val activity = Robolectric.buildActivity(CreateBatchActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
        val code = activity.findViewById<EditText>(R.id.et_batch_code)
        val available = activity.findViewById<View>(R.id.iv_batch_code_available)

        // A code another batch has: shown as taken, and the form is not sent.
        activity.findViewById<EditText>(R.id.et_batch_name).setText("Physics Revision")
        code.setText("PHY11")
        // The code check runs in the background, and the field's error shows once the server
        // answers that the code is taken.
        idleUntil { code.error != null }
        ShadowToast.reset()
        activity.findViewById<TextView>(R.id.b_done).performClick()
        assertEquals("This batch code is not available", ShadowToast.getTextOfLatestToast())
        // The server still holding three batches shows that the refused form was not sent.
        assertEquals(3, server.store.find("batches") { true }.size)

        // A free code: checked, then the batch is created.
        code.setText("maths9")
        // Waiting for both the spinner to hide and the available mark to show keeps done from
        // being pressed while the check is still running.
        val checking = activity.findViewById<View>(R.id.pb_batch_code)
        idleUntil { available.visibility == View.VISIBLE && checking.visibility == View.GONE }
        activity.findViewById<TextView>(R.id.b_done).performClick()
        // The form finishes itself after a successful create, so the toast and the new record are
        // read only then.
        idleUntil { activity.isFinishing }
        assertEquals("Batch created", ShadowToast.getTextOfLatestToast())
        // The code is stored exactly as typed, in lower case.
        val created = server.store.findOne("batches") { it.get("batchCode").asString == "maths9" }
        assertEquals("Physics Revision", created.get("name").asString)
        // A new batch starts with an empty students array.
        assertTrue(created.get("students").asJsonArray.isEmpty)
    }

    @Test
    fun editingABatchPicksItsSubjectsAndBackingOutOfAPickerKeepsTheForm() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val details = BatchTestSupport.openBatchFromHome("Physics Class 11")
        details.findViewById<View>(R.id.tv_edit_batch).performClick()
        val activity = Robolectric.buildActivity(CreateBatchActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // The edit form loads the existing batch and checks its code, and the available mark is
        // taken as the sign that this is done.
        idleUntil { activity.findViewById<View>(R.id.iv_batch_code_available).visibility == View.VISIBLE }

        // The course's subjects are picked from a list: the one already chosen is ticked, another is added.
        activity.findViewById<View>(R.id.ll_select_subject).performClick()
        // A var because the wait loop below reassigns it until a SelectActivity launch is seen.
        var picker: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Each read of nextStartedActivityForResult takes the next launch off the queue. The loop
        // therefore stops at the first SelectActivity launch and keeps it in picker.
        idleUntil { picker = shadowOf(activity).nextStartedActivityForResult; picker?.intent?.component?.className == SelectActivity::class.java.name }
        val select = Robolectric.buildActivity(SelectActivity::class.java, picker!!.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv_items)
        // Rows exist only after measure and layout, and the 2000 height has room for both
        // subjects.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val boxes = (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
        // Each row is a CheckBox in the server's order: the batch's current subject is ticked and
        // the other is not.
        assertEquals(listOf("Physics" to true, "Mathematics" to false), boxes.map { it.text.toString() to it.isChecked })
        boxes[1].performClick()
        select.findViewById<View>(R.id.btn_save).performClick()
        // The picker's result code and intent are delivered by hand, as the framework would do on
        // return.
        shadowOf(activity).receiveResult(picker!!.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // The label joins the picked names with ", " in list order.
        assertEquals("Physics, Mathematics", activity.findViewById<TextView>(R.id.tv_select_subject).text.toString())

        // Backing out of the category picker hands back nothing picked; the form stays as it was.
        activity.findViewById<View>(R.id.ll_select_category).performClick()
        idleUntil { picker = shadowOf(activity).nextStartedActivityForResult; picker?.intent?.component?.className == SelectActivity::class.java.name }
        val categories = Robolectric.buildActivity(SelectActivity::class.java, picker!!.intent).setup()
        // Pressing back on the category picker leaves RESULT_CANCELED, as asserted next.
        categories.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(categories.get()).resultCode)
        shadowOf(activity).receiveResult(picker!!.intent, shadowOf(categories.get()).resultCode, shadowOf(categories.get()).resultIntent)
        // A cancelled result leaves the loaded category in place.
        assertEquals("School", activity.findViewById<TextView>(R.id.tv_select_category).text.toString())

        activity.findViewById<TextView>(R.id.b_done).performClick()
        idleUntil { activity.isFinishing }
        // Only the subjects are compared; batch 1 is the one edited and now holds both names in
        // pick order.
        assertEquals(listOf("Physics", "Mathematics"),
            server.store.get("batches", 1).getAsJsonArray("subjects").map { it.asJsonObject.get("name").asString })
    }
}
