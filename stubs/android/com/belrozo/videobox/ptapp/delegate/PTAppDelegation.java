/*
 * Stand-in for the meeting SDK's PTAppDelegation (the SDK ships it): the main process's side of a
 * direct share, where this device presents its screen to a room.
 */
package com.belrozo.videobox.ptapp.delegate;

public class PTAppDelegation {

    private static final PTAppDelegation instance = new PTAppDelegation();

    public boolean presentingToRoom;

    public static PTAppDelegation getInstance() {
        return instance;
    }

    public void stopPresentToRoom(boolean byUser) {
        presentingToRoom = false;
    }
}
