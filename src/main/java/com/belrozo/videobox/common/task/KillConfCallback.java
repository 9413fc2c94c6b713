/*
 * KillConfRunnable notifies this at the end of each run.
 */
package com.belrozo.videobox.common.task;

/**
 * Kill 结束的回调
 *
 */
public interface KillConfCallback {
    void onFinished();
}
