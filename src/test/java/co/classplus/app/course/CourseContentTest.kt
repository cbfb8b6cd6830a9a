package co.classplus.app.course

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.content.AssignmentTabFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport.idleUntil
import co.classplus.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.classplus.app.ui.common.videostore.batchdetail.ContentActivity
import co.classplus.app.ui.common.videostore.teststats.StoreTestStatsActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.CourseOverviewEndpoints
import server.StandInServer
import java.time.Duration

/**
 * A course's content as a student sees it, against the stand-in (course 1 is not bought):
 * its page's "Contents", reached from the home's Store tab, opens the course's top folder; a
 * student who bought it opens their figures in a test they took.
 */
@RunWith(RobolectricTestRunner::class)
class CourseContentTest {

    /**
     * One server serves all tests here; port 0 picks a free port, and the API URL property holds
     * its address until the class ends.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    @Before
    fun signIn() = CourseTestSupport.signIn(server, "9876500002")

    /**
     * Builds and sets up a content screen from the intent and pairs it with its content list.
     */
    private fun open(intent: Intent): Pair<ContentActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        return activity to list
    }

    /**
     * Opens course 1's folder directly, with the amount extra set to 39900; the purchase sheet
     * below is expected to show 399.
     */
    private fun folder(folderId: Int) = Intent(ClassplusApplication.context, ContentActivity::class.java)
        .putExtra("PARAM_COURSE_ID", 1).putExtra("PARAM_FOLDER_ID", folderId).putExtra("PARAM_AMOUNT", 39900L)

    /** The row showing [name], the list scrolled to it as a user would. */
    private fun rowNamed(list: RecyclerView, name: String): View {
        // Each position is scrolled into view and the clock moved 20 ms so its row is bound, then
        // the visible rows are searched by title, folder name or test name, and the first match is
        // returned.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
                listOf(R.id.tv_title, R.id.tv_folder_name, R.id.tv_test_name).any { row.findViewById<TextView?>(it)?.text == name }
            }?.let { return it }
        }
        // No position showed the name.
        throw AssertionError("no row $name")
    }

    /** The list's [count] items, their rows laid out by the screen itself (frames pass as the clock moves on). */
    private fun settle(list: RecyclerView, count: Int) {
        // Each poll moves the main clock 20 ms so frames pass, until the adapter has at least
        // count items and at least one row is attached.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); (list.adapter?.itemCount ?: 0) >= count && list.childCount > 0 }
    }

    @Test
    fun theCoursePageOpensItsContentAndAFreeVideoPlaysInTheMediaPlayer() {
        val page = CourseTestSupport.openCourseFromStore(server, "9876500002", "Physics Foundation")
        page.findViewById<android.view.View>(R.id.cvContentsHeading).performClick()
        // The Contents card starts the top-folder screen; that intent is captured and built.
        val (top, topList) = open(shadowOf(page).nextStartedActivity)
        settle(topList, 2)
        rowNamed(topList, "Chapter 1: Motion").performClick()
        val folderIntent = shadowOf(top).nextStartedActivity
        // Chapter 1: Motion is folder 101.
        assertEquals(101, folderIntent.getIntExtra("PARAM_FOLDER_ID", 0))

        val (chapter, list) = open(folderIntent)
        settle(list, 3)
        rowNamed(list, "Speed and velocity").performClick()
        val detail = Robolectric.buildActivity(ContentActivity::class.java, shadowOf(chapter).nextStartedActivity).setup().get()
        // Waits for the play button to have a click listener, since a click before then would do
        // nothing.
        idleUntil { detail.findViewById<android.view.View>(R.id.ll_play_buy).hasOnClickListeners() }
        detail.findViewById<android.view.View>(R.id.ll_play_buy).performClick()

        val playIntent = shadowOf(detail).nextStartedActivity
        assertEquals(OnlineExoPlayerActivity::class.java.name, playIntent.component?.className)
        // The player should hold the video's stream address, here content 102.
        val player = Robolectric.buildActivity(OnlineExoPlayerActivity::class.java, playIntent).setup().get().player
        assertEquals("https://media.example.com/physics/102/index.m3u8",
            player?.currentMediaItem?.localConfiguration?.uri.toString())
        // Playing also records an event for content 102 in the server's store.
        assertTrue(server.store.find("contentEvents") { it.get("contentId").asInt == 102 }.isNotEmpty())
    }

    @Test
    fun aBuyerOpensTheirFiguresInACourseTestTheyTook() {
        // Student 801 buys course 1 before opening it.
        CourseOverviewEndpoints.markPurchased(server, 801, 1)
        val page = CourseTestSupport.openCourseFromStore(server, "9876500801", "Physics Foundation")
        page.findViewById<View>(R.id.cvContentsHeading).performClick()
        val (top, topList) = open(shadowOf(page).nextStartedActivity)
        settle(topList, 2)
        // The course is bought: its contents offer no purchase.
        assertEquals(View.GONE, top.findViewById<View>(R.id.ll_purchase).visibility)
        rowNamed(topList, "Motion quiz").performClick()

        val stats = Robolectric.buildActivity(StoreTestStatsActivity::class.java,
            CourseTestSupport.started(top, StoreTestStatsActivity::class.java)).setup().get()
        val figures = stats.findViewById<TextView>(R.id.tv_plain_detail)
        idleUntil { figures.text.startsWith("Your marks") }
        // The figures shown are this student's marks, rank among the test's takers and the
        // average.
        assertEquals("Your marks: 9 / 10\nYour rank: 1 of 3\nAverage marks: 7.3", figures.text.toString())
    }

    @Test
    fun aLockedVideoOffersThePurchaseInsteadOfPlaying() {
        // Opened directly as student 2, who has not bought course 1.
        val (chapter, list) = open(folder(101))
        settle(list, 3)
        rowNamed(list, "Acceleration").performClick()

        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val buy = sheet.findViewById<Button>(R.id.btn_purchase)!!
        assertTrue(buy.text.toString(), buy.text.contains("399"))
        // A locked video starts no player.
        assertEquals(null, shadowOf(chapter).nextStartedActivity)
        // The screen still holds its AssignmentTabFragment while the sheet shows.
        assertNotNull(chapter.supportFragmentManager.fragments.firstOrNull { it is AssignmentTabFragment })
    }
}
