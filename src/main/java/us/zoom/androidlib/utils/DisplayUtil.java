/*
 * Reads the context's display metrics afresh on each call, so results follow the resources'
 * configuration at call time.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display sizes and dp conversion from the context's display metrics.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
