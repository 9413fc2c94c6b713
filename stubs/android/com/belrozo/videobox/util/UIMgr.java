/*
 * Stand-in for the meeting SDK's UIMgr (the SDK ships it): the signed-in user's own chat session is
 * their notes.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

public class UIMgr {

    public static boolean isMyNotes(String sessionId) {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        return profile != null && sessionId != null && sessionId.equals(profile.getUserID());
    }
}
