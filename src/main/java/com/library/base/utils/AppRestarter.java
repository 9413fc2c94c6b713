package com.library.base.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app: its launch screen opens in a new task that replaces the current one.
 */
public final class AppRestarter {

    private AppRestarter() {
    }

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
