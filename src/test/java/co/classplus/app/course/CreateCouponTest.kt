/*
 * Walks a tutor through creating a coupon from a course page, then a student through applying it,
 * against one StandInServer per class. The test edits the server's data directly through
 * server.store at two points. It adds a second tutor and a course owner before the picker loads,
 * then moves the coupon's start after creation. The screens opened afterwards read those edits.
 * fill drives one submission of the form. coupons reads back what the server saved, so a refused
 * submission is checked by the absence of a record.
 */
package co.classplus.app.course

import android.view.View
import android.widget.EditText
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport.idleUntil
import co.thor.irjez.R
import coupon.CreateCouponActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * From a course page a tutor creates a discount coupon for its course and a picked student
 * (each course of the picker reads its creator); a code already taken and a start in the past are
 * refused. Once it has started, that student applies it on the course page.
 */
@RunWith(RobolectricTestRunner::class)
class CreateCouponTest {

    /**
     * One server for the whole class, created before and stopped after its test.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    /**
     * Shifts today by whole days and formats the result with the activity's own START_FORMAT in
     * Locale.US, so the text does not depend on the device locale. For example, -1 gives yesterday
     * at the current time of day.
     */
    private fun start(daysFromNow: Int): String = SimpleDateFormat(CreateCouponActivity.START_FORMAT, Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DATE, daysFromNow) }.time)

    /**
     * All three submissions go through the same activity, so each call overwrites the previous
     * entries before pressing the button.
     */
    private fun fill(activity: CreateCouponActivity, code: String, amount: String, start: String) {
        activity.binding.couponNameEdit.setText("Diwali offer")
        activity.binding.couponCodeEdit.setText(code)
        activity.findViewById<EditText>(R.id.et_coupon_amount).setText(amount)
        activity.findViewById<EditText>(R.id.et_coupon_start).setText(start)
        activity.binding.button.performClick()
    }

    /**
     * Returns every saved coupon with this code, so a refused submission gives an empty list and a
     * single success gives one entry.
     */
    private fun coupons(code: String) = server.store.find("coupons") { it.get("code").asString == code }

    @Test
    fun aCouponIsCheckedAndCreatedAndATakenCodeOrAPastStartIsRefused() {
        // Another tutor of the organisation made the free course.
        val other = server.store.insert("users", JsonObject().apply {
            addProperty("orgId", 1); addProperty("name", "Vikram Nair"); addProperty("type", 3); addProperty("mobile", "9876500010")
        })
        // Points course 2's owner at the inserted user's id. The creator assertion below expects
        // that user's name under Algebra Basics.
        server.store.get("courses", 2).add("ownerId", other.get("id"))
        // Signs in with 9876500001; openStore logs out any earlier session first.
        val page = CourseTestSupport.openCourseFromStore(server, "9876500001", "Physics Foundation")
        shadowOf(page).clickMenuItem(R.id.menu_create_coupon)
        val activity = Robolectric.buildActivity(CreateCouponActivity::class.java, CourseTestSupport.started(page, CreateCouponActivity::class.java)).setup().get()
        // The course page's course is picked; the tutor also picks a student to give it to.
        val courses = activity.findViewById<RecyclerView>(R.id.rv_coupon_courses)
        // Re-scans the picker's visible rows on every call. It yields null until the course is
        // bound, and also if more than one row carries the name.
        val physics = { (0 until courses.childCount).map { courses.getChildAt(it) }
            .singleOrNull { it.findViewById<TextView>(R.id.heading).text == "Physics Foundation" } }
        idleUntil { physics() != null }
        // The course the page was opened from shows as preselected through its activated state.
        assertTrue(physics()!!.isActivated)
        // Each course reads its own creator.
        assertEquals(listOf("Created by Asha Verma", "Created by Vikram Nair"), listOf("Physics Foundation", "Algebra Basics").map { name ->
            (0 until courses.childCount).map { courses.getChildAt(it) }.single { it.findViewById<TextView>(R.id.heading).text == name }
                .findViewById<TextView>(R.id.tv_subheading).text.toString() })
        // Switching to specific students shows the student list, which is then waited on.
        activity.binding.assignSpecific.performClick()
        val students = activity.findViewById<RecyclerView>(R.id.rv_coupon_students)
        idleUntil { students.childCount > 0 }
        (0 until students.childCount).map { students.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.name).text == "Rohan Das" }.performClick()

        // LAUNCH10 must be refused inline with the taken-code text, not by a toast.
        fill(activity, "LAUNCH10", "15", start(1))
        idleUntil { activity.binding.couponCodeError.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.coupon_code_taken), activity.binding.couponCodeError.text.toString())

        fill(activity, "DIWALI20", "20", start(-1))
        // A start one day in the past is refused by a toast, and no record is saved under the new
        // code.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.coupon_start_in_past) }
        assertEquals(0, coupons("DIWALI20").size)

        fill(activity, "DIWALI20", "20", start(1))
        idleUntil { activity.isFinishing }
        // single() fails if the earlier refused attempts left any record under this code.
        val coupon = coupons("DIWALI20").single()
        assertEquals(20, coupon.get("amount").asInt)
        // The id arrays are compared through their JSON text, so "[1]" means exactly one course
        // id, 1, and no others.
        assertEquals("[1]", coupon.get("courseIds").toString())
        assertEquals("[2]", coupon.get("studentIds").toString())
        // A successful save also clears the taken-code error left over from the first submission.
        assertFalse(activity.binding.couponCodeError.visibility == View.VISIBLE)

        // Once it has started, the student it was given to applies it on the course page.
        coupon.addProperty("startDateTime", "2026-01-01T00:00:00")
        // Signs in as 9876500002. openStore logs the tutor out first, so this is a fresh session.
        val course = CourseTestSupport.openCourseFromStore(server, "9876500002", "Physics Foundation")
        // Assumes the course page holds exactly one fragment; single() fails otherwise.
        val overview = course.supportFragmentManager.fragments.single().requireView()
        idleUntil { overview.findViewById<TextView>(R.id.tvApplyCouponLink).text == "APPLY" }
        overview.findViewById<View>(R.id.tvApplyCouponLink).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<EditText>(R.id.couponCodeStudent)!!.setText("DIWALI20")
        sheet.findViewById<View>(R.id.couponActionStudent)!!.performClick()
        // Waits for both the sheet's dismissal and the link switching to REMOVE, so the label is
        // read only after the coupon is applied.
        idleUntil { !sheet.isShowing && overview.findViewById<TextView>(R.id.tvApplyCouponLink).text == "REMOVE" }
        assertEquals("DIWALI20 applied", overview.findViewById<TextView>(R.id.tvCouponLabelText).text.toString())
    }
}
