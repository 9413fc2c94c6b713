/*
 * Stand-in for the meeting SDK's WelcomeActivity (the SDK ships it): the SDK's first screen.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;

import us.zoom.androidlib.app.ZMActivity;

public class WelcomeActivity extends ZMActivity {

    public static void show(Context context, boolean clearTask, boolean autoLogin) {
        Intent intent = new Intent(context, WelcomeActivity.class)
                .putExtra("autoLogin", autoLogin)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
