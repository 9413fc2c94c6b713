package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class PlatformUtil {

    /** A device set up for mainland China. */
    public static boolean isChinaPlatform() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /** Third-party sign-in needs Google Play services on the device. */
    public static boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
