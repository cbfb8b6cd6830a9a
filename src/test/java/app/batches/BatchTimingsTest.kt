/*
 * Drives a batch's details screen through its timings tab as a tutor and as a student, against a
 * server started once for the class and stopped after all its tests. openDay waits for the tab's
 * first load, taps the day label to open the date picker, sets and confirms the date, then returns
 * the fragment and its class list. subjects lays out that list and reads each row's heading. The
 * tutor test deletes a class through the row's dialog and checks the server record is gone. The
 * student test calls the view model's delete directly and checks the toast and that the record
 * stays.
 */
package app.batches

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import app.dialog.DatePickerDialogFragment
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchTimingsFragment
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** A batch's classes of a day picked in its details' timings tab, and deleting one. */
@RunWith(RobolectricTestRunner::class)
class BatchTimingsTest {

    companion object {
        /**
         * Set in start before any test runs; reading it earlier would throw.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /** The batch from the home, its timings tab, and [date] picked by a tap on the tab's day. */
    private fun openDay(activity: BatchDetailsActivity, date: String): Pair<BatchTimingsFragment, RecyclerView> {
        // The timings fragment is taken from page index 0, so the tab must be the pager's first
        // page.
        assertEquals("Timings", activity.pagerAdapter.getPageTitle(0))
        val fragment = activity.pagerAdapter.getItem(0) as BatchTimingsFragment
        // Today's classes first, then the picked day's.
        idleUntil { fragment.view != null && fragment.viewModel.getTimingsState().value?.status == app.ui.permission.ResourceStatus.SUCCESS }
        fragment.binding.tvDayName.performClick()
        // The picker is a child dialog fragment found by tag, and its view exists only once the
        // main looper has run the pending transaction, hence the wait.
        idleUntil { fragment.childFragmentManager.findFragmentByTag(DatePickerDialogFragment.TAG)?.view != null }
        val picker = fragment.childFragmentManager.findFragmentByTag(DatePickerDialogFragment.TAG) as DatePickerDialogFragment
        // The month is 1-based in the text but 0-based for DatePicker.updateDate, so a "06" month
        // is passed as 5. The text needs at least three dash-separated numbers, or the
        // destructuring throws.
        val (year, month, day) = date.split("-").map { it.toInt() }
        picker.datePicker.updateDate(year, month - 1, day)
        picker.okButton.performClick()
        // Matching the view model's own label for the same date shows that the pick reached the
        // fragment.
        assertEquals(fragment.viewModel.formatDayLabel(date), fragment.binding.tvDayName.text.toString())
        return fragment to fragment.binding.rvTiming
    }

    private fun subjects(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvHeading).text.toString() }
    }

    @Test
    fun tutorDeletesAClassOfTheDay() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        // 2024-06-03 is a Monday.
        val (_, list) = openDay(BatchTestSupport.openBatchFromHome("Physics Class 11"), "2024-06-03")
        // That day's seeded data holds two classes, with Physics listed first.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Physics", "Mathematics"), subjects(list))

        // Tapping the first row (Physics) opens a confirmation dialog, and its positive button
        // confirms the delete.
        list.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Mathematics"), subjects(list))
        // The server's batchTimings record 1 is the Physics class just deleted, so it must be
        // gone.
        assertNull(server.store.get("batchTimings", 1))
    }

    @Test
    fun aStudentCannotDeleteAClass() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        // 2024-06-05 is a Wednesday.
        val (fragment, list) = openDay(BatchTestSupport.openStudentBatchFromHome("Physics Class 11"), "2024-06-05")
        idleUntil { list.adapter!!.itemCount == 1 }
        ShadowToast.reset()
        // The list is bypassed: the class id is set on the view model and deleteClass is called
        // directly. The test then checks the toast that follows and the server record.
        fragment.viewModel.classId = 3
        fragment.viewModel.deleteClass()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Only the batch's tutor can delete a class", ShadowToast.getTextOfLatestToast())
        // Record 3 still exists after the refused delete.
        assertEquals(3, server.store.get("batchTimings", 3).get("id").asInt)
    }
}
