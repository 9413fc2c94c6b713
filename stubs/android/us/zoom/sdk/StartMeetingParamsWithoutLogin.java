/*
 * Stand-in for the meeting SDK's StartMeetingParamsWithoutLogin (the SDK is not served here): the
 * meeting a host starts, the host's id and access token, and the name shown.
 */
package us.zoom.sdk;

public class StartMeetingParamsWithoutLogin {
    public String userId;
    public String zoomAccessToken;
    public String meetingNo;
    public String displayName;
}
