/*
 * Drives a tutor through the create-test screens under Robolectric, then reopens the saved offline
 * test for editing and checks the locked fields. StandIn supplies the signed-in session, and
 * BatchTestSupport opens the batch and its Tests tab. The flow moves from the type-and-name step
 * to students, timing, chapter and sections. step<T>() waits for each of these steps to appear in
 * the activity's container. Robolectric does not launch activities started for result, so the test
 * builds each one by hand from the recorded intent and passes its result back with receiveResult.
 * The server starts once for the class, so every test in the class sees the same store.
 */
package co.classplus.app.testshw

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DatePickerDialogFragment
import app.dialog.TimePickerDialogFragment
import app.lock.TestSaveBottomSheet
import app.marks.adapter.SectionsListAdapter
import app.marks.ui.TestSectionsFragment
import app.test.chapters.TestChapterFragment
import app.test.timing.TestTimingFragment
import app.testcreate.CreateTestFragment
import chapterlist.ChapterListFragment
import app.batches.BatchTestSupport
import app.obtelor.ObtelorBottomSheet
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment
import co.classplus.app.ui.tutor.createtest.CreateTestActivity
import co.classplus.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the home (a batch's Tests tab): a test created through the create-test steps for the students
 * picked, its poster offered, and the same test opened for editing from its details' menu.
 */
@RunWith(RobolectricTestRunner::class)
class CreateTestStepsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    /**
     * Each call pops one recorded start from the shadow, so two calls in a row return two
     * different starts, not the same one twice.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivityForResult

    /**
     * Because T is reified, the `is T` check works at run time. The method polls until the
     * container holds a T and then casts it. If the step never appears, idleUntil fails the test
     * after 30 seconds.
     */
    private inline fun <reified T : Fragment> CreateTestActivity.step(): T {
        StandIn.idleUntil { supportFragmentManager.findFragmentById(R.id.create_test_container) is T }
        return supportFragmentManager.findFragmentById(R.id.create_test_container) as T
    }

    /**
     * The method waits for the dialog under the tag in this fragment's child manager and clicks
     * its OK button with the dialog's defaults. Any tag other than the date picker's is given the
     * time picker's OK id.
     */
    private fun Fragment.pickInDialog(tag: String) {
        StandIn.idleUntil { childFragmentManager.findFragmentByTag(tag) != null }
        val dialog = childFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.requireView().findViewById<android.view.View>(
            if (tag == DatePickerDialogFragment.TAG) R.id.datePickerDialogOk else R.id.timePickerDialogOk).performClick()
    }

    @Test
    fun anOfflineTestIsSavedWithItsStudentsTimeChapterAndSectionsItsPosterOfferedAndEditingLocksTypeAndName() {
        StandIn.signIn(BatchTestSupport.TUTOR)
        val details = BatchTestSupport.openBatchFromHome("Physics Class 11")
        val tab = BatchTestSupport.testsTab(details)
        // The Create button starts CreateTestActivity for result from the batch details. The next
        // two lines build that activity from the recorded intent.
        tab.requireView().findViewById<android.view.View>(R.id.topCreateButton).performClick()
        val create = started(details)
        val activity = Robolectric.buildActivity(CreateTestActivity::class.java, create.intent).setup().get()

        // Type and name: a name shorter than 4 characters is refused.
        val typeStep = activity.step<CreateTestFragment>()
        // "UT1" has three characters.
        typeStep.binding.rbOfflineTest.performClick()
        typeStep.binding.etTestName.setText("UT1")
        typeStep.binding.btnDone.performClick()
        // After the refused Done, step<Fragment>() returns at once with whatever fragment the
        // container holds, so this shows the flow did not advance.
        assertTrue(activity.step<Fragment>() is CreateTestFragment)
        // The same fragment instance stays on screen, so typeStep is used for the rest of this
        // step.
        typeStep.binding.etTestName.setText("Unit test 1")

        // Students: one of the batch's two picked reads as one student, not all.
        typeStep.binding.layoutSelectStudents.performClick()
        val pick = started(activity)
        val picker = Robolectric.buildActivity(AssignTestToStudentsActivity::class.java, pick.intent).setup().get()
        // The selector is looked up afresh on each call, because it is null until the picker's
        // fragment has added it.
        fun selector() = picker.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager
            ?.findFragmentByTag(MultiItemSelectorFragment.FRAGMENT_TAG) as? MultiItemSelectorFragment
        // The wait covers both the two items and the view, since the rows are read from the view.
        StandIn.idleUntil { selector()?.getItems()?.size == 2 && selector()?.view != null }
        val students = selector()!!.requireView().findViewById<RecyclerView>(R.id.rv_items)
        // A RecyclerView has no child views in Robolectric until it is measured and laid out. 1000
        // by 2000 leaves room for both rows.
        students.measure(0, 0); students.layout(0, 0, 1000, 2000)
        (0 until students.childCount).map { students.getChildAt(it) as CheckBox }.first { it.text == "Kavya Rao" }.performClick()
        selector()!!.requireView().findViewById<Button>(R.id.btn_save).performClick()
        // The picker's result code and intent are handed back to the create activity, which then
        // updates its students label.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("1 student", typeStep.binding.tvSelectedStudents.text.toString())
        typeStep.binding.btnDone.performClick()

        // Date and time.
        val timing = activity.step<TestTimingFragment>()
        // This is checked in create mode, before any date or time is chosen.
        assertEquals(activity.getString(R.string.label_next), timing.binding.bDone.text.toString())
        timing.binding.tvSelectDate.performClick()
        // The dialogs' default date and time are accepted as they are. For that reason, only a
        // non-empty startTime is asserted later.
        timing.pickInDialog(DatePickerDialogFragment.TAG)
        timing.binding.tvSelectTime.performClick()
        timing.pickInDialog(TimePickerDialogFragment.TAG)
        timing.binding.bDone.performClick()

        // Chapter: the batch's chapters come from the server.
        val chapterStep = activity.step<TestChapterFragment>()
        // The chapter list loads from the server after the step appears, so the wait counts radio
        // buttons until exactly two exist. `?: 0` counts a view that is not there yet as zero.
        StandIn.idleUntil { (chapterStep.chapterListFragment.view?.let { findRadios(it) }?.size ?: 0) == 2 }
        findRadios(chapterStep.chapterListFragment.requireView()).first { it.text == "Decimals" }.performClick()
        chapterStep.chapterListFragment.requireView().findViewById<android.view.View>(R.id.btn_done).performClick()

        // Sections with their marks make the total.
        val sectionsStep = activity.step<TestSectionsFragment>()
        val root = sectionsStep.requireView()
        // With the marks switch on, each section row takes marks, and those marks feed the test
        // total.
        root.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_marks).isChecked = true
        val list = root.findViewById<RecyclerView>(R.id.rv_sections)
        val adapter = list.adapter as SectionsListAdapter
        // Adding a section only produces a new child view after another layout, so row() measures
        // and lays out again before every lookup.
        fun row(i: Int): android.view.View { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.getChildAt(i) }
        row(0).findViewById<android.widget.EditText>(R.id.et_section_name).setText("Part A")
        row(0).findViewById<android.widget.EditText>(R.id.et_section_marks).setText("40")
        // The add button on the first row creates the second row, which is why exactly two items
        // are asserted.
        row(0).findViewById<android.view.View>(R.id.btn_add_section).performClick()
        row(1).findViewById<android.widget.EditText>(R.id.et_section_name).setText("Part B")
        row(1).findViewById<android.widget.EditText>(R.id.et_section_marks).setText("60")
        assertEquals(2, adapter.itemCount)
        // The total is the sum of the section marks: 40 + 60 = 100.
        assertEquals("100", root.findViewById<android.widget.EditText>(R.id.et_test_marks).text.toString())
        root.findViewById<android.view.View>(R.id.btn_submit).performClick()

        // Saved for the student picked: the result sheet closes the steps with the test and its poster, which the tab offers.
        StandIn.idleUntil { activity.supportFragmentManager.findFragmentByTag("test_saved") != null }
        // single() throws if no stored test, or more than one, has this name.
        val saved = StandIn.server.store.find("tests") { it.get("testName").asString == "Unit test 1" }.single()
        assertEquals("phy11", saved.get("batchCode").asString)
        assertEquals(2, saved.get("testType").asInt)
        // Only the one student picked is stored, not the whole batch.
        assertEquals(listOf(801), saved.getAsJsonArray("selectedIds").map { it.asInt })
        assertEquals(2, saved.get("chapterId").asInt)
        assertEquals("100", saved.get("maxMarks").asString)
        assertEquals(listOf("Part A", "Part B"), saved.getAsJsonArray("sections").map { it.asJsonObject.get("sectionName").asString })
        assertTrue(saved.get("startTime").asString.isNotEmpty())
        (activity.supportFragmentManager.findFragmentByTag("test_saved") as TestSaveBottomSheet)
            .requireView().findViewById<android.view.View>(R.id.btn_confirm).performClick()
        // Confirming the sheet finishes the steps with RESULT_OK. That result is then passed to
        // the batch details, which shows the poster sheet checked next.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        shadowOf(details).receiveResult(create.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        assertTrue(ShadowDialog.getLatestDialog() is ObtelorBottomSheet && ShadowDialog.getLatestDialog().isShowing)
        // Dismissing the sheet keeps it from covering the details screen for the edit step.
        ShadowDialog.getLatestDialog().dismiss()

        // Edit, from the test's details menu: type and name are locked.
        val performance = BatchTestSupport.openTest(details, tab, "Unit test 1")
        // option_1 on the test's details menu starts CreateTestActivity with that test, and the
        // next line builds it from the started intent.
        shadowOf(performance).clickMenuItem(R.id.option_1)
        val editing = Robolectric.buildActivity(CreateTestActivity::class.java, started(performance).intent).setup().get()
        val editStep = editing.step<CreateTestFragment>()
        assertTrue(editStep.binding.rbOfflineTest.isChecked)
        // In edit mode the type keeps its checked choice, but neither the other type nor the name
        // can be changed.
        assertFalse(editStep.binding.rbOnlineTest.isEnabled)
        assertFalse(editStep.binding.etTestName.isEnabled)
        assertEquals("Unit test 1", editStep.binding.etTestName.text.toString())
    }

    /**
     * Walks the view tree depth first and collects radio buttons in child order. Any view that is
     * neither a RadioButton nor a ViewGroup adds nothing.
     */
    private fun findRadios(view: android.view.View): List<RadioButton> =
        if (view is RadioButton) listOf(view)
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { findRadios(view.getChildAt(it)) }
        else emptyList()
}
