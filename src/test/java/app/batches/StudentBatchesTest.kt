/*
 * Drives the student's "My batches" home tab against a server started once for the class. homeTab
 * checks the first tab's title and the hidden tutor entry, then waits for the batches fragment to
 * get a view. names lays out the list and reads each row's batch name. The first test lists,
 * re-sorts by name through the popup menu, filters by search, and opens the remaining batch. The
 * second test joins a batch by code through the input dialog, then checks that an unknown code is
 * answered with a toast.
 */
package app.batches

import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import app.dialog.InputDialogFragment
import co.classplus.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.thor.irjez.R
import home.BaseHomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** The student's "My batches" home tab: list, search, sort, open a batch and join one by code. */
@RunWith(RobolectricTestRunner::class)
class StudentBatchesTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    private fun names(list: RecyclerView): List<String> {
        // Rows exist only after measure and layout, and the 3000 height leaves room for the rows
        // these tests expect.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_batch_name).text.toString() }
    }

    /** The student's home and its "My batches" tab, loaded. */
    private fun homeTab(): Pair<BaseHomeActivity, StudentBatchesFragment> {
        val home = BatchTestSupport.home()
        assertEquals("My batches", home.getPagerAdapter().getPageTitle(0))
        // A student's home has no "All batches" entry (a tutor's).
        assertEquals(android.view.View.GONE, home.getBinding().viewAllBatches.visibility)
        idleUntil { home.supportFragmentManager.fragments.any { it is StudentBatchesFragment && it.view != null } }
        // The fragment is found by its type among the activity's fragments, not by tab index.
        return home to home.supportFragmentManager.fragments.first { it is StudentBatchesFragment } as StudentBatchesFragment
    }

    @Test
    fun listsSearchesSortsAndOpensABatch() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val (host, fragment) = homeTab()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_batches)
        idleUntil { list.adapter!!.itemCount == 2 }
        // Newest first; the "no batches" text only shows for an empty list.
        assertEquals(listOf("Physics Class 11", "Chemistry Class 12"), names(list))
        assertEquals(android.view.View.GONE, fragment.requireView().findViewById<android.view.View>(R.id.no_batch_layout).visibility)

        fragment.requireView().findViewById<android.view.View>(R.id.sort_layout).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's click listener is called directly with the name-sort item, as if that item
        // were picked.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.sort_option_batch_name))
        // The count stays at two while the list is re-sorted, so the wait also checks that the
        // first name has changed.
        idleUntil { names(list).firstOrNull() == "Chemistry Class 12" && list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Chemistry Class 12", "Physics Class 11"), names(list))

        // A lower-case query still finds "Physics Class 11", and the list narrows to that one row
        // without the query being submitted.
        fragment.requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("phy", false)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Physics Class 11"), names(list))

        list.getChildAt(0).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(StudentBatchDetailsActivity::class.java.name, opened.component!!.className)
        // The opened batch is passed by its code, in lower case, under PARAM_BATCH_CODE.
        assertEquals("phy11", opened.getStringExtra("PARAM_BATCH_CODE"))
    }

    @Test
    fun joinsABatchByCodeAndAnUnknownCodeIsRefused() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val (home, fragment) = homeTab()

        // On the "My batches" tab the home's action button asks for a batch's code.
        fun sendCode(code: String) {
            home.getBinding().fabAction.performClick()
            idleUntil { fragment.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG)?.view != null }
            val dialog = fragment.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) as InputDialogFragment
            dialog.requireView().findViewById<EditText>(R.id.et_input).setText(code)
            // The right-hand option sends the typed code.
            dialog.requireView().findViewById<TextView>(R.id.b_option_right).performClick()
        }

        ShadowToast.reset()
        sendCode("BIO10")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Request sent to join Biology Class 10", ShadowToast.getTextOfLatestToast())
        // The server records the join as a request linking batch 3 with student 2.
        assertNotNull(server.store.findOne("batchRequests") { it.get("batchId").asInt == 3 && it.get("studentId").asInt == 2 })

        ShadowToast.reset()
        // The first dialog must be gone before the second tap, or the tag lookup would find the
        // old one.
        idleUntil { fragment.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) == null }
        sendCode("nope1")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("No batch has the code nope1", ShadowToast.getTextOfLatestToast())
    }
}
