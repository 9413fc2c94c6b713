/*
 * Stand-in for the meeting SDK's LeaveConfAction (the SDK ships it): what the main process does
 * when told that the conference is being left.
 */
package com.belrozo.videobox.common;

public enum LeaveConfAction {
    LOG_MEETING
}
