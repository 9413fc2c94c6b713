package com.belrozo.videobox.schedule;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * What the leave menus of a conference screen ask the engine and tell it. A leave or end is
 * answered by the engine, which then closes the conference screens.
 */
public class ConfActivityHelper {

    /** False without a "myself" user. */
    public static boolean isHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHost();
    }

    /** True when this client only shares its screen to a room; false without a conference. */
    public static boolean isDirectShareClient() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isDirectShareClient();
    }

    /** Leaves the conference; it goes on for the others. */
    public static void leaveConf(ConfActivity activity) {
        exitConf(activity);
    }

    /** Leaves the conference with the leave reason already sent. */
    public static void exitConf(ConfActivity activity) {
        ConfMgr.getInstance().leaveConference(false);
    }

    /** Ends the conference for everyone. */
    public static void endConf(ConfActivity activity) {
        ConfMgr.getInstance().leaveConference(true);
    }
}
