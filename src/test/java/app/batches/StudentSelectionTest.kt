/*
 * Opens the assign-test students screen straight from an intent that carries a batch code, as a
 * signed-in tutor, against a server started once for the class. The student picker is a fragment
 * nested in the activity's first fragment and found by tag. The test waits until the picker holds
 * two items and has a view. Saving with nothing ticked gives a toast. After one student is ticked,
 * saving sets RESULT_OK with an intent holding the picked ids, the student count and the first
 * picked name.
 */
package app.batches

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment
import co.classplus.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** The students of a batch picked for a test come back to the caller; picking none is refused. */
@RunWith(RobolectricTestRunner::class)
class StudentSelectionTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    @Test
    fun pickedStudentsComeBack() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val intent = Intent(RuntimeEnvironment.getApplication(), AssignTestToStudentsActivity::class.java)
            .putExtra("PARAM_BATCH_CODE", "phy11")
        val activity = Robolectric.buildActivity(AssignTestToStudentsActivity::class.java, intent).setup().get()
        // A local function, so each call looks the selector up again; it yields null until the
        // nested fragment has been added.
        fun selector() = activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager
            ?.findFragmentByTag(MultiItemSelectorFragment.FRAGMENT_TAG) as? MultiItemSelectorFragment
        idleUntil { selector()?.getItems()?.size == 2 && selector()?.view != null }
        val list = selector()!!.requireView().findViewById<RecyclerView>(R.id.rv_items)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val save = selector()!!.requireView().findViewById<Button>(R.id.btn_save)

        save.performClick()
        assertEquals("Select at least one student!!", ShadowToast.getTextOfLatestToast())

        val kavya = (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.first { it.text == "Kavya Rao" }
        kavya.performClick()
        save.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(arrayListOf(801), result.getIntegerArrayListExtra("PARAM_SELECTED_IDS"))
        // The count is the batch's two students, not the one student picked.
        assertEquals(2, result.getIntExtra("PARAM_STUDENT_COUNT", 0))
        assertEquals("Kavya Rao", result.getStringExtra("FIRST_SELECTED_STUDENT"))
    }
}
