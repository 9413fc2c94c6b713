/*
 * Stand-in for the meeting SDK's MeetingStatus (the SDK is not served here): the states a meeting
 * goes through on this device.
 */
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_CONNECTING,
    MEETING_STATUS_INMEETING
}
