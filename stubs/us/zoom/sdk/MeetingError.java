// Stand-in for the Zoom meeting SDK's meeting result codes.
package us.zoom.sdk;

public final class MeetingError {
    public static final int MEETING_ERROR_SUCCESS = 0;

    private MeetingError() {
    }
}
