// Stand-in for the Zoom meeting SDK's parameters for joining a meeting.
package us.zoom.sdk;

public class JoinMeetingParams {
    public String displayName;
    public String meetingNo;
    public String password;
}
