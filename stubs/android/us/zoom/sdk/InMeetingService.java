/*
 * Stand-in for the meeting SDK's InMeetingService (the SDK is not served here): what the current
 * meeting is and whether this user hosts it, read from the engine's running conference (ConfMgr);
 * "", 0 and false out of a meeting.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

public class InMeetingService {

    public String getMeetingPassword() {
        MeetingInfoProtos.MeetingInfoProto meeting = currentMeeting();
        return meeting == null ? "" : meeting.getPassword();
    }

    public long getCurrentMeetingNumber() {
        MeetingInfoProtos.MeetingInfoProto meeting = currentMeeting();
        return meeting == null ? 0 : meeting.getMeetingNumber();
    }

    public boolean isMeetingHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHost();
    }

    private MeetingInfoProtos.MeetingInfoProto currentMeeting() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext == null ? null : confContext.getMeetingItem();
    }
}
