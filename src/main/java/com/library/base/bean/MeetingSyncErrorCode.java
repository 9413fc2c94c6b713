/*
 * Enumerates meeting error codes and converts a numeric code to a constant, and a constant to a
 * localized message from string resources.
 */
package com.library.base.bean;

import android.content.Context;

import com.library.base.R;

public enum MeetingSyncErrorCode {
    ZOOM_ERROR_SUCCESS(0),
    ZOOM_ERROR_INVALID_ARGUMENTS(1),
    ZOOM_ERROR_ILLEGAL_APP_KEY_OR_SECRET(2),
    ZOOM_ERROR_NETWORK_UNAVAILABLE(3),

    ZOOM_ERROR_DEVICE_NOT_SUPPORTED(99),
    ZOOM_ERROR_UNKNOWN(100);

    private int errorCode;

    MeetingSyncErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Linear search over all constants; a code with no constant, such as 4 or -1, yields
     * ZOOM_ERROR_UNKNOWN.
     */
    public static MeetingSyncErrorCode getValue(int errorCode) {
        for (MeetingSyncErrorCode e : MeetingSyncErrorCode.values()) {
            if (e.getErrorCode() == errorCode) {
                return e;
            }
        }
        return ZOOM_ERROR_UNKNOWN;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage(Context mContext) {
        // The switch is on the stored number, so each constant maps to its own string resource;
        // the context must be non-null and able to resolve this library's strings.
        switch (errorCode) {
            case 0:
                return mContext.getString(R.string.zoom_error_success);
            case 1:
                return mContext.getString(R.string.zoom_error_invalid_arguments);
            case 2:
                return mContext.getString(R.string.zoom_error_illegal_app_key_or_secret);
            case 3:
                return mContext.getString(R.string.zoom_error_network_unavailable);
            case 99:
                return mContext.getString(R.string.zoom_error_device_not_supported);
            // Code 100 and any other value share the unknown-error message.
            case 100:
            default:
                return mContext.getString(R.string.zoom_error_unknown);
        }
    }
}
