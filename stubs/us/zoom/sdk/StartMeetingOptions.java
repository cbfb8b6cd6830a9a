// Stand-in for the Zoom meeting SDK's options for starting a meeting.
package us.zoom.sdk;

public class StartMeetingOptions {
    public boolean no_driving_mode;
    public boolean no_invite;
    public int invite_options;
    public int meeting_views_options;
}
