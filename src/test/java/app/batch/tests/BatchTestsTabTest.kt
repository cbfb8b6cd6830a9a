package app.batch.tests

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** J26: a batch's tests tab lists its tests in sections; the search narrows them; a tutor gets no attempt button. */
@RunWith(RobolectricTestRunner::class)
class BatchTestsTabTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    private lateinit var list: RecyclerView

    /** The list's rows: a section's title or a test's name (with "+attempt" when its attempt button shows). */
    private fun rows(): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.tv_date_status)?.text?.toString()
                ?: (row.findViewById<TextView>(R.id.tvTestName).text.toString() +
                    if (row.findViewById<View>(R.id.btnAttempt).visibility == View.VISIBLE) "+attempt" else "")
        }
    }

    @Test
    fun theTabListsTheBatchsTestsAndTheSearchNarrowsThem() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val intent = Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity::class.java).putExtra("PARAM_BATCH_CODE", "phy11")
        val activity = Robolectric.buildActivity(BatchDetailsActivity::class.java, intent).setup().get()
        idleUntil { activity.batch != null }
        val tab = (0 until activity.pagerAdapter.count).first { activity.pagerAdapter.getPageTitle(it) == "Tests" }
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = tab
        val fragment = activity.pagerAdapter.getItem(tab) as BatchTestsFragment
        idleUntil { fragment.view != null }
        list = fragment.requireView().findViewById(R.id.rv_tests)

        // The batch's own tests (not another batch's), ongoing first; a tutor can't attempt them.
        idleUntil { rows().isNotEmpty() }
        assertEquals(listOf("Ongoing", "Kinematics quiz", "Upcoming", "Laws of motion", "Completed", "Units and measurement"), rows())

        // The search asks the server for the tests whose name holds the text.
        fragment.requireView().findViewById<SearchView>(R.id.searchView).setQuery("motion", false)
        idleUntil { rows() == listOf("Upcoming", "Laws of motion") }

        // Cleared, the full list is back.
        fragment.requireView().findViewById<SearchView>(R.id.searchView).setQuery("", false)
        idleUntil { rows().size == 6 }
    }
}
