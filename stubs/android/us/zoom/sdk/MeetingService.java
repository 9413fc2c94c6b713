/*
 * Stand-in for the meeting SDK's MeetingService (the SDK is not served here): the meeting this
 * device is in, which is the engine's running conference (ConfMgr). Joining or starting a meeting
 * by its number makes it the running conference on the next main-thread turn (a start as its
 * host, without audio when the options say so, its meeting item carrying the time it started),
 * opens the meeting screen that the app's string zm_config_conf_activity names (the SDK's own
 * MeetingActivity when it names none) and tells the listeners; leaving ends it, and the listeners
 * hear that it is idle.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

public class MeetingService {

    private static final int MEETING_ERROR_SUCCESS = 0;
    private static final int MEETING_ERROR_INCORRECT_MEETING_NUMBER = 1;
    /** The engine's audio types: voice over the internet, none. */
    private static final long AUDIO_TYPE_VOIP = 0;
    private static final long AUDIO_TYPE_NONE = 2;

    private final List<MeetingServiceListener> listeners = new ArrayList<>();

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, MeetingOptions options) {
        return enter(context, params.meetingNo, params.password, false, options);
    }

    public int startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, MeetingOptions options) {
        return enter(context, params.meetingNo, "", true, options);
    }

    public MeetingStatus getMeetingStatus() {
        return ConfMgr.getInstance().getConfContext() == null ? MeetingStatus.MEETING_STATUS_IDLE : MeetingStatus.MEETING_STATUS_INMEETING;
    }

    /** The number of the meeting this device is in; 0 out of a meeting. */
    public long getCurrentRtcMeetingNumber() {
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber();
    }

    /** Brings the meeting's open screen back to the front. */
    public void returnToMeeting(Context context) {
        for (int i = 0; i < ZMActivity.getActivityCount(); i++) {
            if (ZMActivity.getActivityAt(i) instanceof ConfActivity) {
                context.startActivity(new Intent(context, ZMActivity.getActivityAt(i).getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
    }

    /** Leaves the current meeting; with end, a host ends it for everyone. */
    public void leaveCurrentMeeting(boolean end) {
        ConfMgr.getInstance().leaveConference(end);
        // The engine closes the conference on a later main-thread turn; the listeners hear after it.
        new Handler(Looper.getMainLooper()).post(() -> tell(MeetingStatus.MEETING_STATUS_IDLE));
    }

    /** The app's string resource of that name, as the SDK reads its settings; null when the app has none. */
    static String appSetting(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    private int enter(Context context, String meetingNo, String password, boolean host, MeetingOptions options) {
        long number;
        try {
            number = Long.parseLong(meetingNo);
        } catch (NumberFormatException e) {
            return MEETING_ERROR_INCORRECT_MEETING_NUMBER;
        }
        if (number <= 0) {
            return MEETING_ERROR_INCORRECT_MEETING_NUMBER;
        }
        tell(MeetingStatus.MEETING_STATUS_CONNECTING);
        new Handler(Looper.getMainLooper()).post(() -> {
            CmmConfContext conference = new CmmConfContext();
            conference.meetingItem = new MeetingInfoProtos.MeetingInfoProto();
            conference.meetingItem.meetingNumber = number;
            conference.meetingItem.password = password == null ? "" : password;
            conference.meetingItem.startTime = System.currentTimeMillis() / 1000;
            CmmUser myself = new CmmUser();
            myself.host = host;
            myself.audioStatus = new ConfAppProtos.CmmAudioStatus();
            myself.audioStatus.audiotype = options.no_audio ? AUDIO_TYPE_NONE : AUDIO_TYPE_VOIP;
            ConfMgr.getInstance().confContext = conference;
            ConfMgr.getInstance().myself = myself;
            String screen = appSetting(context, "zm_config_conf_activity");
            context.startActivity(new Intent().setClassName(context, screen == null ? MeetingActivity.class.getName() : screen)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            tell(MeetingStatus.MEETING_STATUS_INMEETING);
        });
        return MEETING_ERROR_SUCCESS;
    }

    private void tell(MeetingStatus status) {
        for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingStatusChanged(status, MEETING_ERROR_SUCCESS, 0);
        }
    }
}
