/*
 * Checks two things against the batch StandInServer started by BatchTestSupport. First, four
 * reusable dialogs report the user's choice through their listeners. Second, the course page's
 * share button starts a share intent whose text names the course and its trainer. The dialog test
 * shows each dialog on a bare BaseActivity2 host and idles the main looper so its view exists. It
 * then changes a widget and taps the confirm view, and at the end compares one list of everything
 * the callbacks recorded, in order.
 */
package co.classplus.app.shared

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import app.dialog.DatePickerDialogFragment
import app.dialog.InputDialogFragment
import app.dialog.TimePickerDialogFragment
import app.dialog.TwoOptionDialog
import app.listeners.MessageDialogListener
import app.batches.BatchTestSupport
import co.classplus.app.course.CourseTestSupport
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import listeners.TextInputListener
import listeners.TimePickerListener
import nc.DatePickerCallback
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The common dialogs hand back what was picked; the course page shares the course from the store. */
@RunWith(RobolectricTestRunner::class)
class DialogsAndShareTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /**
     * JUnit makes a new instance per test method, so each test gets a fresh host.
     */
    private val host: FragmentActivity = Robolectric.buildActivity(BaseActivity2::class.java).setup().get()

    /**
     * Runs queued main-thread work, such as the pending commit of a shown dialog, so the dialog's
     * views exist before they are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun dateTimeInputAndTwoOptionDialogsReturnWhatWasPicked() {
        val picked = mutableListOf<String>()

        val date = DatePickerDialogFragment()
        // A minimum of 0, the epoch, keeps the dates set below within range.
        date.setMinDate(0)
        // As with DatePicker, 11 is the zero-based month December; the callback's m is recorded as
        // it arrives, so the update below gives "2026-11-25".
        date.setDate(2026, 11, 24)
        date.setListener(DatePickerCallback { y, m, d -> picked.add("date $y-$m-$d") })
        date.show(host.supportFragmentManager, DatePickerDialogFragment.TAG); idle()
        date.rootView.findViewById<DatePicker>(R.id.datePickerDialog).updateDate(2026, 11, 25)
        date.rootView.findViewById<TextView>(R.id.datePickerDialogOk).performClick(); idle()

        val time = TimePickerDialogFragment()
        // The minute of 30 is kept while the hour is changed to 10, so the callback reports 10:30.
        time.setTime(9, 30, true)
        time.setListener(TimePickerListener { h, m -> picked.add("time $h:$m") })
        time.show(host.supportFragmentManager, TimePickerDialogFragment.TAG); idle()
        time.rootView.findViewById<TimePicker>(R.id.timePickerDialog).hour = 10
        time.rootView.findViewById<TextView>(R.id.timePickerDialogOk).performClick(); idle()

        val input = InputDialogFragment.newInstance("Rename", "Cancel", "Save", "Name", false, null)
        input.setListener(object : TextInputListener {
            override fun onRightClick(text: String) { picked.add("input $text") }
        })
        input.show(host.supportFragmentManager, "input"); idle()
        input.requireView().findViewById<EditText>(R.id.et_input).setText("Physics notes")
        input.requireView().findViewById<TextView>(R.id.b_option_right).performClick()

        val twoOption = TwoOptionDialog.newInstance("No", "Yes", "Delete the folder?", null)
        twoOption.setListener(object : MessageDialogListener {
            override fun onPositiveButtonClicked() { picked.add("yes") }
            override fun onNegativeButtonClicked() { picked.add("no") }
        })
        twoOption.show(host.supportFragmentManager, "two"); idle()
        assertEquals("Delete the folder?", twoOption.requireView().findViewById<TextView>(R.id.tv_message).text.toString())
        // tv_right_option triggers onPositiveButtonClicked, so "yes" is recorded.
        twoOption.requireView().findViewById<TextView>(R.id.tv_right_option).performClick()

        // The order holds because each dialog is driven to its callback before the next one is
        // shown.
        assertEquals(listOf("date 2026-11-25", "time 10:30", "input Physics notes", "yes"), picked)
    }

    @Test
    fun theCoursePageSharesTheCourseByItsTrainer() {
        val page = CourseTestSupport.openCourseFromStore(server, "9876500002", "Physics Crash Course")
        val overview = page.supportFragmentManager.fragments.single().requireView()
        CourseTestSupport.idleUntil { overview.findViewById<View>(R.id.cvShare).visibility == View.VISIBLE }
        overview.findViewById<View>(R.id.cvShare).performClick()
        // Drains started activities until the one addressed to the com.whatsapp package, skipping
        // any others.
        val whatsApp = generateSequence { shadowOf(page).nextStartedActivity }.first { it.`package` == "com.whatsapp" }
        // The share message travels in the text query parameter of the intent's data URI.
        assertEquals("Check out this course: Physics Crash Course by Asha Verma", Uri.parse(whatsApp.dataString).getQueryParameter("text"))
    }
}
