/*
 * Stand-in for the meeting SDK engine's CmmUser (the host's conference user): what the engine
 * knows of a user, in public fields the host fills.
 */
package com.belrozo.videobox.confapp;

public class CmmUser {

    public String userGUID;
    public boolean host;
    public boolean silentMode;
    public boolean h323User;
    public boolean viewOnlyUser;
    public boolean viewOnlyUserCanTalk;
    public boolean pureCallInUser;
    public boolean mmrUser;
    public ConfAppProtos.CmmAudioStatus audioStatus;

    public String getUserGUID() {
        return userGUID;
    }

    public boolean isHost() {
        return host;
    }

    public boolean inSilentMode() {
        return silentMode;
    }

    public boolean isH323User() {
        return h323User;
    }

    public boolean isViewOnlyUser() {
        return viewOnlyUser;
    }

    public boolean isViewOnlyUserCanTalk() {
        return viewOnlyUserCanTalk;
    }

    public boolean isPureCallInUser() {
        return pureCallInUser;
    }

    public boolean isMMRUser() {
        return mmrUser;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return audioStatus;
    }
}
