/*
 * Stand-in for the meeting SDK's MeetingService (the SDK is not served here): the meeting this
 * device is in, which is the engine's running conference (ConfMgr).
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.ConfMgr;

public class MeetingService {

    /** Leaves the current meeting; with end, a host ends it for everyone. */
    public void leaveCurrentMeeting(boolean end) {
        ConfMgr.getInstance().leaveConference(end);
    }
}
