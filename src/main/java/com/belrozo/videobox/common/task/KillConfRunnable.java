/*
 * Kills the current conf through AppContextHolder and optionally leaves it. It then has PTApp
 * dispatch idle messages and finally notifies the callback. setCallback must be called before run
 * for the leave flag and the callback to apply.
 */
package com.belrozo.videobox.common.task;

import androidx.annotation.Nullable;

import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.util.ZMLog;

/**
 * kill conf.
 *
 */
public class KillConfRunnable implements Runnable {

    private static final String TAG = "KillConfRunnable";

    /**
     * 在kill后的回调
     */
    @Nullable
    private KillConfCallback callback;

    /**
     * kill后是否要mLeave
     */
    private boolean leaveAfterKill = false;

    /**
     * 设置回调
     * @param callback 回调
     * @param leave kill后是否要mLeave，true为kill后mLeave
     */
    public void setCallback(@Nullable KillConfCallback callback, boolean leave) {
        this.callback = callback;
        leaveAfterKill = leave;
    }

    @Override
    public void run() {
        AppContextHolder app = AppContextHolder.getInstance();
        ZMLog.i(TAG, "KillConfInPtRunnable kill");
        // With no AppContextHolder instance the kill and leave are skipped, but idle dispatch and
        // the callback still run.
        if (app != null) {
            app.killConf();
            if (leaveAfterKill) {
                app.leaveConf();
            }
        }
        PTApp.getInstance().dispatchIdleMessage();

        // Stays null unless setCallback was given one.
        if (null != callback) {
            callback.onFinished();
        }
    }
}
