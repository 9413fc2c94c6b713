/*
 * Stand-in for the meeting SDK engine's ConfMgr (the host's conference engine): the meeting's audio
 * session and whether the meeting is view-only.
 */
package com.belrozo.videobox.confapp;

public class ConfMgr {

    private static final ConfMgr instance = new ConfMgr();

    public boolean viewOnlyMeeting;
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
}
