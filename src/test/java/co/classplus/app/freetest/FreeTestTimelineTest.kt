/*
 * Drives the free-test screens under Robolectric against StandIn's server, which is started once
 * for the class and stopped after it. Each test signs in as the tutor and opens the free-test
 * library through the SCREEN_FREE_TESTS deep link. It then builds each next screen by hand from
 * the intent the previous one started. Lists have to be measured and laid out before their rows
 * exist as child views, so helpers lay out the list on each query. Waits go through
 * StandIn.idleUntil, which polls a condition. The first test checks results in the UI and on the
 * server store: an imported test appears in the library, and edited attempts and times are saved
 * on the free test record. The second checks that a folder lists its own tests and that a rename
 * reaches the store.
 */
package co.classplus.app.freetest

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.freetest.FreeTestActivity
import app.freetest.FreeTestFragment
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.testshw.StandIn
import co.classplus.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity
import co.classplus.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity
import co.classplus.app.ui.common.freeresources.freetest.addtests.ImportFreeTestActivity
import co.classplus.app.ui.common.freeresources.freetest.addtests.ImportTestTimelineActivity
import co.thor.irjez.R
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowPopupMenu

/** A tutor adds one of their online tests to the library; a free test, opened from the library, gets its attempts and window edited and saved; a folder opens and is renamed. */
@RunWith(RobolectricTestRunner::class)
class FreeTestTimelineTest {

    companion object {
        /**
         * The server serves the whole class and is stopped after the last test.
         */
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Test
    fun aTestIsAddedToTheLibraryAndAFreeTestsAttemptsAndWindowAreEditedAndSaved() {
        StandIn.signIn("9876500001")
        val app = ClassplusApplication.instance
        val intent = DeeplinkRoutes.intentFor(app, "SCREEN_FREE_TESTS", null, null)!!
        val library = Robolectric.buildActivity(FreeTestActivity::class.java, intent).setup().get()
        val list = library.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for at least two rows before the add flow, so the list has loaded.
        StandIn.idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        fun testNames(): List<String> {
            // Under Robolectric, a RecyclerView creates child views only once it has been measured
            // and laid out. The 4000-pixel height lets every row fit.
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_test_name)?.text?.toString() }
        }

        // Add test: the tutor picks one of their online tests, and the library lists it after.
        library.findViewById<android.view.View>(R.id.btn_add_test).performClick()
        // The add button starts the import screen for a result, which is delivered by hand below.
        val started = shadowOf(library).nextStartedActivityForResult
        val adding = Robolectric.buildActivity(ImportFreeTestActivity::class.java, started.intent).setup().get()
        // The import list offers two of the tutor's online tests.
        StandIn.idleUntil { adding.findViewById<RecyclerView>(R.id.rv_items)?.adapter?.itemCount == 2 }
        val offered = adding.findViewById<RecyclerView>(R.id.rv_items).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        (0 until offered.childCount).map { offered.getChildAt(it) as CheckBox }.first { it.text == "Kinematics quiz" }.performClick()
        // Saves the checked test, and the import screen finishes with a result.
        adding.findViewById<Button>(R.id.btn_save).performClick()
        StandIn.idleUntil { adding.isFinishing }
        // Separately built activities do not exchange results, so the import screen's result code
        // and intent are handed to the library here.
        shadowOf(library).receiveResult(started.intent, shadowOf(adding).resultCode, shadowOf(adding).resultIntent)
        // testNames lays the list out again on each poll, so a newly added row becomes visible.
        StandIn.idleUntil { "Kinematics quiz" in testNames() }

        // An existing library row, distinct from the test just added, is the one edited.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_test_name)?.text == "Algebra quiz" }

