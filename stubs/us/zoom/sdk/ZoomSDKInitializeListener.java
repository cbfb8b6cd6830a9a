// Stand-in for the Zoom meeting SDK's initialization callback.
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    /** errorCode 0 means the SDK is initialized. */
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);
}
