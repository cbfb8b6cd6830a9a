package app.util

import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.zoomAuth.ZoomData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.sdk.ZoomSDK

/** J50: joining a live class goes through ZoomMeetingManager to the Zoom stand-in's meeting. */
@RunWith(RobolectricTestRunner::class)
class ZoomMeetingManagerTest {

    @Test
    fun joinNeedsTokenAndInitThenReachesMeeting() {
        val app = ClassplusApplication.instance
        val data = ZoomData().apply { meetingId = "8801"; password = "pw"; zoomUserName = "Student" }
        var ended = 0

        // No stored token: the SDK is not initialised and the join is dropped.
        app.getDataManager().setZoomJwtToken(null)
        ZoomMeetingManager.joinMeeting(app, data) { ended++ }
        assertFalse(ZoomSDK.getInstance().isInitialized)

        // With a token the first call only initialises; the next one joins the meeting.
        app.getDataManager().setZoomJwtToken("jwt-1")
        ZoomMeetingManager.joinMeeting(app, data) { ended++ }
        assertTrue(ZoomSDK.getInstance().isInitialized)
        assertFalse(ZoomSDK.getInstance().inMeetingService.isMeetingConnected)
        ZoomMeetingManager.joinMeeting(app, data) { ended++ }
        assertTrue(ZoomSDK.getInstance().inMeetingService.isMeetingConnected)
        assertEquals(0, ended)

        // Leaving reports the end to the join callback.
        ZoomMeetingManager.leaveMeetingIfConnected()
        assertFalse(ZoomSDK.getInstance().inMeetingService.isMeetingConnected)
        assertEquals(1, ended)
    }
}
