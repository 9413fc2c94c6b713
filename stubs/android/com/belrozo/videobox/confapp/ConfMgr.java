/*
 * Stand-in for the meeting SDK engine's ConfMgr (the host's conference engine): the running
 * conference in public fields the host fills (this user, the conference context, the breakout-room
 * manager, the status), the meeting's audio session and whether the meeting is view-only. The last
 * leave reason sent is kept. A leave or end is answered later on the main thread, as the engine
 * does: the conference is gone and its screens close.
 */
package com.belrozo.videobox.confapp;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.confapp.bo.BOMgr;

public class ConfMgr {

    /** Leave the meeting, keeping the telephone call. */
    private static final int CMD_LEAVE_WITH_TELEPHONE = 52;

    private static final ConfMgr instance = new ConfMgr();

    public boolean viewOnlyMeeting;
    public CmmUser myself;
    public CmmConfContext confContext;
    public BOMgr boMgr;
    public int confStatus;
    public String leaveReason;
    /** Whether the conference last closed by being ended for everyone. */
    public boolean endedForAll;
    private final AudioSessionMgr audioObj = new AudioSessionMgr();

    public static ConfMgr getInstance() {
        return instance;
    }

    public boolean isViewOnlyMeeting() {
        return viewOnlyMeeting;
    }

    public AudioSessionMgr getAudioObj() {
        return audioObj;
    }

    public CmmUser getMyself() {
        return myself;
    }

    public CmmConfContext getConfContext() {
        return confContext;
    }

    public BOMgr getBOMgr() {
        return boMgr;
    }

    public int getConfStatus() {
        return confStatus;
    }

    public void notifyConfLeaveReason(String reason, boolean notify) {
        leaveReason = reason;
    }

    /** False for a command this engine does not know. */
    public boolean handleConfCmd(int cmd) {
        if (cmd != CMD_LEAVE_WITH_TELEPHONE) {
            return false;
        }
        leaveConference(false);
        return true;
    }

    /** This user leaves; a host may end the meeting for everyone. */
    public void leaveConference(boolean endForAll) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (confContext == null) {
                return;
            }
            endedForAll = endForAll;
            confContext = null;
            myself = null;
            boMgr = null;
            confStatus = 0;
            AppContextHolder.getApplication().killConf();
        });
    }
}
