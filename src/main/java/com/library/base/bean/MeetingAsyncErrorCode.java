package com.library.base.bean;

import android.content.Context;

import com.library.base.R;

/**
 * Results of starting or joining a meeting, as the meeting SDK reports them, with their messages.
 */
public enum MeetingAsyncErrorCode {
    MEETING_ERROR_SUCCESS(0),
    MEETING_ERROR_INCORRECT_MEETING_NUMBER(1),

    MEETING_ERROR_UNKNOWN(100);

    private int errorCode;

    MeetingAsyncErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Unlisted codes map to MEETING_ERROR_UNKNOWN and never to null.
     */
    public static MeetingAsyncErrorCode getValue(int errorCode) {
        for (MeetingAsyncErrorCode e : MeetingAsyncErrorCode.values()) {
            if (e.errorCode == errorCode) {
                return e;
            }
        }
        return MEETING_ERROR_UNKNOWN;
    }

    public String getMessage(Context context) {
        switch (this) {
            case MEETING_ERROR_SUCCESS:
                return context.getString(R.string.meeting_error_success);
            case MEETING_ERROR_INCORRECT_MEETING_NUMBER:
                return context.getString(R.string.meeting_error_incorrect_meeting_number);
            default:
                return context.getString(R.string.meeting_error_unknown);
        }
    }
}
