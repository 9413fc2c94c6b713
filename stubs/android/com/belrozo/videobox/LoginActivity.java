/*
 * Stand-in for the meeting SDK's LoginActivity (the SDK ships it): the SDK's sign-in screen.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.ptapp.AutoLogoffChecker;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Starts the sign-in screen in a new task, cleared first if clearTask.
 */
public class LoginActivity extends ZMActivity {

    public static void show(Context context, boolean clearTask, int loginType, AutoLogoffChecker.AutoLogoffInfo info) {
        Intent intent = new Intent(context, LoginActivity.class)
                .putExtra("loginType", loginType)
                .putExtra("autoLogoffInfo", info)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
