/*
 * Checks a batch's classes tab for a tutor. openDate opens the batch's details directly by code,
 * switches to the Classes tab and picks a day in its date picker; rows reads each laid-out row as
 * heading and status. One test marks a class's attendance and sees its row change; the other
 * removes a student from the batch while the screen is open and checks that saving then fails
 * without writing a record.
 */
package app.attendance

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import app.dialog.DatePickerDialogFragment
import co.classplus.app.ui.tutor.attendance.AttendanceActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** A batch's classes on a picked date in its details' classes tab, and taking a class's attendance. */
@RunWith(RobolectricTestRunner::class)
class BatchClassesTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /** Opens the batch's classes tab and picks [year]-[month]-[day] (month from 0) in its date picker. */
    private fun openDate(year: Int, month: Int, day: Int): Pair<BatchDetailsActivity, BatchClassesFragment> {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val intent = Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity::class.java).putExtra("PARAM_BATCH_CODE", "phy11")
        val activity = Robolectric.buildActivity(BatchDetailsActivity::class.java, intent).setup().get()
        // Tab titles are read only after the batch has loaded.
        idleUntil { activity.batch != null }
        assertEquals("Classes", activity.pagerAdapter.getPageTitle(1))
        val fragment = activity.pagerAdapter.getItem(1) as BatchClassesFragment
        idleUntil { fragment.view != null }
        fragment.requireView().findViewById<android.view.View>(R.id.btn_pick_date).performClick()
        // The picker is a child fragment of the tab and is found by its tag once shown.
        idleUntil { fragment.childFragmentManager.findFragmentByTag(DatePickerDialogFragment.TAG) != null }
        val picker = fragment.childFragmentManager.findFragmentByTag(DatePickerDialogFragment.TAG) as DatePickerDialogFragment
        // The fields are set directly on the picker rather than through its dialog's widgets, then
        // confirmed with its ok button.
        picker.year = year; picker.month = month; picker.day = day
        picker.okButton.performClick()
        return activity to fragment
    }

    private fun rows(fragment: BatchClassesFragment): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_timings)
        // Laying the list out in a 1000 by 3000 box gives it child views to read; rows outside
        // that box are not listed.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.tvHeading).text.toString() + ": " + row.findViewById<TextView>(R.id.tv_status).text
        }
    }

    @Test
    fun tutorMarksAttendanceOfAClassAndSeesItInTheList() {
        // 2024-06-03 is a Monday.
        val (activity, fragment) = openDate(2024, 5, 3)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_timings)
        // Two classes fall on the picked day.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Physics: Mark attendance", "Mathematics: Mark attendance"), rows(fragment))

        list.getChildAt(0).performClick()
        // The row starts the attendance screen for a result; the same intent builds that screen
        // and later carries the result back.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AttendanceActivity::class.java.name, started.component!!.className)
        val attendance = Robolectric.buildActivity(AttendanceActivity::class.java, started).setup().get()
        val students = attendance.findViewById<LinearLayout>(R.id.ll_students)
        // Each child of ll_students is a CheckBox for one of the batch's two students.
        idleUntil { students.childCount == 2 }
        (students.getChildAt(0) as CheckBox).isChecked = true
        attendance.findViewById<Button>(R.id.btn_save).performClick()
        idleUntil { attendance.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(attendance).resultCode)
        val record = server.store.findOne("attendance") { it.get("classId").asInt == 1 && it.get("date").asString == "2024-06-03" }
        // Only the first box was checked, so the saved record for class 1 on that day lists one
        // present student.
        assertEquals(1, record.getAsJsonArray("present").size())

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
        idleUntil { rows(fragment).firstOrNull() == "Physics: Update attendance" }
        val present = list.getChildAt(0).findViewById<TextView>(R.id.tv_present).text.toString()
        // One of the two students is present, which shows as 1/2.
        assertEquals("Present - 1/2", present)
    }

    @Test
    fun aStudentOutsideTheBatchIsNotMarkedPresent() {
        // 2024-06-05 is a Wednesday: one class (id 3).
        val (activity, fragment) = openDate(2024, 5, 5)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_timings)
        idleUntil { list.adapter!!.itemCount == 1 }
        // The list is laid out by hand here because rows is not called before the tap.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        val attendance = Robolectric.buildActivity(AttendanceActivity::class.java, started).setup().get()
        val students = attendance.findViewById<LinearLayout>(R.id.ll_students)
        idleUntil { students.childCount == 2 }
        // A student removed from the batch while the screen was open.
        val removed = server.store.get("batches", 1).getAsJsonArray("students").remove(1)
        try {
            // Every box is checked, including the removed student's, so the save includes someone
            // who is no longer in the batch.
            students.forEachCheck { it.isChecked = true }
            // Cleared so that the toast waited for is one raised by this save.
            ShadowToast.reset()
            attendance.findViewById<Button>(R.id.btn_save).performClick()
            idleUntil { ShadowToast.getLatestToast() != null }
        } finally {
            // Put back even if a step inside the try fails, because the store is shared with the
            // class's other test.
            server.store.get("batches", 1).getAsJsonArray("students").add(removed)
        }
        assertNull(server.store.findOne("attendance") { it.get("classId").asInt == 3 })
        // The screen stays open after the rejected save, and no record exists for class 3.
        assertEquals(false, attendance.isFinishing)
    }

    /**
     * Casts each child to CheckBox; any other type of child in the layout would throw.
     */
    private fun LinearLayout.forEachCheck(action: (CheckBox) -> Unit) =
        (0 until childCount).forEach { action(getChildAt(it) as CheckBox) }
}
