package profilefees

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.student.courses.StudentCoursesFragment
import app.payments.instalments.PaymentsFragment
import co.classplus.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A tutor opens a student's profile from the fees screen: each tab shows its data from the stand-in without a refresh. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTabsTest : ProfileFeesTestBase() {

    /**
     * Zero while the list has no adapter, so idleUntil keeps waiting instead of failing.
     */
    private fun itemsOf(tab: androidx.fragment.app.Fragment, list: Int) = tab.requireView().findViewById<RecyclerView>(list).adapter?.itemCount ?: 0

    @Test
    fun tabsShowTheirDataAndCoursesTheEmptyState() {
        signIn("9876500001") // the tutor
        val profile = openStudentProfile("Rohan Das")
        // A profile opened from fees starts on the payments tab, not on the first tab.
        idleUntil { profile.supportFragmentManager.fragments.firstOrNull { it.isResumed } is PaymentsFragment }

        // The tabs the profile jumped over load when shown.
        val info = profile.tapTab("Info")
        idleUntil { itemsOf(info, R.id.recycler_view) > 0 }
        val batches = profile.tapTab("Batches")
        idleUntil { itemsOf(batches, R.id.rv_batch_list) == 2 }
        val courses = profile.tapTab("Courses")
        idleUntil { itemsOf(courses, R.id.rv_courses) == 2 }
        // A course's receipt downloads at once: from Android 10 no storage permission is asked first.
        val bought = courses.requireView().findViewById<RecyclerView>(R.id.rv_courses)
        // A RecyclerView that is not attached makes no child views until it is measured and laid
        // out. Without this, getChildAt(0) would be null.
        bought.measure(0, 0); bought.layout(0, 0, 1000, 2000)
        bought.getChildAt(0).findViewById<View>(R.id.tv_receipt).performClick()
        // The first option of the receipt dialog is the one that starts the download service.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_1).performClick()
        assertEquals(DownloadPaymentReceiptService::class.java.name, shadowOf(profile).nextStartedService?.component?.className)

        // A student who bought nothing: the tutor sees the empty state naming them.
        server.store.delete("profileCourses", 1)
        // With both course records gone the student has bought nothing. A new profile is opened
        // because the open one keeps the list it loaded.
        server.store.delete("profileCourses", 2)
        val empty = openStudentProfile("Rohan Das").tapTab("Courses")
        idleUntil { empty.view?.findViewById<View>(R.id.layout_empty)?.visibility == View.VISIBLE }
        assertEquals("Rohan Das has not purchased any courses",
            empty.requireView().findViewById<TextView>(R.id.tv_empty_heading).text.toString())
        assertTrue(empty is StudentCoursesFragment)
    }
}
