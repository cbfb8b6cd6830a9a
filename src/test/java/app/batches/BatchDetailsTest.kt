/*
 * Opens a batch's details as a tutor and as a student against a test server shared by both tests,
 * so store changes made by one, such as archiving batch 1, remain for the other. The tutor test
 * checks the header texts, the tab order, the live card's bottom sheet, the resources entry and
 * archiving. The student test checks that only the student's own batch loads.
 */
package app.batches

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.batches.BatchTestSupport.idleUntil
import app.resources.ui.ResourcesActivity
import app.resources.ui.ResourcesFragment
import co.classplus.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.smsrecharge.SmsRechargeActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** A batch's details for its tutor (from the home) and its student, the live-class card's sheet, archiving. */
@RunWith(RobolectricTestRunner::class)
class BatchDetailsTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /**
     * Opens the details directly by batch code rather than from the home; cls may be a subclass
     * such as StudentBatchDetailsActivity.
     */
    private fun open(cls: Class<out BatchDetailsActivity>, code: String): BatchDetailsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("PARAM_BATCH_CODE", code)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun text(activity: BatchDetailsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun tutorSeesTheBatchInItsTabOrderOpensRechargeAndResourcesAndArchivesIt() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        // The batch's own tab order: its tabs follow it, after its timings.
        server.store.get("batches", 1).add("tabsOrder", com.google.gson.JsonParser.parseString("[\"STUDY_MATERIAL\", \"ANNOUNCEMENTS\"]"))
        val activity = BatchTestSupport.openBatchFromHome("Physics Class 11")
        assertEquals("Physics Class 11", text(activity, R.id.tv_batch_name))
        assertEquals("phy11", text(activity, R.id.tv_batch_code))
        assertEquals("School / Class 11", text(activity, R.id.tv_batch_course))
        assertEquals("Physics", text(activity, R.id.tv_batch_subjects))
        assertEquals("Starts on 01 Apr 2024", text(activity, R.id.tv_batch_start_date))
        // The titles come from pagerAdapter, one per tab, read in page order.
        assertEquals(listOf("Timings", "Study Material", "Announcements"),
            (0 until activity.pagerAdapter.count).map { activity.pagerAdapter.getPageTitle(it).toString() })

        activity.findViewById<TextView>(R.id.tv_live_card).performClick()
        // Tapping the live card shows a bottom sheet, which is the latest dialog.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Your live class minutes are used up", sheet.findViewById<TextView>(R.id.description_tv)!!.text.toString())
        sheet.findViewById<Button>(R.id.btn_purchase)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SmsRechargeActivity::class.java.name, next.component!!.className)
        // The recharge screen is asked for live minutes through the live extra; a default of false
        // makes an absent extra fail the check.
        assertTrue(next.getBooleanExtra("live", false))

        // The organisation has the resource library: it opens at its top.
        activity.findViewById<TextView>(R.id.tv_resources).performClick()
        val library = shadowOf(activity).nextStartedActivity
        assertEquals(ResourcesActivity::class.java.name, library.component!!.className)
        // A default of -1 keeps an absent extra from passing as folder 0.
        assertEquals(0, library.getIntExtra(ResourcesFragment.PARAM_FOLDER_ID, -1))

        activity.findViewById<TextView>(R.id.tv_archive_batch).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(1, server.store.get("batches", 1).get("isArchived").asInt)
    }

    @Test
    fun studentSeesOnlyTheirOwnBatch() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val activity = BatchTestSupport.openStudentBatchFromHome("Chemistry Class 12")
        assertEquals("Chemistry Class 12", text(activity, R.id.tv_batch_name))

        // Cleared so that the toast waited for comes from opening the other batch.
        ShadowToast.reset()
        // bio10 is not one of this student's batches: opened directly by its code, its details
        // never load, so batch stays null.
        val other = open(StudentBatchDetailsActivity::class.java, "bio10")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Batch bio10 not found", ShadowToast.getTextOfLatestToast())
        assertEquals(null, other.batch)
    }
}
