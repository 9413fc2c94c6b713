/*
 * Mutable holder for a call's state code, retry count, and connected and muted flags. It has plain
 * getters and setters with no checks, so any int is accepted and nothing is synchronized.
 */
package com.belrozo.videobox.common.state;

public class CallStateHolder {
    /**
     * 当前状态
     */
    private int state;

    /**
     * Starts at 0; nothing here increments it, so callers must set it.
     */
    private int retryCount;

    private boolean connected;

    private boolean muted;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
