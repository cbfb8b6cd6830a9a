// Stand-in for the Zoom meeting SDK's MeetingService.
// Records each start/join request and answers as a connected session would: the meeting is entered,
// every listener hears MEETING_STATUS_INMEETING, and the call returns MEETING_ERROR_SUCCESS.
package us.zoom.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class MeetingService {

    private final InMeetingService inMeetingService;
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private StartMeetingParamsWithoutLogin lastStartParams;
    private StartMeetingOptions lastStartOptions;
    private JoinMeetingParams lastJoinParams;
    private JoinMeetingOptions lastJoinOptions;

    MeetingService(InMeetingService inMeetingService) {
        this.inMeetingService = inMeetingService;
        inMeetingService.setMeetingService(this);
    }

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    public int startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, StartMeetingOptions options) {
        lastStartParams = params;
        lastStartOptions = options;
        enterMeeting();
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        lastJoinParams = params;
        lastJoinOptions = options;
        enterMeeting();
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    /**
     * Unlike the Zoom SDK, which connects over the network and reports states later, this stub
     * connects and notifies every listener before the start or join call returns.
     */
    private void enterMeeting() {
        inMeetingService.setConnected(true);
        notifyStatus(MeetingStatus.MEETING_STATUS_INMEETING);
    }

    void notifyStatus(MeetingStatus status) {
        for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingStatusChanged(status, MeetingError.MEETING_ERROR_SUCCESS, 0);
        }
    }
}
