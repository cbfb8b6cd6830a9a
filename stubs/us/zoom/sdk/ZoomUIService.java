// Stand-in for the Zoom meeting SDK's ZoomUIService: records which meeting UI parts are hidden.
package us.zoom.sdk;

public class ZoomUIService {

    private boolean meetingInviteUrlHidden;
    private boolean reactionsHidden;

    public void hideMeetingInviteUrl(boolean hide) {
        meetingInviteUrlHidden = hide;
    }

    public void hideReactionsOnMeetingUI(boolean hide) {
        reactionsHidden = hide;
    }
}
