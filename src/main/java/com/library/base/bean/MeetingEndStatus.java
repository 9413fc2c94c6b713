package com.library.base.bean;

/**
 * Posted on the event bus when the user leaves a meeting or ends it for all.
 */
public enum MeetingEndStatus {
    MEETING_STATUS_LEAVE,
    MEETING_STATUS_END
}
