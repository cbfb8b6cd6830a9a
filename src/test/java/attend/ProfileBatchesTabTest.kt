package attend

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InputDialogFragment
import app.util.DeeplinkRoutes
import batchlist.BatchListFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profilefees.ProfileFeesTestBase

/** J52: the profile's batches tab; a tutor removes a student from a batch and adds them back by its code. */
@RunWith(RobolectricTestRunner::class)
class ProfileBatchesTabTest : ProfileFeesTestBase() {

    private fun inBatch(studentId: Int) = server.store.get("batches", 1).getAsJsonArray("students").any { it.asInt == studentId }

    @Test
    fun tutorRemovesAStudentFromABatchAndAddsThemBackByCode() {
        signIn("9876500001") // the tutor
        val intent = DeeplinkRoutes.intentFor(ClassplusApplication.instance, "USER_PROFILE", "801", "batches")!!
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val tab = profile.supportFragmentManager.fragments.first { it is BatchListFragment } as BatchListFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_batch_list)
        idleUntil { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Physics Class 11", list.getChildAt(0).findViewById<TextView>(R.id.tvBatchName).text.toString())

        // Options, "Delete from batch", confirm: the batch goes and the empty state names the student.
        list.getChildAt(0).findViewById<View>(R.id.ivOptions).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_3).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_done).performClick()
        val empty = tab.requireView().findViewById<TextView>(R.id.tv_empty)
        idleUntil { !inBatch(801) && empty.isShown }
        assertEquals("Kavya Rao is not added to any batch", empty.text.toString())

        // "Add to batch": a code no batch has is refused, the batch's code (any case) adds the student back.
        tab.requireView().findViewById<View>(R.id.iv_empty).performClick()
        fun enterCode(code: String) {
            idleUntil { (tab.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) as? InputDialogFragment)?.view != null }
            val dialog = tab.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) as InputDialogFragment
            dialog.requireView().findViewById<TextView>(R.id.et_input).text = code
            dialog.requireView().findViewById<View>(R.id.b_option_right).performClick()
        }
        enterCode("nope1")
        idleUntil { ShadowToast.showedToast("No batch has the code nope1") }
        assertFalse(inBatch(801))
        tab.requireView().findViewById<View>(R.id.iv_empty).performClick()
        enterCode("PHY11")
        idleUntil { inBatch(801) && list.visibility == View.VISIBLE }
        assertFalse(empty.isShown)
        assertEquals(1, list.adapter!!.itemCount)
    }
}
