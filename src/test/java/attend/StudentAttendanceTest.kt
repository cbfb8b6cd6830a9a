package attend

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ui.StudentAttendanceFragment
import batchlist.BatchListFragment
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.tutor.studentDetails.studentattendance.StudentAttendanceActivity
import co.thor.irjez.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import feedback.PostFeedbackFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profilefees.ProfileFeesTestBase
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

/** A student's month of attendance, opened from the profile's batches tab, and the student rating a class. */
@RunWith(RobolectricTestRunner::class)
class StudentAttendanceTest : ProfileFeesTestBase() {

    /**
     * Stores one attendance record for batch 1 with the given class, date and present student ids,
     * and returns the stored object so its id can be matched later.
     */
    private fun takeAttendance(date: LocalDate, classId: Int, vararg present: Int) = server.store.insert("attendance", JsonObject().apply {
        addProperty("batchId", 1); addProperty("classId", classId); addProperty("date", date.toString())
        add("present", JsonArray().apply { present.forEach { add(it) } })
    })

    /**
     * Robolectric does not lay out views on its own, so the list is measured and laid out in a
     * fixed 1000 by 2000 frame before its children are read.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun studentSeesTheMonthsClassesAndRatesOne() {
        val attended = takeAttendance(LocalDate.now(), 1, 2, 801)
        // Last month's class 3 lists only 801, so student 2 missed it; with today's class, where 2
        // is present, that makes one of two, shown below as 1/2.
        takeAttendance(LocalDate.now().minusMonths(1), 3, 801)
        signIn("9876500002") // the student Rohan Das

        // The batches tab of their own profile (the drawer's "My profile"): Physics Class 11's options, "View attendance history".
        val home = openHome()
        tapDrawerItem(home, "My profile")
        val profile = opened<UserProfileActivity>(home)
        val tab = profile.tapTab("Batches") as BatchListFragment
        val batches = tab.requireView().findViewById<RecyclerView>(R.id.rv_batch_list)
        idleUntil { batches.adapter?.itemCount == 2 }
        assertEquals("1/2", batches.rows()[0].findViewById<TextView>(R.id.tvAttendance).text.toString())
        batches.rows()[0].findViewById<View>(R.id.ivOptions).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_1).performClick()
        val started = shadowOf(profile).nextStartedActivity
        assertEquals(StudentAttendanceActivity::class.java.name, started.component!!.className)

        // This month: one class, present; overall 1 of 2.
        val screen = Robolectric.buildActivity(StudentAttendanceActivity::class.java, started).setup().get()
        val fragment = screen.supportFragmentManager.findFragmentByTag(StudentAttendanceFragment.TAG)!!
        val classes = fragment.requireView().findViewById<RecyclerView>(R.id.rv_attendee_list)
        idleUntil { classes.adapter?.itemCount == 1 }
        val view = fragment.requireView()
        // The month header shows the current month as full month name and year in the default
        // locale.
        assertEquals(SimpleDateFormat("MMMM, yyyy", Locale.getDefault()).format(Date()), view.findViewById<TextView>(R.id.txt_month).text.toString())
        assertEquals("1", view.findViewById<TextView>(R.id.txt_total).text.toString())
        assertEquals("2", view.findViewById<TextView>(R.id.txt_classes).text.toString())
        assertEquals("Present", classes.rows()[0].findViewById<TextView>(R.id.tv_attendance_status).text.toString())

        // Rating the class: no stars is refused, four stars and a comment are saved.
        classes.rows()[0].performClick()
        idleUntil { (fragment.childFragmentManager.findFragmentByTag(PostFeedbackFragment.TAG) as? PostFeedbackFragment)?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag(PostFeedbackFragment.TAG) as PostFeedbackFragment
        sheet.requireView().findViewById<View>(R.id.b_done).performClick()
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast())
        // The refused attempt must not have written any feedback to the store.
        assertNull(server.store.findOne("classFeedback") { true })
        sheet.requireView().findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        sheet.requireView().findViewById<EditText>(R.id.et_feedback).setText("Clear explanations")
        sheet.requireView().findViewById<View>(R.id.b_done).performClick()
        // Waits both for the stored feedback and for the sheet being removed after saving.
        idleUntil { server.store.findOne("classFeedback") { true } != null && !sheet.isAdded }
        val saved = server.store.findOne("classFeedback") { true }
        // The feedback is tied to today's attendance record by that record's id.
        assertEquals(attended.get("id").asInt, saved.get("attendanceId").asInt)
        assertEquals(4, saved.get("rating").asInt)
        assertEquals("Clear explanations", saved.get("feedback").asString)
        // Once rated, the class's row shows its rating bar.
        idleUntil { classes.rows().firstOrNull()?.findViewById<RatingBar>(R.id.rb_attendance_rating)?.visibility == View.VISIBLE }

        // Last month holds the other class, missed.
        view.findViewById<View>(R.id.image_left_month).performClick()
        idleUntil { classes.rows().firstOrNull()?.findViewById<TextView>(R.id.tv_attendance_status)?.text == "Absent" }
        // Only class 3 falls in the previous month.
        assertEquals(1, classes.adapter!!.itemCount)
    }
}
