package cn.com.torrolio.umeet;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/**
 * Puts the engine stand-in into a running conference, as the host does once a meeting is joined:
 * meeting 6201234567 (SDK password "sdk-pass"), this user "me" as host or attendee on the given
 * audio type (1: phone), breakout rooms open.
 */
public final class InMeeting {

    public static ConfMgr join(boolean host, long audioType) {
        ConfMgr conf = ConfMgr.getInstance();
        conf.confContext = new CmmConfContext();
        conf.confContext.meetingItem = new MeetingInfoProtos.MeetingInfoProto();
        conf.confContext.meetingItem.meetingNumber = 6201234567L;
        conf.confContext.meetingItem.topic = "Weekly sales review";
        conf.confContext.meetingItem.password = "sdk-pass";
        conf.myself = new CmmUser();
        conf.myself.userGUID = "me";
        conf.myself.host = host;
        conf.myself.audioStatus = new ConfAppProtos.CmmAudioStatus();
        conf.myself.audioStatus.audiotype = audioType;
        conf.boMgr = new BOMgr();
        conf.boMgr.boStarted = true;
        conf.confStatus = 3;
        conf.leaveReason = null;
        conf.endedForAll = false;
        return conf;
    }

    /** No conference runs, as before any meeting is joined (the engine stand-in's state outlives a test). */
    public static void none() {
        ConfMgr.getInstance().confContext = null;
        ConfMgr.getInstance().myself = null;
    }
}
