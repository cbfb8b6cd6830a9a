package profilefees

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.student.courses.StudentCoursesFragment
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The user profile opened by its USER_PROFILE deeplink, and each tab's data from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTabsTest : ProfileFeesTestBase() {

    private fun openProfile(userId: Int, tab: String): UserProfileActivity {
        val intent = DeeplinkRoutes.intentFor(ClassplusApplication.instance, "USER_PROFILE", userId.toString(), tab)!!
        return Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
    }

    private fun UserProfileActivity.shownTab() =
        supportFragmentManager.fragments.firstOrNull { it.isResumed }

    @Test
    fun coursesTabShowsTheBoughtCoursesOrTheEmptyState() {
        signIn("9876500001") // the tutor
        val profile = openProfile(2, "courses")
        idleUntil { (profile.shownTab()?.view?.findViewById<RecyclerView>(R.id.rv_courses)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, profile.shownTab()!!.view!!.findViewById<RecyclerView>(R.id.rv_courses).adapter!!.itemCount)
        assertEquals("Courses", profile.findViewById<ViewPager>(R.id.view_pager).adapter!!
            .getPageTitle(profile.findViewById<ViewPager>(R.id.view_pager).currentItem))

        // A student who bought nothing: the tutor sees the empty state naming them.
        server.store.delete("profileCourses", 1)
        server.store.delete("profileCourses", 2)
        val empty = openProfile(2, "courses")
        idleUntil { empty.shownTab()?.view?.findViewById<View>(R.id.layout_empty)?.visibility == View.VISIBLE }
        assertEquals("Rohan Das has not purchased any courses",
            empty.shownTab()!!.view!!.findViewById<android.widget.TextView>(R.id.tv_empty_heading).text.toString())
        assert(empty.shownTab() is StudentCoursesFragment)
    }
}