        // The row's menu: edit opens the test's timeline.
        row.findViewById<android.view.View>(R.id.iv_more_options).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // option_2 is the edit entry, which opens the timeline screen, as the next assertion
        // checks.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.option_2))
        val opened = shadowOf(library).nextStartedActivity
        assertEquals(ImportTestTimelineActivity::class.java.name, opened.component!!.className)
        // The controller is kept, not just the activity, so the screen can be re-created below.
        val screen = Robolectric.buildActivity(ImportTestTimelineActivity::class.java, opened).setup()
        // Turned while the attempts sheet is up, the screen comes back without the sheet.
        screen.get().findViewById<TextView>(R.id.tv_timeline_attempts).performClick()
        StandIn.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.et_attempts) != null }
        val turned = ShadowDialog.getLatestDialog()
        // Re-creation happens while the attempts sheet is open.
        screen.recreate()
        val timeline = screen.get()
        // The re-created screen must come back with no fragment at all, meaning the sheet does not
        // return.
        StandIn.idleUntil { timeline.supportFragmentManager.fragments.isEmpty() }
        // The stored attempt count, 2, survives re-creation.
        assertEquals("2", timeline.findViewById<TextView>(R.id.tv_timeline_attempts).text.toString())

        timeline.findViewById<TextView>(R.id.tv_timeline_attempts).performClick()
        // Waits for a sheet other than the one open before re-creation, so the new one is the
        // target.
        StandIn.idleUntil { ShadowDialog.getLatestDialog() !== turned && ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.et_attempts) != null }
        var sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_attempts).setText("5")
        sheet.findViewById<Button>(R.id.btn_submit).performClick()
        // Submitting 5 updates the label on the timeline screen.
        StandIn.idleUntil { timeline.findViewById<TextView>(R.id.tv_timeline_attempts).text.toString() == "5" }

        // The window: a start (a few minutes ahead) and an end three hours after it.
        timeline.findViewById<TextView>(R.id.tv_timeline_start).performClick()
        StandIn.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<CheckBox>(R.id.cb_start_time) != null }
        sheet = ShadowDialog.getLatestDialog()
        // Ticking both boxes sets a start and an end. The later assertions expect the start to be
        // in the future and the end three hours after it.
        sheet.findViewById<CheckBox>(R.id.cb_start_time).performClick()
        sheet.findViewById<CheckBox>(R.id.cb_end_time).performClick()
        sheet.findViewById<Button>(R.id.btn_confirm).performClick()
        // Opened again and confirmed with no new pick, the window stays as it was.
        timeline.findViewById<TextView>(R.id.tv_timeline_end).performClick()
        StandIn.idleUntil { ShadowDialog.getLatestDialog() !== sheet && ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btn_confirm) != null }
        // Confirming without a new pick must keep the window that was just set.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_confirm).performClick()

        timeline.findViewById<Button>(R.id.btn_timeline_save).performClick()
        StandIn.idleUntil { timeline.isFinishing }
        // The save is checked on the server's freeTests record 1702, not in the UI.
        val saved = StandIn.server.store.get("freeTests", 1702)
        assertEquals(5, saved.get("noOfAttempts").asInt)
        val start = saved.get("epochStartTime").asLong
        assertTrue(start > System.currentTimeMillis())
        // The window is 3 h × 60 min × 60 s × 1000 ms = 10,800,000 ms long.
        assertEquals(3 * 60 * 60 * 1000L, saved.get("epochEndTime").asLong - start)
    }
    @Test
    fun aFolderOpensItsTestsAndIsRenamed() {
        StandIn.signIn("9876500001")
        val intent = DeeplinkRoutes.intentFor(ClassplusApplication.instance, "SCREEN_FREE_TESTS", null, null)!!
        val library = Robolectric.buildActivity(FreeTestActivity::class.java, intent).setup().get()
        val list = library.findViewById<RecyclerView>(R.id.recycler_view)
        // Lays the list out and returns the first row that has a folder name view, or null while
        // none is shown.
        fun folderRow(): android.view.View? {
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_folder_name) != null }
        }
        StandIn.idleUntil { folderRow() != null }

        // The folder opens with its own tests.
        folderRow()!!.performClick()
        // Tapping the folder row starts the folder screen, which is built from that intent.
        val folder = Robolectric.buildActivity(MultilevelFolderDetailsActivity::class.java, shadowOf(library).nextStartedActivity).setup().get()
        assertEquals("Mock tests", folder.title)
        val tests = folder.findViewById<RecyclerView>(R.id.recycler_view)
        // Layout runs inside the poll because the folder's tests load after the screen starts. The
        // folder holds exactly one test.
        StandIn.idleUntil { tests.measure(0, 0); tests.layout(0, 0, 1000, 4000); tests.childCount == 1 }
        assertEquals("Geometry drill", tests.getChildAt(0).findViewById<TextView>(R.id.tv_test_name).text.toString())

        // Its menu's edit: the folder screen renames it.
        folderRow()!!.findViewById<android.view.View>(R.id.iv_options).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // option_1 is the folder's edit entry, which leads to the rename screen.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.option_1))
        var started: android.content.Intent? = null
        // Each nextStartedActivity call consumes one started intent, so polling skips any others
        // until the rename screen's intent appears.
        StandIn.idleUntil { started = shadowOf(library).nextStartedActivity; started?.component?.className == NewFolderActivity::class.java.name }
        val rename = Robolectric.buildActivity(NewFolderActivity::class.java, started).setup().get()
        // The rename screen opens with the current folder name filled in.
        assertEquals("Mock tests", rename.findViewById<EditText>(R.id.et_folder_name).text.toString())
        rename.findViewById<EditText>(R.id.et_folder_name).setText("Mock papers")
        rename.findViewById<android.view.View>(R.id.btn_save_folder).performClick()
        StandIn.idleUntil { rename.isFinishing }
        // The new name is read from the server's freeTests record 1701.
        assertEquals("Mock papers", StandIn.server.store.get("freeTests", 1701).get("name").asString)
    }
}
