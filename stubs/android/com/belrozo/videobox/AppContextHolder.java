/*
 * Stand-in for the meeting SDK's AppContextHolder (the SDK ships it): the host app's context, which
 * here is the running Application, and the conference that runs while a ConfActivity is open.
 */
package com.belrozo.videobox;

import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;

public class AppContextHolder extends ContextWrapper {

    private AppContextHolder(Context base) {
        super(base);
    }

    /** Null before the Application runs. */
    public static AppContextHolder getInstance() {
        Context application = ActivityThread.currentApplication();
        return application == null ? null : new AppContextHolder(application);
    }

    public static Context getGlobalContext() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    public static AppContextHolder getApplication() {
        return getInstance();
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

    /** Kills the conference: its screens close; the engine is not told. */
    public void killConf() {
        for (int i = 0; i < ZMActivity.getActivityCount(); i++) {
            if (ZMActivity.getActivityAt(i) instanceof ConfActivity) {
                ZMActivity.getActivityAt(i).finish();
            }
        }
    }

    /** Tells the engine that this user left the conference. */
    public void leaveConf() {
        ConfMgr.getInstance().leaveConference(false);
    }
}
