// Stand-in for the Zoom meeting SDK's InMeetingService: knows whether a meeting is connected and leaves it.
package us.zoom.sdk;

public class InMeetingService {

    private MeetingService meetingService;
    private boolean connected;

    void setMeetingService(MeetingService meetingService) {
        this.meetingService = meetingService;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isMeetingConnected() {
        return connected;
    }

    /** Leaves the current meeting (end = also end it for everyone) and reports the idle state. */
    public void leaveCurrentMeeting(boolean end) {
        if (!connected) {
            return;
        }
        connected = false;
        if (meetingService != null) {
            meetingService.notifyStatus(MeetingStatus.MEETING_STATUS_IDLE);
        }
    }
}
