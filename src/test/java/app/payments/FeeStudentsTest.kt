/*
 * Drives the fees screen's students tab against a local test server. The first page loads,
 * reaching its end fetches the rest, the batch filter dialog narrows the list, a search narrows it
 * further, and a tap starts another activity. Class setup seeds 25 students into the server store
 * once for all tests and enrolls two of them in batch 3. The counts asserted below follow from
 * that seed plus the server's own data.
 */
package app.payments

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.batchdetails.students.BatchStudentsFragment
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.tutor.feemanagement.PaymentsActivity
import co.thor.irjez.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/** The fee-management student list in the fees screen's students tab: paging, the batch filter and search. */
@RunWith(RobolectricTestRunner::class)
class FeeStudentsTest {

    /**
     * The server is started once per class and shared by every test, and stop tears it down after
     * the last one.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() {
            server = BatchTestSupport.startServer()
            // 25 more students; the first two are in the batch Biology Class 10 (id 3).
            for (i in 1..25) {
                // Ids run from 1301 to 1325, with two-digit padded names and mobiles. Of the two
                // enrolled students, only Fee Student 02 contains 02 in its name or mobile.
                server.store.insert("users", JsonObject().apply {
                    addProperty("id", 1300 + i); addProperty("orgId", 1); addProperty("type", 1)
                    addProperty("name", "Fee Student %02d".format(i)); addProperty("mobile", "98765013%02d".format(i))
                    add("settings", JsonObject()); add("devices", JsonArray())
                })
            }
            // Appending ids to the batch's students array enrolls 1301 and 1302, which is why the
            // filter later shows exactly two rows.
            server.store.get("batches", 3).getAsJsonArray("students").apply { add(1301); add(1302) }
        }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /**
     * Laying the list out 100000 px tall binds every adapter item as a child. This makes rows
     * reachable through getChildAt and brings the end of the page into layout.
     */
    private fun RecyclerView.layoutAll() { measure(0, 0); layout(0, 0, 1000, 100_000) }

    @Test
    fun studentListPagesFiltersByBatchAndSearches() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val payments = Robolectric.buildActivity(PaymentsActivity::class.java).setup().get()
        // Index 2 of the view pager is the students tab, and it is selected before the fragment is
        // looked up.
        payments.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val tab = payments.supportFragmentManager.fragments.first { it is BatchStudentsFragment } as BatchStudentsFragment
        val list = tab.binding.rvStudents
        // The first load is exactly one page of StudentsPresenter.PAGE_SIZE rows.
        idleUntil { list.adapter?.itemCount == StudentsPresenter.PAGE_SIZE }

        // Reaching the end of the first page loads the rest: 25 + Rohan Das, Kavya Rao and the free-test data's three students.
        list.layoutAll()
        // 30 is the full count: the 25 seeded students plus five from the server's base data.
        idleUntil { list.adapter!!.itemCount == 30 }

        // The batch filter: only Biology Class 10's students.
        idleUntil { tab.binding.layoutFilter.llFilter.visibility == android.view.View.VISIBLE }
        tab.binding.layoutFilter.llFilter.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val batches = dialog.findViewById<RecyclerView>(R.id.rv_batches)
        batches.layoutAll()
        (0 until batches.childCount).map { batches.getChildAt(it) as CheckBox }.first { it.text == "Biology Class 10" }.performClick()
        dialog.findViewById<TextView>(R.id.tv_apply).performClick()
        idleUntil { list.adapter!!.itemCount == 2 }
        list.layoutAll()
        // Fee Student 01 comes first of the two enrolled students.
        assertEquals("Fee Student 01", (list.getChildAt(0) as android.view.ViewGroup).findViewById<TextView>(R.id.tv_student_name).text.toString())

        // A search within the filter.
        tab.binding.layoutSearch.searchView.setQuery("02", false)
        // setQuery with submit false still narrows the list, so the search reacts to the query
        // text without a submit.
        idleUntil { list.adapter!!.itemCount == 1 }
        list.layoutAll()
        assertEquals("Fee Student 02", list.getChildAt(0).findViewById<TextView>(R.id.tv_student_name).text.toString())

        // A student opens their profile's payments.
        list.getChildAt(0).performClick()
        // The tap only has to start some activity; its target is not checked.
        assertNotNull(shadowOf(payments).nextStartedActivity)
    }
}
