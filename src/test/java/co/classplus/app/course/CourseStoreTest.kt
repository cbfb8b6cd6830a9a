/*
 * Runs the home's Store tab end to end against a StandInServer shared by the whole class. The
 * companion starts the server, trims its courses and points the app at it through a system
 * property. Only then does the test sign in through CourseTestSupport.openStore. It sorts through
 * the popup menu, filters through the bottom sheet and searches through the home's search view.
 * After each step it reads the result from the list adapter, never from laid-out rows. Every wait
 * goes through idleUntil, which idles the main looper every 10 ms until the condition holds or
 * fails the test after 30 seconds.
 */
package co.classplus.app.course

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.course.ui.CourseListAdapter
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport.idleUntil
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import server.StandInServer

/** The home's store tab lists a tab's courses, sorts and filters them, and the home's search searches them. */
@RunWith(RobolectricTestRunner::class)
class CourseStoreTest {

    /**
     * Class-wide state: the server is created once in startServer and shared by every test method
     * until stopServer.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The base URL is read from the started server rather than fixed, so the property
            // below can only be set after start returns.
            server = StandInServer.start(0)
            // The store's own three courses only: other areas' sample courses are left out of this list.
            server.store.find("courses") { it.get("id").asInt > 3 }.forEach { server.store.delete("courses", it.get("id").asInt) }
            // stopServer clears this property again, so test classes that run later do not inherit
            // this server's address.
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
     * Reads the adapter's own course list, so it works without measuring or laying out the
     * RecyclerView; the cast fails if the adapter is absent or of another type.
     */
    private fun names(list: RecyclerView) = (list.adapter as CourseListAdapter).courseList.map { it.name }

    @Test
    fun theStoreTabListsSortsFiltersAndSearchesCourses() {
        val (home, tab) = CourseTestSupport.openStore(server, "9876500002")
        val root = tab.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // Three is exactly the number of courses that startServer leaves, those with ids up to 3.
        idleUntil { list.adapter?.itemCount == 3 }
        // The tab's list has room on the screen: the store's help and error blocks take only their own height.
        idleUntil { list.height > 0 }

        root.findViewById<ImageView>(R.id.iv_sortType).performClick()
        val sortMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's item is chosen by calling its click listener through the shadow directly,
        // using the menu item whose id is 2.
        shadowOf(sortMenu).onMenuItemClickListener.onMenuItemClick(sortMenu.menu.findItem(2))
        // Waits on the first name only, so the full-order assertion below never runs against the
        // list as it was before the sort.
        idleUntil { names(list).firstOrNull() == "Algebra Basics" }
        assertEquals(listOf("Algebra Basics", "Physics Foundation", "Calculus Live"), names(list))

        root.findViewById<ImageView>(R.id.iv_filter).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Takes the filter row at index 1 of ll_filters; after applying it, the sorted list must
        // lose its first course and keep the other two in order.
        val paid = sheet.findViewById<ViewGroupCompat>(R.id.ll_filters)!!.getChildAt(1)
        paid.findViewById<CheckBox>(R.id.cb_filter).isChecked = true
        sheet.findViewById<View>(R.id.btn_apply_filter)!!.performClick()
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(listOf("Physics Foundation", "Calculus Live"), names(list))
        // The indicator shows that a filter is in force.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.activeFilterIndicator).visibility)

        // The home's search box searches the store tab on show.
        home.getBinding().searchView.setQuery("no such course", false)
        // The empty view appearing is the signal that the search result has been applied.
        idleUntil { root.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(0, list.adapter?.itemCount)
    }
}

/**
 * Private alias of ViewGroup, used only to type the filter-rows lookup.
 */
private typealias ViewGroupCompat = android.view.ViewGroup
