package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityStartHelper {

    /** Starts the screen in front; from a context that is no Activity it opens in a new task. */
    public static void startActivityForeground(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
