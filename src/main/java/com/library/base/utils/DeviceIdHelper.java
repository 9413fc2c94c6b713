package com.library.base.utils;

import android.content.Context;
import android.provider.Settings;

import com.library.base.ResultCallback;

public class DeviceIdHelper {

    /**
     * Hands the device's id (Settings.Secure.ANDROID_ID) to the callback, null when the device
     * has none.
     */
    public static void requestId(Context context, ResultCallback callback) {
        callback.onResult(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
