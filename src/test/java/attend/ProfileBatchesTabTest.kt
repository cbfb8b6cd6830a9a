package attend

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InputDialogFragment
import android.widget.CheckBox
import batchlist.BatchListFragment
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.common.utils.multiitemselector.SelectMultiItemActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profilefees.ProfileFeesTestBase

/** The profile's batches tab; a tutor removes a student from a batch and adds them back by its code; a student asks to join batches. */
@RunWith(RobolectricTestRunner::class)
class ProfileBatchesTabTest : ProfileFeesTestBase() {

    /**
     * Reads batch 1's student list on the test server, so the assertions check server state rather
     * than the screen.
     */
    private fun inBatch(studentId: Int) = server.store.get("batches", 1).getAsJsonArray("students").any { it.asInt == studentId }

    @Test
    fun tutorRemovesAStudentFromABatchAndAddsThemBackByCode() {
        signIn("9876500001") // the tutor
        val tab = openStudentProfile("Kavya Rao").tapTab("Batches") as BatchListFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_batch_list)
        // Robolectric does not lay out a RecyclerView by itself. After the row arrives, a fixed
        // measure and layout make getChildAt return it.
        idleUntil { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Physics Class 11", list.getChildAt(0).findViewById<TextView>(R.id.tvBatchName).text.toString())

        // Options, "Delete from batch", confirm: the batch goes and the empty state names the student.
        list.getChildAt(0).findViewById<View>(R.id.ivOptions).performClick()
        // Each click uses the newest dialog: first the options sheet, then the confirmation that
        // follows it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_3).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_done).performClick()
        val empty = tab.requireView().findViewById<TextView>(R.id.tv_empty)
        // The wait holds until the server has removed the student and the empty state is showing.
        idleUntil { !inBatch(801) && empty.isShown }
        assertEquals("Kavya Rao is not added to any batch", empty.text.toString())

        // "Add to batch": a code no batch has is refused, the batch's code (any case) adds the student back.
        tab.requireView().findViewById<View>(R.id.iv_empty).performClick()
        fun enterCode(code: String) {
            // The input dialog is added asynchronously, so each time it opens, typing waits until
            // its view exists.
            idleUntil { (tab.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) as? InputDialogFragment)?.view != null }
            val dialog = tab.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) as InputDialogFragment
            dialog.requireView().findViewById<TextView>(R.id.et_input).text = code
            dialog.requireView().findViewById<View>(R.id.b_option_right).performClick()
        }
        enterCode("nope1")
        // The unknown code is refused with a toast and leaves the batch unchanged.
        idleUntil { ShadowToast.showedToast("No batch has the code nope1") }
        assertFalse(inBatch(801))
        // The empty-state button is pressed again to open a fresh input dialog for the second
        // code.
        tab.requireView().findViewById<View>(R.id.iv_empty).performClick()
        enterCode("PHY11")
        idleUntil { inBatch(801) && list.visibility == View.VISIBLE }
        assertFalse(empty.isShown)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aStudentAsksToJoinTheBatchesTheyPick() {
        // Batch 1's student list is emptied, so this student starts out in no batch.
        server.store.get("batches", 1).add("students", com.google.gson.JsonArray())
        signIn("9876500801") // Kavya Rao, in no batch now
        // Their own profile from the drawer, its batches tab: empty, with the button to ask to join.
        val home = openHome()
        tapDrawerItem(home, "My profile")
        val profile = opened<UserProfileActivity>(home)
        val tab = profile.tapTab("Batches") as BatchListFragment
        val join = tab.requireView().findViewById<TextView>(R.id.iv_empty)
        idleUntil { join.isShown }
        join.performClick()

        // The picker lists the batches they are not in; two are ticked.
        var picked: android.content.Intent? = null
        // The tab starts the picker for a result. Started intents are drained until the picker's
        // intent appears, skipping any others, and the check retries until it does.
        idleUntil {
            picked = generateSequence { shadowOf(profile).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == SelectMultiItemActivity::class.java.name }
            picked != null
        }
        // Robolectric does not launch the started activity, so the picker is built from the
        // captured intent.
        val picker = Robolectric.buildActivity(SelectMultiItemActivity::class.java, picked).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rv_items)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val boxes = (0 until rows.childCount).map { rows.getChildAt(it) as CheckBox }
        assertEquals(listOf("Physics Class 11", "Chemistry Class 12", "Biology Class 10"), boxes.map { it.text.toString() })
        // The ticked rows are Physics (batch 1) and Biology (batch 3).
        boxes[0].performClick(); boxes[2].performClick()
        picker.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(picker.isFinishing)
        // The picker's result is passed back to the profile, as Android does when the picker
        // finishes.
        shadowOf(profile).receiveResult(picked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Beside the request for batch 2 the sample data holds, one for each picked batch.
        idleUntil { server.store.find("batchRequests") { it.get("studentId").asInt == 801 }.size == 3 }
        // Batches 1 and 3 come from the ticks and batch 2 from the request the sample data already
        // holds.
        assertEquals(setOf(1, 2, 3), server.store.find("batchRequests") { it.get("studentId").asInt == 801 }.map { it.get("batchId").asInt }.toSet())
    }
}
