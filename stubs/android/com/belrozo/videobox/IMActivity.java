/*
 * Stand-in for the meeting SDK's IMActivity (the SDK ships it): the signed-in home screen.
 */
package com.belrozo.videobox;

import android.content.Intent;

import us.zoom.androidlib.app.ZMActivity;

public class IMActivity extends ZMActivity {

    public static final String EXTRA_FOR_APP = "for_app";

    public static void launch(ZMActivity activity) {
        activity.startActivity(new Intent(activity, IMActivity.class));
    }

    public static void launchForApp(ZMActivity activity) {
        activity.startActivity(new Intent(activity, IMActivity.class).putExtra(EXTRA_FOR_APP, true));
    }
}
