// Stand-in for the Zoom meeting SDK's meeting states, as reported to MeetingServiceListener.
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_INMEETING
}
