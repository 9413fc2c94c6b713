/*
 * Stand-in for the meeting SDK's LoginUtil (the SDK ships it): what follows a finished sign-in;
 * this host has nothing more to do then.
 */
package com.belrozo.videobox.login;

import us.zoom.androidlib.app.ZMActivity;

public class LoginUtil {

    public static void onLoginFinished(ZMActivity activity) {
    }
}
