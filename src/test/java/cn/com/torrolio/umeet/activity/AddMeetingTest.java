/*
 * Drives the join-by-number screen under Robolectric and checks the outcome in the meeting SDK, in
 * the engine's conference state and in stored preferences. Each test opens screens through open,
 * which records their controllers so tearDown destroys them. Numbers go in through joinNumber,
 * which clicks join and drains the main looper so posted work finishes before any assertion. Tests
 * that need the backend start a local test server, and tearDown stops it; setUp first clears any
 * conference an earlier test left behind.
 */
package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.torrolio.umeet.InMeeting;
import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.browser.MeetingManager;

import com.belrozo.videobox.confapp.ConfMgr;
import com.library.base.bean.HistoryMeeting;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.AppUtils;
import com.library.base.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.TestBackend;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Job 5, join by number: the checks, the audio toggle, joining through the presenter and the meeting
 * SDK, a host's own scheduled meeting started (a tenant's on its domain), and the meeting history
 * kept, picked and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMeetingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open, so tearDown can destroy each screen a test opened.
     */
    private final List<ActivityController<AddMeetingActivity>> opened = new ArrayList<>();
    private final MeetingService meetings = ZoomSDK.getInstance().getMeetingService();
    /**
     * Null unless a test starts the backend; tearDown stops it only in that case.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        InMeeting.none();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PrefsManager.getInstance(app).setMicrophoneSet(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<AddMeetingActivity> controller : opened) {
            controller.destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void joinByNumberRefusesAnEmptyNumberAndJoinsWithAudioOff() {
        // An empty number is refused with a toast, and the SDK staying idle shows nothing was
        // joined.
        AddMeetingActivity screen = open("Ann");
        View join = screen.findViewById(R.id.btn_add_meeting);
        join.performClick();
        assertEquals(app.getString(R.string.meeting_error_incorrect_meeting_number), ShadowToast.getTextOfLatestToast());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings.getMeetingStatus());

        EditText name = screen.findViewById(R.id.et_user_name);
        name.setText("Ann Ann Ann Ann Ann Ann Ann");
        // The name field keeps at most 20 characters: the 27-character input is cut to 20.
        assertEquals(20, name.length());
        name.setText("Ann");
        // Turning audio off before joining shows up later as audio type 2 on this user.
        screen.findViewById(R.id.cb_switch_audio).performClick();
        joinNumber(screen, "123456789");

        assertEquals(123456789L, meetings.getCurrentRtcMeetingNumber());
        assertEquals(2, ConfMgr.getInstance().getMyself().getAudioStatusObj().getAudiotype());
        // The display name is remembered, and the number is stored in history in grouped form,
        // 123456789 as 123-4567-89.
        assertEquals("Ann", AppPreferences.peekInstance().getJoinDisplayName());
        assertEquals("123-4567-89", AppPreferences.peekInstance().getMeetingHistory().get(0).getMeetingNo());
        // A successful join closes the join screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ownScheduledMeetingIsStartedOthersJoinWithItsPasswordOnTheTenantDomain() throws Exception {
        // Signs in on the local backend as an account that does not own meeting 6201234567, then
        // switches the app to that account.
        server = TestBackend.start(app);
        TestBackend.login(app, "bob", "Bob#2024");
        new MeetingManager().switchZoomAccount(app, null);
        joinNumber(open(""), "6201234567");
        // The join completes asynchronously, so the test polls until the SDK status leaves idle.
        awaitMeeting();
        assertFalse(ZoomSDK.getInstance().getInMeetingService().isMeetingHost());
        // A non-owner joins with the meeting's own password as the SDK reports it, and the SDK is
        // pointed at the tenant's domain.
        assertEquals("135790", ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
        assertEquals("meet.acme.example", ZoomSDK.getInstance().getDomain());

        // Clears the conference left by the first join so the owner's attempt starts from nothing.
        InMeeting.none();
        TestBackend.login(app, "alice", "Alice#2024");
        new MeetingManager().switchZoomAccount(app, null);
        AddMeetingActivity screen = open(null); // no name given: the user's own
        assertEquals("Alice Chen", ((EditText) screen.findViewById(R.id.et_user_name)).getText().toString());
        joinNumber(screen, "6201234567");
        awaitMeeting();
        // The owner's join of the same number starts the meeting as host, on the same tenant
        // domain.
        assertTrue(ZoomSDK.getInstance().getInMeetingService().isMeetingHost());
        assertEquals(6201234567L, meetings.getCurrentRtcMeetingNumber());
        assertEquals("meet.acme.example", ZoomSDK.getInstance().getDomain());
    }

    @Test
    public void historyIsKeptUniqueAndCappedThenPickedAndCleared() {
        ArrayList<HistoryMeeting> history = new ArrayList<>();
        // Ten entries, 100-0000-00 to 100-0000-09: the grouped forms of 100000000 to 100000009.
        for (int i = 0; i < 10; i++) {
            HistoryMeeting meeting = new HistoryMeeting();
            meeting.setMeetingNo(AppUtils.formatMobileNumber("10000000" + i));
            history.add(meeting);
        }
        AppPreferences.peekInstance().setMeetingHistory(history);
        // Rejoining 100000005 moves it to the front instead of adding it twice. 200000000 then
        // goes first and the list stays at ten, so 100-0000-09, the last, drops out.
        joinNumber(open("Ann"), "100000005");
        joinNumber(open("Ann"), "200000000");
        List<String> numbers = new ArrayList<>();
        for (HistoryMeeting meeting : AppPreferences.peekInstance().getMeetingHistory()) {
            numbers.add(meeting.getMeetingNo());
        }
        assertEquals(List.of("200-0000-00", "100-0000-05", "100-0000-00", "100-0000-01", "100-0000-02",
                "100-0000-03", "100-0000-04", "100-0000-06", "100-0000-07", "100-0000-08"), numbers);

        AddMeetingActivity screen = open("Ann");
        View historyButton = screen.findViewById(R.id.iv_turn_down);
        historyButton.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ViewGroup) picker.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        assertEquals("100-0000-05", ((EditText) screen.findViewById(R.id.et_meeting_id)).getText().toString());
        assertFalse(picker.isShowing());

        historyButton.performClick();
        // Clearing sets the stored history to null and hides the history button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_history).performClick();
        assertNull(AppPreferences.peekInstance().getMeetingHistory());
        assertEquals(View.GONE, historyButton.getVisibility());
    }

    private AddMeetingActivity open(String displayName) {
        Intent intent = new Intent(app, AddMeetingActivity.class).putExtra("displayName", displayName);
        // setup() brings the screen to resumed before it is returned.
        ActivityController<AddMeetingActivity> controller = Robolectric.buildActivity(AddMeetingActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void joinNumber(AddMeetingActivity screen, String number) {
        ((EditText) screen.findViewById(R.id.et_meeting_id)).setText(number);
        screen.findViewById(R.id.btn_add_meeting).performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitMeeting() throws InterruptedException {
        // Polls until the SDK status leaves idle.
        TestBackend.await(() -> meetings.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE);
    }
}
