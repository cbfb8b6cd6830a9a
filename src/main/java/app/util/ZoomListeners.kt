package app.util

import us.zoom.sdk.MeetingError
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDKInitializeListener

/** Reports the Zoom SDK's initialization result to the log. */
class ZoomInitListener : ZoomSDKInitializeListener {
    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        // Only failures are logged; the internal code goes in the message for diagnosis.
        if (errorCode != MeetingError.MEETING_ERROR_SUCCESS) {
            Logger2.w(IllegalStateException("Zoom SDK init failed: $errorCode ($internalErrorCode)"))
        }
    }
}

/** Runs [onMeetingEnded] once the started meeting is over (back to idle) or ended with an error. */
class MeetingStartListener(private val onMeetingEnded: () -> Unit) : MeetingServiceListener {
    override fun onMeetingStatusChanged(meetingStatus: MeetingStatus, errorCode: Int, internalErrorCode: Int) {
        // Nothing limits this to one call: every idle status or error report runs the callback
        // again.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_IDLE || errorCode != MeetingError.MEETING_ERROR_SUCCESS) {
            onMeetingEnded()
        }
    }
}

/** Runs [onJoinFailed] when joining fails or the joined meeting drops back to idle. */
class MeetingJoinListener(private val onJoinFailed: () -> Unit) : MeetingServiceListener {
    override fun onMeetingStatusChanged(meetingStatus: MeetingStatus, errorCode: Int, internalErrorCode: Int) {
        // Either idle or an error is enough, and each such status change runs the callback again.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_IDLE || errorCode != MeetingError.MEETING_ERROR_SUCCESS) {
            onJoinFailed()
        }
    }
}
