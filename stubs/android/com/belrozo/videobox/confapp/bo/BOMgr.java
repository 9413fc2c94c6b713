/*
 * Stand-in for the meeting SDK engine's BOMgr (the host's breakout-room manager): the main
 * conference's users and whether breakout rooms are open, in public fields the host fills.
 */
package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.confapp.CmmUserList;

public class BOMgr {

    public final CmmUserList masterConfUserList = new CmmUserList();
    public boolean boStarted;

    public CmmUserList getMasterConfUserList() {
        return masterConfUserList;
    }

    /** Ends all breakout rooms; everyone goes back to the main conference. */
    public boolean stopBO() {
        boolean wasStarted = boStarted;
        boStarted = false;
        return wasStarted;
    }
}
