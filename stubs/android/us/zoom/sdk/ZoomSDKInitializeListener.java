/*
 * Stand-in for the meeting SDK's init listener (the SDK is not served here); 0 is success.
 */
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);
}
