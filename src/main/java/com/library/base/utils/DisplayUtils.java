package com.library.base.utils;

import android.content.Context;

import us.zoom.androidlib.utils.DisplayUtil;

/**
 * Converts dp to pixels for the screen's density, as the widget library's DisplayUtil does.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
