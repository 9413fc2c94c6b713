package com.library.base.utils;

import android.net.Uri;
import android.util.Patterns;

public class StringUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isNull(str);
    }

    public static boolean isEmail(String str) {
        return !isNull(str) && Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    /**
     * True when the text is one or more digits and nothing else.
     */
    public static boolean isNumeric(String str) {
        return !isNull(str) && str.matches("[0-9]+");
    }

    /**
     * A server address: an http or https URL with a host.
     */
    public static boolean isValidUrl(String str) {
        if (isNull(str)) {
            return false;
        }
        Uri uri = Uri.parse(str);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !isNull(uri.getHost());
    }
}
