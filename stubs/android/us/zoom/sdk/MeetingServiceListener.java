/*
 * Stand-in for the meeting SDK's MeetingServiceListener (the SDK is not served here): told each
 * change of the meeting's status, with the error codes (0 is none).
 */
package us.zoom.sdk;

public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
