/*
 * Stand-in for the meeting SDK's JoinMeetingParams (the SDK is not served here): the meeting to
 * join, the name shown in it and its password.
 */
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String displayName;
    public String password;
}
