/*
 * Walks a tutor through the resource library against the shared test server. The tutor goes from a
 * batch's Resources entry to the folder list, renames a folder and opens it, then plays, renames,
 * unhides and deletes its videos. Helpers lay out the list, collect rows by a name view id
 * (tv_name on folder rows, tv_title on video rows), drive a row's popup menu and fill the rename
 * dialog. Each step edits the same folder and videos, so the order matters. Results are confirmed
 * by polling until the list and the server store agree.
 */
package app.resources

import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import app.resources.ui.ResourcesActivity
import co.thor.irjez.R
import co.classplus.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import server.StandInServer

/** The resource library's rows: a folder renamed; a folder's videos played, renamed, made active and deleted. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /**
     * One server per class, whose folder and resource records the single test changes.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /**
     * Lays the list out 5000 px tall so every row is bound. It then keeps only rows containing
     * nameId, which separates folder rows from video rows.
     */
    private fun rows(activity: ResourcesActivity, nameId: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_resources)
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(nameId) != null }
    }

    private fun names(activity: ResourcesActivity, nameId: Int) = rows(activity, nameId).map { it.findViewById<TextView>(nameId).text.toString() }

    /**
     * Clicks the row's options button, then calls the latest popup's listener directly with the
     * chosen item. Idling the main looper afterwards lets whatever the handler posted, such as a
     * dialog, run before the caller goes on.
     */
    private fun menu(row: View, button: Int, item: Int) {
        row.findViewById<View>(button).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * The rename dialog is the last DialogFragment in the given fragment's child manager, so the
     * caller must pass the fragment that hosts it. The right-hand button confirms.
     */
    private fun rename(fragment: Fragment, name: String) {
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.requireView().findViewById<EditText>(R.id.et_input).setText(name)
        dialog.requireView().findViewById<View>(R.id.b_option_right).performClick()
    }

    @Test
    fun aTutorRenamesAFolderAndPlaysRenamesShowsAndDeletesItsVideos() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        // From the home: all batches, a batch, its "Resources" entry: the library's top.
        val details = BatchTestSupport.openBatchFromHome("Physics Class 11")
        details.findViewById<View>(R.id.tv_resources).performClick()
        val library = Robolectric.buildActivity(ResourcesActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // The top of the batch's library holds a single folder.
        idleUntil { names(library, R.id.tv_name) == listOf("Physics lectures") }
        menu(rows(library, R.id.tv_name)[0], R.id.iv_options, R.id.option_1)
        // fragments[0] is the library fragment whose child manager holds the rename dialog.
        rename(library.supportFragmentManager.fragments[0], "Mechanics lectures")
        idleUntil { names(library, R.id.tv_name) == listOf("Mechanics lectures") }
        // The store is checked too, so the rename must reach the server and not only the row.
        assertEquals("Mechanics lectures", server.store.get("resourceFolders", 1).get("name").asString)

        rows(library, R.id.tv_name)[0].performClick()
        val opened = shadowOf(library).nextStartedActivity
        // Opening the folder builds a second ResourcesActivity from the started intent. Its title
        // is the new name, so the rename reached the intent.
        val folder = Robolectric.buildActivity(ResourcesActivity::class.java, opened).setup().get()
        assertEquals("Mechanics lectures", folder.title)
        idleUntil { names(folder, R.id.tv_title) == listOf("Newton's laws", "Friction") }
        val (newton, friction) = rows(folder, R.id.tv_title)
        assertEquals("12:34", newton.findViewById<TextView>(R.id.tv_duration).text.toString())
        // Friction starts hidden, as its tv_hidden label shows.
        assertEquals(View.VISIBLE, friction.findViewById<View>(R.id.tv_hidden).visibility)

        // A YouTube video plays in the app's player, by its id.
        newton.findViewById<View>(R.id.layout_resource).performClick()
        val player = shadowOf(folder).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, player.component?.className)
        // The player receives the bare video id as an extra.
        assertEquals("NewtonLaws1", player.getStringExtra("PARAM_VIDEO_ID"))

        // The menu item is picked by its numeric id, and the rename steps that follow show it
        // renames the video.
        menu(newton, R.id.iv_video_options, 152)
        rename(folder.supportFragmentManager.fragments[0], "Laws of motion")
        idleUntil { names(folder, R.id.tv_title) == listOf("Laws of motion", "Friction") }
        assertEquals("Laws of motion", server.store.get("resources", 1).get("title").asString)

        // This item, used on the second row (Friction), clears isHidden on the server, and the
        // row's hidden label then goes.
        menu(rows(folder, R.id.tv_title)[1], R.id.iv_video_options, 141)
        idleUntil { server.store.get("resources", 2).get("isHidden").asInt == 0 }
        idleUntil { rows(folder, R.id.tv_title)[1].findViewById<View>(R.id.tv_hidden).visibility == View.GONE }

        // On a video row option_1 deletes, whereas on the folder row it opened the rename dialog.
        menu(rows(folder, R.id.tv_title)[1], R.id.iv_video_options, R.id.option_1)
        idleUntil { names(folder, R.id.tv_title) == listOf("Laws of motion") }
    }
}
