/*
 * Works out two answers from the current meeting's audio policy: whether the original-sound option
 * can be offered, and whether keep-original mic input is on. A missing audio object or a failed
 * policy query gives false.
 */
package com.belrozo.videobox.schedule;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

public class AudioPolicyHelper {

    public static boolean isOriginalSoundEnabled() {
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }

        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return false;
        }

        // Only audio session type 0 can offer the option; any other type returns false.
        if (audioSessionMgr.getAudioSessionType() != 0) {
            return false;
        }

        ZMPolicyDataHelper.BooleanQueryResult changable = audioSessionMgr.isOriginalSoundChangable();
        if (changable == null ||!changable.isSuccess()) {
            return false;
        }

        if (!changable.getResult()) {
            // original sound cannot be changed
            return false;
        }

        ZMPolicyDataHelper.BooleanQueryResult enabledResult = audioSessionMgr.isMicKeepOriInputEnabled();
        // Once the query succeeds, a mandatory setting returns false; a null or failed query falls
        // through and returns true.
        if (enabledResult != null && enabledResult.isSuccess()) {
            return !enabledResult.isMandatory();
        }

        return true;
    }

    public static boolean isMicKeepOriInputOn() {
        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult enabledResult = audioSessionMgr.isMicKeepOriInputEnabled();
        // All three conditions must hold, so a failed query counts as off rather than as unknown.
        return enabledResult != null && enabledResult.isSuccess() && enabledResult.getResult();
    }
}
