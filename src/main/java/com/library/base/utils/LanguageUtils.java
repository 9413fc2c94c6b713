package com.library.base.utils;

import android.content.Context;
import android.content.res.Resources;

public class LanguageUtils {

    /**
     * The device's own language, such as "zh_CN" or "en_US", whatever language the app shows.
     */
    public static String getSystemLanguage(Context context) {
        return Resources.getSystem().getConfiguration().locale.toString();
    }
}
