/*
 * Compares the running platform's SDK level against the N and P release codes.
 */
package us.zoom.androidlib.utils;

import android.os.Build;

public class OsUtil {

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
