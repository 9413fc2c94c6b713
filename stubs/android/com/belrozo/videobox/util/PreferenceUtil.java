/*
 * Stand-in for the meeting SDK's PreferenceUtil (the SDK ships it): the SDK's saved settings, in
 * the host app's shared preferences file "zm_preferences".
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.AppContextHolder;

public class PreferenceUtil {

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getSharedPreferences("zm_preferences", Context.MODE_PRIVATE);
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int readIntValue(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }
}
