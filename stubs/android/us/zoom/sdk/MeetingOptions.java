/*
 * Stand-in for the meeting SDK's MeetingOptions (the SDK is not served here): enter the meeting
 * without audio, without video.
 */
package us.zoom.sdk;

public class MeetingOptions {
    public boolean no_audio;
    public boolean no_video;
}
