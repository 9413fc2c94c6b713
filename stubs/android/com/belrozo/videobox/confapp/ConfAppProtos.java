/*
 * Stand-in for the meeting SDK engine's ConfAppProtos (the host's protocol messages): plain
 * holders of the fields the app reads.
 */
package com.belrozo.videobox.confapp;

public class ConfAppProtos {

    /** A user's audio; type 1 is a telephone call. */
    public static class CmmAudioStatus {
        public long audiotype;

        public long getAudiotype() {
            return audiotype;
        }
    }
}
