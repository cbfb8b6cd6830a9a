// Stand-in for the Zoom meeting SDK's MeetingSettingsHelper: records the settings it is given.
package us.zoom.sdk;

public class MeetingSettingsHelper {

    private boolean noLeaveMeetingButtonForHost;
    private boolean copyMeetingUrlDisabled;
    private boolean videoPreviewWhenJoinDisabled;

    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) {
        noLeaveMeetingButtonForHost = enabled;
    }

    public void disableCopyMeetingUrl(boolean disable) {
        copyMeetingUrlDisabled = disable;
    }

    public void disableShowVideoPreviewWhenJoinMeeting(boolean disable) {
        videoPreviewWhenJoinDisabled = disable;
    }
}
