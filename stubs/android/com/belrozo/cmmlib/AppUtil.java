/*
 * Stand-in for the meeting SDK's AppUtil (the SDK ships it): the host app's package name.
 */
package com.belrozo.cmmlib;

import com.belrozo.videobox.AppContextHolder;

public class AppUtil {

    public static String getAppPackageName() {
        return AppContextHolder.getInstance().getPackageName();
    }
}
