/*
 * Stand-in for the meeting SDK's init parameters (the SDK is not served here): the web domain.
 */
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String domain;
}
