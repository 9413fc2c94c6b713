package cn.com.torrolio.umeet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.library.base.bean.JoinMeetingParams;
import com.library.base.bean.ZoomAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.torrolio.umeet.activity.ZoomMeetingActivity;
import cn.com.torrolio.umeet.browser.MeetingManager;

/**
 * Puts the engine stand-in into a running conference, as the host does once a meeting is joined:
 * meeting 6201234567 (SDK password "sdk-pass"), this user "me" as host or attendee on the given
 * audio type (1: phone), breakout rooms open; or joins it through the app and opens its meeting screen.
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
        return as(host, audioType);
    }

    /**
     * Joins meeting 6201234567 (password "sdk-pass", invitation link https://meet.acme.example/j/6201234567)
     * through the app's MeetingManager, as the join screen does, and opens the meeting screen that the
     * SDK stand-in starts for it; then this user is host or attendee on the given audio type, as in join().
     */
    public static ZoomMeetingActivity screen(boolean host, long audioType) {
        Application app = RuntimeEnvironment.getApplication();
        JoinMeetingParams params = new JoinMeetingParams();
        params.setMeetingNumber("6201234567");
        params.setPassword("sdk-pass");
        params.setInviteUrl("https://meet.acme.example/j/6201234567");
        new MeetingManager().joinMeeting(app, params, new ZoomAccount());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ZoomMeetingActivity.class.getName(), opened.getComponent().getClassName());
        ZoomMeetingActivity screen = Robolectric.buildActivity(ZoomMeetingActivity.class, opened).setup().get();
        as(host, audioType);
        return screen;
    }

    private static ConfMgr as(boolean host, long audioType) {
        ConfMgr conf = ConfMgr.getInstance();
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
