/*
 * Runs the tutor's batches screen, opened from the home, against a shared test server. The first
 * test checks the list's order, a student count, the study-material entry, the search and a row's
 * add-student icon. The second follows a batch's join request into its details and accepts it.
 * Opened screens are checked through the intents the activity starts.
 */
package app.batches

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** The tutor's list of all batches, from the home: newest first, searched, a batch opens its details; join requests answered. */
@RunWith(RobolectricTestRunner::class)
class AllBatchesTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /**
     * Lays the list out in a 1000 by 3000 box so its rows get child views, then reads each row's
     * batch name in order.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_batch_name).text.toString() }
    }

    @Test
    fun listsSearchesAndOpensABatch() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val activity = BatchTestSupport.allBatchesFromHome()
        val list = activity.findViewById<RecyclerView>(R.id.rv_batches)
        // There are three batches before any search.
        idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Physics Class 11", "Chemistry Class 12", "Biology Class 10"), names(list))
        // A batch with students shows their count; one without offers to add them.
        assertEquals("2 students", list.getChildAt(0).findViewById<TextView>(R.id.tv_students_count).text.toString())

        // The free study material holds folders: its entry opens its top folder.
        val material = activity.findViewById<View>(R.id.tv_study_material)
        // The test taps the entry only once it is visible.
        idleUntil { material.visibility == View.VISIBLE }
        material.performClick()
        val folder = shadowOf(activity).nextStartedActivity
        assertEquals(MultilevelFolderDetailsActivity::class.java.name, folder.component!!.className)
        // A default of -1 makes an absent extra fail the check instead of matching 0.
        assertEquals(0, folder.getIntExtra(MultilevelFolderDetailsActivity.PARAM_FOLDER_ID, -1))
        assertTrue(folder.getBooleanExtra(MultilevelFolderDetailsActivity.PARAM_IS_FREE_RESOURCE, false))

        // Passing false only sets the query text without submitting it, so the list narrows as the
        // text changes.
        activity.findViewById<SearchView>(R.id.search_view).setQuery("bio", false)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Biology Class 10"), names(list))

        // On the Biology row, the add-student icon opens that batch's details, identified by its
        // code bio10.
        list.getChildAt(0).findViewById<View>(R.id.iv_add_student).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(BatchDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("bio10", opened.getStringExtra("PARAM_BATCH_CODE"))
    }

    @Test
    fun aStudentWhoAskedToJoinIsAccepted() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val activity = BatchTestSupport.allBatchesFromHome()
        // row finds the list's row by its batch name; the Chemistry batch has one pending request.
        val requests = BatchTestSupport.row(activity.findViewById(R.id.rv_batches), "Chemistry Class 12").findViewById<TextView>(R.id.tv_view_requests)
        assertEquals("1 asked to join", requests.text.toString())
        requests.performClick()
        // The details screen is built from the intent that the tap started.
        val details = Robolectric.buildActivity(BatchDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // The batch's details list who asked; the tutor accepts them and they join the batch.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Kavya Rao", dialog.listView.adapter.getItem(0))
        // Cleared so that the toast waited for comes from the accept.
        ShadowToast.reset()
        // The positive button accepts the students listed in the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Students added to the batch" }
        // Request 1 turns ACCEPTED, and student 801 joins batch 2, the Chemistry batch.
        assertEquals("ACCEPTED", server.store.get("batchRequests", 1).get("status").asString)
        assertTrue(server.store.get("batches", 2).getAsJsonArray("students").contains(com.google.gson.JsonPrimitive(801)))
        assertEquals("Chemistry Class 12", details.findViewById<TextView>(R.id.tv_batch_name).text.toString())
    }
}
