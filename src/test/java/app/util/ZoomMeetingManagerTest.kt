package app.util

import android.view.View
import android.widget.TextView
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport
import co.classplus.app.course.CourseTestSupport.idleUntil
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.CourseOverviewEndpoints
import server.StandInServer
import us.zoom.sdk.ZoomSDK

/**
 * From the course page, reached from the home's Store tab: the page readies the Zoom SDK with
 * the user's token; the course's owner starts its Zoom class from the page's Zoom card and a
 * student who bought the course joins it, each through ZoomMeetingManager to the Zoom stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ZoomMeetingManagerTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system choose a free port. The API URL property points the app at it
            // and is cleared afterwards so later classes do not inherit it.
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

    /**
     * This is a getter, so every read sees the SDK's current meeting service instead of one
     * captured earlier.
     */
    private val meeting get() = ZoomSDK.getInstance().inMeetingService

    /** The course's page, its Zoom card's button, and the option [option] of the sheet it opens (a webinar and a class). */
    private fun pickZoomOption(mobile: String, option: Int, expected: String) {
        val page = CourseTestSupport.openCourseFromStore(server, mobile, "Calculus Live")
        // The Zoom card needs the SDK initialised with the user's token, so the click waits until
        // that is done.
        idleUntil { ZoomSDK.getInstance().isInitialized }
        page.findViewById<View>(R.id.tvStartClass).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val pick = sheet.findViewById<TextView>(option)!!
        assertEquals(expected, pick.text.toString())
        pick.performClick()
    }

    @Test
    fun theOwnerStartsTheCourseZoomClassAndABuyerJoinsIt() {
        // A meeting still connected from earlier would make isMeetingConnected true at once.
        // Leaving first makes the wait below mean something.
        ZoomMeetingManager.leaveMeetingIfConnected()

        pickZoomOption("9876500001", R.id.tv_option_2, "Start class")
        idleUntil { meeting.isMeetingConnected }
        // single() fails if starting the class made no session or more than one. The course's id
        // is the first entity.
        val session = server.store.find("zoomSessions") { true }.single()
        assertEquals("LIVE", session.get("status").asString)
        assertEquals(3, session.getAsJsonArray("entityIds")[0].asInt)
        ZoomMeetingManager.leaveMeetingIfConnected()

        // User 2 is recorded as having bought course 3, the condition under which the sheet offers
        // "Join class".
        CourseOverviewEndpoints.markPurchased(server, 2, 3)
        pickZoomOption("9876500002", R.id.tv_option_2, "Join class")
        idleUntil { meeting.isMeetingConnected }
        ZoomMeetingManager.leaveMeetingIfConnected()
    }
}
