/*
 * Tests homework under Robolectric against the StandIn server. A tutor creates homework for one
 * picked student with a photo, and a background service sends it. A second test covers the camera
 * permission path. In a third, a student submits homework and the tutor reviews it. next() builds
 * the activity started last, answer() runs a started-for-result activity and hands its result
 * back, and row() lays out the homework list until a topic shows. All three tests share the store
 * of one server started for the class.
 */
package co.classplus.app.testshw

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import app.dialog.DatePickerDialogFragment
import app.dialog.PermissionsDialog
import app.dialog.TimePickerDialogFragment
import app.homework.HomeworkCreateUpdateFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.attachment.AttachmentUploadService
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment
import co.classplus.app.ui.student.homework.AssignmentDetailActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.homework.create.CreateHomeworkActivity
import co.classplus.app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity
import co.classplus.app.ui.tutor.homework.StudentDetailActivity
import co.thor.irjez.R
import com.xprep.library.doodling.DoodleActivity
import homeworklist.HomeworkListActivity
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.time.Duration

/**
 * From a batch's details (the tutor's All batches, the student's My batches), its homework:
 * given with picked students and a photo uploaded to the stand-in (only they are reminded), submitted by a student, reviewed.
 */
@RunWith(RobolectricTestRunner::class)
class HomeworkFlowTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    /**
     * The application instance gives the cache dir for the photo, the services the app starts, and
     * the permissions the camera test grants.
     */
    private val app = ClassplusApplication.instance

    /**
     * This reads nextStartedActivity, the plain start queue, which is separate from the queue
     * answer() reads. Each call consumes one start.
     */
    private inline fun <reified T : Activity> next(from: Activity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** The batch's homework list, opened from its details. */
    private fun homeworkOf(details: BatchDetailsActivity): HomeworkListActivity {
        details.findViewById<View>(R.id.tv_homework).performClick()
        return next(details)
    }

    /** The row of [list] whose topic is [topic]. */
    private fun row(list: HomeworkListActivity, topic: String): View {
        val rows = list.findViewById<RecyclerView>(R.id.homework_list)
        fun find() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_topic)?.text == topic }
        // Rows come from the server after the list opens, so each polling pass measures and lays
        // out again before searching. A height of 3000 fits more rows than the test needs.
        StandIn.idleUntil { rows.measure(0, 0); rows.layout(0, 0, 1000, 3000); find() != null }
        return find()!!
    }

    private fun openForm(list: HomeworkListActivity): Pair<CreateHomeworkActivity, HomeworkCreateUpdateFragment> {
        list.findViewById<View>(R.id.btn_add_homework).performClick()
        val activity = next<CreateHomeworkActivity>(list)
        StandIn.idleUntil { activity.supportFragmentManager.findFragmentByTag(HomeworkCreateUpdateFragment.TAG)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag(HomeworkCreateUpdateFragment.TAG) as HomeworkCreateUpdateFragment
    }

    /**
     * The cast is unchecked, so a wrong T only fails where the result is used as that type.
     */
    private fun <T : Fragment> Fragment.dialog(tag: String): T {
        StandIn.idleUntil { childFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return childFragmentManager.findFragmentByTag(tag) as T
    }

    /** Runs the activity [activity] started last and hands it back that activity's result. */
    private fun answer(activity: AppCompatActivity, run: (Intent) -> Activity) {
        val started = shadowOf(activity).nextStartedActivityForResult
        val done = run(started.intent)
        shadowOf(activity).receiveResult(started.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        StandIn.idleUntil { true }
    }

    @Test
    fun homeworkGivenToPickedStudentsWithAnUploadedPhotoReachesTheServerButAPastDeadlineIsRefused() {
        StandIn.signIn(BatchTestSupport.TUTOR)
        val list = homeworkOf(BatchTestSupport.openBatchFromHome("Physics Class 11"))
        // This waits for the list's existing homework to show, so the list has loaded before the
        // form opens.
        row(list, "Kinematics problems")

        // Create mode: a deadline already past is refused when picked; the form keeps its own, which Done sends.
        val (refused, form) = openForm(list)
        // The date dialog's default date is accepted, and only the time is then set to 00:00.
        form.requireView().findViewById<View>(R.id.tv_submission_date_time).performClick()
        form.dialog<DatePickerDialogFragment>(DatePickerDialogFragment.TAG).requireView()
            .findViewById<View>(R.id.datePickerDialogOk).performClick()
        val time = form.dialog<TimePickerDialogFragment>(TimePickerDialogFragment.TAG)
        // Midnight of the chosen date makes the deadline one the form refuses with the toast
        // asserted below.
        time.hour = 0; time.minute = 0
        time.requireView().findViewById<View>(R.id.timePickerDialogOk).performClick()
        assertEquals("The deadline must be in the future", ShadowToast.getTextOfLatestToast())
        form.requireView().findViewById<TextView>(R.id.et_topic).text = "Past homework"
        form.requireView().findViewById<View>(R.id.b_done).performClick()
        // Done still starts a service with the form's own deadline. Consuming that start here
        // means the later nextStartedService call returns the second form's upload.
        assertNotNull(shadowOf(app).nextStartedService)
        // The refused form is finished before the next form is opened from the same list.
        refused.finish()

        // Given to one picked student, with a photo (through the doodle screen).
        val (activity, fragment) = openForm(list)
        val view = fragment.requireView()
        view.findViewById<TextView>(R.id.et_topic).text = "Algebra worksheet"
        view.findViewById<View>(R.id.iv_add_recipient).performClick()
        answer(activity) { intent ->
            val picker = Robolectric.buildActivity(SelectHomeworkStudentActivity::class.java, intent).setup().get()
            fun selector() = picker.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager
                ?.findFragmentByTag(MultiItemSelectorFragment.FRAGMENT_TAG) as? MultiItemSelectorFragment
            StandIn.idleUntil { selector()?.getItems()?.size == 2 && selector()?.view != null }
            val students = selector()!!.requireView().findViewById<RecyclerView>(R.id.rv_items)
            students.measure(0, 0); students.layout(0, 0, 1000, 2000)
            (0 until students.childCount).map { students.getChildAt(it) as CheckBox }.first { it.text == "Kavya Rao" }.performClick()
            selector()!!.requireView().findViewById<Button>(R.id.btn_save).performClick()
            picker
        }
        // The label reads "1 Students" for a count of one.
        assertEquals("1 Students", view.findViewById<TextView>(R.id.tv_selected).text.toString())
        view.findViewById<View>(R.id.ll_attach).performClick()
        // The photo option starts a picker for result. The test answers it with a file Uri in
        // place of a gallery pick.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.photo_option).performClick()
        // The three bytes written here are compared later with what the server received.
        val photo = File(app.cacheDir, "worksheet.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        StandIn.idleUntil { true }
        // After the pick, the form starts the doodle screen for result, and answer() runs it and
        // hands back its result.
        answer(activity) { Robolectric.buildActivity(DoodleActivity::class.java, it).setup().get() }
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rv_attachments_photos).adapter!!.itemCount)

        // Done: the photo goes to a signed address first, then the homework is sent in the background.
        view.findViewById<View>(R.id.b_done).performClick()
        // Done finishes the form, and the upload runs in AttachmentUploadService. Robolectric only
        // records a started service, so the next two lines create it and call onStartCommand
        // themselves.
        StandIn.idleUntil { activity.isFinishing }
        val upload = shadowOf(app).nextStartedService
        Robolectric.buildService(AttachmentUploadService::class.java, upload).create().get().onStartCommand(upload, 0, 1)
        // The upload runs off the main thread, so the test polls the store until the homework
        // arrives.
        StandIn.idleUntil { StandIn.server.store.find("homework") { it.get("topic").asString == "Algebra worksheet" }.isNotEmpty() }
        val saved = StandIn.server.store.find("homework") { it.get("topic").asString == "Algebra worksheet" }.single()
        assertEquals("phy11", saved.get("batchCode").asString)
        assertEquals(801, saved.getAsJsonArray("selectedStudents").single().asInt)
        val attachment = saved.getAsJsonArray("attachments").single().asJsonObject
        assertEquals("worksheet.jpg", attachment.get("fileName").asString)
        // Uploads are keyed by the URL's path. The bytes stored there must match the photo file
        // exactly.
        assertArrayEquals(photo.readBytes(), StandIn.server.uploads[Uri.parse(attachment.get("url").asString).path])

        // The list reloads when the upload reports the homework sent (a frame passes: the test's clock stands still).
        val rows = list.findViewById<RecyclerView>(R.id.homework_list)
        // The looper's clock does not move on its own, so each pass advances it by 20 ms. This
        // lets the list's reload run until a third item appears.
        StandIn.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); rows.adapter!!.itemCount == 3 }
        val adapter = rows.adapter!!
        // A holder for position 2 is created and bound directly, so the check does not depend on
        // which rows the RecyclerView has laid out.
        val added = adapter.createViewHolder(rows, adapter.getItemViewType(2)).also { adapter.bindViewHolder(it, 2) }.itemView
        assertEquals("Algebra worksheet", added.findViewById<TextView>(R.id.tv_topic).text.toString())

        // Its students are those it was given to: only Kavya Rao, whom the reminder reaches.
        added.performClick()
        // Clicking the homework opens a dialog listing its students. A count of 1 shows it lists
        // only the students it was given to.
        StandIn.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 1 }
        val students = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Kavya Rao", students.adapter.getItem(0))
        // An item click at position 0 with no view opens StudentDetailActivity for that student.
        students.performItemClick(null, 0, 0)
        val review = next<StudentDetailActivity>(list)
        StandIn.idleUntil { review.status.text == "Pending" }
        review.findViewById<View>(R.id.btn_remind).performClick()
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "Reminder sent" }
        // Every stored reminder is read, so any reminder other than the one for student 801 fails
        // the comparison.
        assertEquals(listOf(801), StandIn.server.store.find("homeworkReminders") { true }.map { it.get("studentId").asInt })
    }

    @Test
    fun theCameraOpensOnceItsPermissionIsGiven() {
        StandIn.signIn(BatchTestSupport.TUTOR)
        val list = homeworkOf(BatchTestSupport.openBatchFromHome("Physics Class 11"))
        row(list, "Kinematics problems")
        val (activity, form) = openForm(list)
        form.requireView().findViewById<View>(R.id.ll_attach).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.camera_option).performClick()
        // The app's own permissions dialog comes before the system request.
        StandIn.idleUntil { ShadowDialog.getLatestDialog() is PermissionsDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_accept).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric records the permission request but never answers it. The test therefore
        // grants the camera and calls onRequestPermissionsResult itself with the recorded request
        // code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        StandIn.idleUntil { true }
        // Once the permission is granted, the attach flow starts the image capture intent for
        // result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun aStudentSubmitsAndTheTutorApprovesButCantRemindOnceSubmitted() {
        StandIn.signIn(BatchTestSupport.STUDENT)
        val mine = homeworkOf(BatchTestSupport.openStudentBatchFromHome("Physics Class 11"))
        row(mine, "Kinematics problems").performClick()
        val detail = next<AssignmentDetailActivity>(mine)
        StandIn.idleUntil { detail.topic.text == "Kinematics problems" }
        detail.answer.setText("All eight answers in the photo")
        detail.submit.performClick()
        StandIn.idleUntil { detail.isFinishing }
        // A submission by the signed-in student is stored with status 1.
        assertEquals(1, StandIn.server.store.findOne("homeworkSubmissions") { it.get("studentId").asInt == 2 }.get("status").asInt)

        // The tutor picks the student among the batch's students.
        app.getDataManager().logout()
        StandIn.signIn(BatchTestSupport.TUTOR)
        val list = homeworkOf(BatchTestSupport.openBatchFromHome("Physics Class 11"))
        row(list, "Kinematics problems").performClick()
        StandIn.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val students = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The student is found by name in the dialog's list. first() throws if that name is
        // missing.
        val rohan = (0 until students.adapter.count).first { students.adapter.getItem(it) == "Rohan Das" }
        students.performItemClick(null, rohan, 0)
        val review = next<StudentDetailActivity>(list)
        StandIn.idleUntil { review.status.text == "Submitted" }
        assertEquals("All eight answers in the photo", review.work.text.toString())
        review.findViewById<View>(R.id.btn_remind).performClick()
        // The server refuses a reminder to a student who has already submitted, and its message is
        // shown as a toast.
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "studentId: has already submitted this homework" }
        review.findViewById<View>(R.id.btn_approve).performClick()
        StandIn.idleUntil { review.status.text == "Approved" }
        // Approving changes the same submission's stored status from 1 to 2.
        assertEquals(2, StandIn.server.store.findOne("homeworkSubmissions") { it.get("studentId").asInt == 2 }.get("status").asInt)
    }
}
