/*
 * Stand-in for the meeting SDK's IPCHelper (the SDK ships it): messages from the conference to the
 * main process. Both run in one process here, so the reason of the last leave message is kept
 * where the main side reads it.
 */
package com.belrozo.videobox.util;

public class IPCHelper {

    private static final IPCHelper instance = new IPCHelper();

    public int leaveReason = -1;

    public static IPCHelper getInstance() {
        return instance;
    }

    public boolean notifyLeaveAndPerformAction(int action, int reason) {
        leaveReason = reason;
        return true;
    }
}
