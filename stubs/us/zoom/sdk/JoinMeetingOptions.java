// Stand-in for the Zoom meeting SDK's options for joining a meeting.
package us.zoom.sdk;

public class JoinMeetingOptions {
    public boolean no_driving_mode;
    public boolean no_invite;
    public boolean no_record;
    public int invite_options;
    public int meeting_views_options;
}
