/*
 * Stand-in for the meeting SDK's AppContextHolder (the SDK ships it): the host app's context, which
 * here is the running Application, and whether a conference screen is up.
 */
package com.belrozo.videobox;

import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;

import us.zoom.androidlib.app.ZMActivity;

public class AppContextHolder extends ContextWrapper {

    private AppContextHolder(Context base) {
        super(base);
    }

    public static Context getInstance() {
        return ActivityThread.currentApplication();
    }

    public static Context getGlobalContext() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    public static AppContextHolder getApplication() {
        return new AppContextHolder(getInstance());
    }

    /** The conference runs while one of its screens is open. */
    public boolean isConfProcessRunning() {
        for (int i = 0; i < ZMActivity.getActivityCount(); i++) {
            if (ZMActivity.getActivityAt(i) instanceof ConfActivity) {
                return true;
            }
        }
        return false;
    }
}
