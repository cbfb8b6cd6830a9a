/*
 * Drives a batch's announcements list through the app's screens against a test server shared by
 * the class's two tests. The owner accepts a pending notice, opens the composer from the list's
 * create row and sends a notice; a student sees only accepted notices. The store is read to
 * confirm each change, and open plus layout turn the tab into a list whose children can be
 * inspected.
 */
package app.announcements

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.composemessage.CreateMessageActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** A batch's announcements in its details' announcements tab; the owner accepts one awaiting approval and sends one. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementListTest {

    companion object {
        private lateinit var server: StandInServer

        /**
         * One server is started for all tests in the class, so changes one test makes to its store
         * remain for the other.
         */
        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /** The batch's details opened from the home by taps, its announcements tab shown. */
    private fun open(activity: BatchDetailsActivity, tab: Int): Pair<BatchDetailsActivity, RecyclerView> {
        // The tab index differs by role, so the title at that index is checked before switching to
        // it.
        assertEquals("Announcements", activity.pagerAdapter.getPageTitle(tab))
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = tab
        val fragment = activity.pagerAdapter.getItem(tab) as AnnouncementListFragment
        // The test waits for the fragment's view before looking up the list and refreshing.
        idleUntil { fragment.view != null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_announcements)
        fragment.refreshNotices()
        return activity to list
    }

    /**
     * A RecyclerView has child views only for rows laid out within its bounds; the 1000 by 5000
     * box gives the rows room, so childCount and getChildAt can reach them.
     */
    private fun layout(list: RecyclerView) { list.measure(0, 0); list.layout(0, 0, 1000, 5000) }

    @Test
    fun ownerAcceptsAPendingAnnouncementAndCreatesOne() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val (activity, list) = open(BatchTestSupport.openBatchFromHome("Physics Class 11"), 2)
        // The create row, then a date heading before each of the three notices (different days).
        idleUntil { list.adapter!!.itemCount == 7 }
        layout(list)
        val pending = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<Button>(R.id.btn_accept) != null }
        // Its message is read before it is accepted.
        assertEquals("Bring your lab notebooks", pending.findViewById<TextView>(R.id.tv_message).text.toString())
        pending.findViewById<Button>(R.id.btn_accept).performClick()
        // Announcement 2 in the store is the pending one; status 1 is what accepting it writes.
        idleUntil { server.store.get("announcements", 2).get("status").asInt == 1 }
        // The list is laid out again on each check, because the accept button only disappears once
        // the list rebinds.
        idleUntil { layout(list); (0 until list.childCount).none { list.getChildAt(it).findViewById<Button>(R.id.btn_accept) != null } }

        // Child 0 is the create row, which comes before the date headings.
        list.getChildAt(0).findViewById<Button>(R.id.btn_create_notice).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateMessageActivity::class.java.name, started.intent.component!!.className)
        assertEquals("Physics Class 11", started.intent.getStringExtra("PARAM_BATCH_NAME"))

        // The composer sends the announcement to the batch; the owner's reaches its students at once and heads the list.
        val composer = Robolectric.buildActivity(CreateMessageActivity::class.java, started.intent).setup().get()
        assertEquals("Announcement", composer.findViewById<TextView>(R.id.tv_message_type).text.toString())
        composer.findViewById<EditText>(R.id.et_message).setText("Lab closed on Saturday")
        composer.findViewById<Button>(R.id.btn_send).performClick()
        idleUntil { composer.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(composer).resultCode)
        // The sent message is found by its text and must belong to batch 1, the batch that was
        // opened.
        assertEquals(1, server.store.findOne("announcements") { it.get("message").asString == "Lab closed on Saturday" }.get("batchId").asInt)
        // Hands RESULT_OK back to the details screen as the composer's result; after that the list
        // is expected to show the new notice.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        // Position 2 comes after the create row and one date heading.
        idleUntil { layout(list); list.getChildAt(2)?.findViewById<TextView>(R.id.tv_message)?.text == "Lab closed on Saturday" }
    }

    @Test
    fun aStudentSeesOnlyAcceptedAnnouncementsAndCannotCreate() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val (_, list) = open(BatchTestSupport.openStudentBatchFromHome("Physics Class 11"), 1)
        // The accepted notices (on different days), each under its date heading; no create row.
        val accepted = server.store.find("announcements") { it.get("batchId").asInt == 1 && it.get("status").asInt == 1 }.size
        // Each accepted notice sits under its own heading, so the count is twice the accepted rows
        // of batch 1; for example, two accepted notices give four rows.
        idleUntil { list.adapter!!.itemCount == 2 * accepted }
        layout(list)
        assertEquals(0, (0 until list.childCount).count { list.getChildAt(it).findViewById<Button>(R.id.btn_create_notice) != null })
    }
}
