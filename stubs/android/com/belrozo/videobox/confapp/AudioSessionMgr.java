/*
 * Stand-in for the meeting SDK engine's AudioSessionMgr (the host's conference engine): the audio
 * session type and the original-sound policy, in public fields.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.util.ZMPolicyDataHelper;

public class AudioSessionMgr {

    /** 0: computer audio. */
    public int audioSessionType;
    public boolean originalSoundChangable = true;
    public boolean micKeepOriInput;
    public boolean micKeepOriInputMandatory;

    public int getAudioSessionType() {
        return audioSessionType;
    }

    public ZMPolicyDataHelper.BooleanQueryResult isOriginalSoundChangable() {
        return new ZMPolicyDataHelper.BooleanQueryResult(true, originalSoundChangable, false);
    }

    public ZMPolicyDataHelper.BooleanQueryResult isMicKeepOriInputEnabled() {
        return new ZMPolicyDataHelper.BooleanQueryResult(true, micKeepOriInput, micKeepOriInputMandatory);
    }
}
