package co.classplus.app.testshw

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DatePickerDialogFragment
import app.dialog.TimePickerDialogFragment
import app.homework.HomeworkCreateUpdateFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.attachment.AttachmentUploadService
import co.classplus.app.ui.student.homework.AssignmentDetailActivity
import co.classplus.app.ui.tutor.batchdetails.homework.create.CreateHomeworkActivity
import co.classplus.app.ui.tutor.homework.StudentDetailActivity
import co.thor.irjez.R
import com.xprep.library.doodling.DoodleActivity
import homeworklist.HomeworkListActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J37, J39, J40, J41: homework given with an attachment and listed; submitted by a student and reviewed. */
@RunWith(RobolectricTestRunner::class)
class HomeworkFlowTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    private val app = ClassplusApplication.instance

    private fun openForm(): Pair<CreateHomeworkActivity, HomeworkCreateUpdateFragment> {
        val activity = Robolectric.buildActivity(CreateHomeworkActivity::class.java,
            CreateHomeworkActivity.createIntent(app, "MATH10", 1, 30)).setup().get()
        StandIn.idleUntil { activity.supportFragmentManager.findFragmentByTag(HomeworkCreateUpdateFragment.TAG)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag(HomeworkCreateUpdateFragment.TAG) as HomeworkCreateUpdateFragment
    }

    private fun <T : Fragment> Fragment.dialog(tag: String): T {
        StandIn.idleUntil { childFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return childFragmentManager.findFragmentByTag(tag) as T
    }

    /** Hands [activity] the result of the activity it started last. */
    private fun answer(activity: AppCompatActivity, result: (Intent) -> Pair<Int, Intent?>) {
        val started = shadowOf(activity).nextStartedActivityForResult
        val (code, data) = result(started.intent)
        shadowOf(activity).receiveResult(started.intent, code, data)
        StandIn.idleUntil { true }
    }

    @Test
    fun homeworkWithAPhotoReachesTheServerAndListsByDeadlineButAPastDeadlineIsRefused() {
        StandIn.signIn("9876500001")

        // Create mode: a deadline already past is refused, when picked and on Done.
        val (refused, form) = openForm()
        form.requireView().findViewById<View>(R.id.tv_submission_date_time).performClick()
        form.dialog<DatePickerDialogFragment>(DatePickerDialogFragment.TAG).requireView()
            .findViewById<View>(R.id.datePickerDialogOk).performClick()
        val time = form.dialog<TimePickerDialogFragment>(TimePickerDialogFragment.TAG)
        time.hour = 0; time.minute = 0
        time.requireView().findViewById<View>(R.id.timePickerDialogOk).performClick()
        assertEquals("The deadline must be in the future", ShadowToast.getTextOfLatestToast())
        form.requireView().findViewById<TextView>(R.id.et_topic).text = "Past homework"
        form.requireView().findViewById<View>(R.id.b_done).performClick()
        assertNull(shadowOf(app).nextStartedService)
        refused.finish()

        // A homework with a photo (through the doodle screen) is sent in the background.
        val (activity, fragment) = openForm()
        val view = fragment.requireView()
        view.findViewById<TextView>(R.id.et_topic).text = "Algebra worksheet"
        view.findViewById<View>(R.id.ll_attach).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.photo_option).performClick()
        val photo = File(app.cacheDir, "worksheet.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        answer(activity) { Activity.RESULT_OK to Intent().setData(Uri.fromFile(photo)) }
        answer(activity) { doodleIntent ->
            val doodle = Robolectric.buildActivity(DoodleActivity::class.java, doodleIntent).setup().get()
            shadowOf(doodle).resultCode to shadowOf(doodle).resultIntent
        }
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rv_attachments_photos).adapter!!.itemCount)
        view.findViewById<View>(R.id.b_done).performClick()
        assertTrue(activity.isFinishing)

        val upload = shadowOf(app).nextStartedService
        Robolectric.buildService(AttachmentUploadService::class.java, upload).create().get().onStartCommand(upload, 0, 1)
        StandIn.idleUntil { StandIn.server.store.find("homework") { it.get("topic").asString == "Algebra worksheet" }.isNotEmpty() }
        val saved = StandIn.server.store.find("homework") { it.get("topic").asString == "Algebra worksheet" }.single()
        assertEquals("MATH10", saved.get("batchCode").asString)
        assertEquals("worksheet.jpg", saved.getAsJsonArray("attachments")[0].asJsonObject.get("fileName").asString)

        // The batch's list: one group, latest deadline first.
        val list = Robolectric.buildActivity(HomeworkListActivity::class.java,
            HomeworkListActivity.createIntent(app, "MATH10", 1, 30)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.homework_list)
        StandIn.idleUntil { rows.adapter!!.itemCount == 3 }
        val adapter = rows.adapter!!
        fun text(row: Int, id: Int) = adapter.createViewHolder(rows, adapter.getItemViewType(row))
            .also { adapter.bindViewHolder(it, row) }.itemView.findViewById<TextView>(id).text.toString()
        assertEquals("ongoing (2)", text(0, R.id.headerText))
        assertEquals("Fractions worksheet", text(1, R.id.tv_topic))
        assertEquals("Algebra worksheet", text(2, R.id.tv_topic))
    }

    @Test
    fun aStudentSubmitsAndTheTutorApprovesButCantRemindOnceSubmitted() {
        StandIn.signIn("9876500002")
        val detail = Robolectric.buildActivity(AssignmentDetailActivity::class.java,
            AssignmentDetailActivity.createIntent(app, 1, "MATH10")).setup().get()
        StandIn.idleUntil { detail.topic.text == "Fractions worksheet" }
        detail.answer.setText("All ten answers in the photo")
        detail.submit.performClick()
        StandIn.idleUntil { detail.isFinishing }
        assertEquals(1, StandIn.server.store.findOne("homeworkSubmissions") { it.get("studentId").asInt == 2 }.get("status").asInt)

        StandIn.signIn("9876500001")
        val review = Robolectric.buildActivity(StudentDetailActivity::class.java,
            StudentDetailActivity.createIntent(app, 1, 2)).setup().get()
        StandIn.idleUntil { review.status.text == "Submitted" }
        assertEquals("All ten answers in the photo", review.work.text.toString())
        review.findViewById<View>(R.id.btn_remind).performClick()
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "studentId: has already submitted this homework" }
        review.findViewById<View>(R.id.btn_approve).performClick()
        StandIn.idleUntil { review.status.text == "Approved" }
        assertEquals(2, StandIn.server.store.findOne("homeworkSubmissions") { it.get("studentId").asInt == 2 }.get("status").asInt)
    }
}
