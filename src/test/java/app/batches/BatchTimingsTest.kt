package app.batches

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchTimingsFragment
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** J23: a batch's classes by day in its details' timings tab, and deleting one. */
@RunWith(RobolectricTestRunner::class)
class BatchTimingsTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    private fun openDay(cls: Class<out BatchDetailsActivity>, date: String, canEdit: Boolean): Pair<BatchDetailsActivity, RecyclerView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("PARAM_BATCH_CODE", "phy11")
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idleUntil { activity.batch != null }
        assertEquals("Timings", activity.pagerAdapter.getPageTitle(0))
        val fragment = BatchTimingsFragment.newInstance(1, date, canEdit)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment.binding.rvTiming
    }

    private fun subjects(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvHeading).text.toString() }
    }

    @Test
    fun tutorDeletesAClassOfTheDay() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        // 2024-06-03 is a Monday.
        val (_, list) = openDay(BatchDetailsActivity::class.java, "2024-06-03", true)
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Physics", "Mathematics"), subjects(list))

        list.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Mathematics"), subjects(list))
        assertNull(server.store.get("batchTimings", 1))
    }

    @Test
    fun aStudentCannotDeleteAClass() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        // 2024-06-05 is a Wednesday.
        val (activity, list) = openDay(StudentBatchDetailsActivity::class.java, "2024-06-05", false)
        idleUntil { list.adapter!!.itemCount == 1 }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BatchTimingsFragment>().last()
        ShadowToast.reset()
        fragment.viewModel.classId = 3
        fragment.viewModel.deleteClass()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Only the batch's tutor can delete a class", ShadowToast.getTextOfLatestToast())
        assertEquals(3, server.store.get("batchTimings", 3).get("id").asInt)
    }
}
