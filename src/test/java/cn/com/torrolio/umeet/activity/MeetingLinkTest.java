package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import cn.com.torrolio.umeet.InMeeting;
import cn.com.torrolio.umeet.R;

import com.library.base.utils.AppPreferences;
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

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Job 4, meeting links on the logged-out home: a join link in the launch intent, a start link on
 * the clipboard, and the links that end in the watermark or invite-only dialog or the preview, whose
 * Join enters the link's meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller built in a test, so that tearDown can destroy the home and preview
     * screens afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Both services come from the SDK singleton; the assertions read meeting status, number,
     * password and host role from them after each link.
     */
    private final MeetingService meetings = ZoomSDK.getInstance().getMeetingService();
    private final InMeetingService meeting = ZoomSDK.getInstance().getInMeetingService();

    @Before
    public void setUp() {
        InMeeting.none();
        // The privacy-policy flag and the login address are reset before each test.
        PrefsManager.getInstance(app).setPrivacyPolicy(false);
        PrefsManager.getInstance(app).setLoginIp("");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    @Test
    public void joinLinkJoinsAndStartLinkOnTheClipboardStarts() {
        // With isPreviewOff=1 the link joins directly, with no preview; the stored invite URL is
        // the link's url value followed by /j/ and the meeting number 123456789.
        IndexActivity home = open("umeet://join?meetingNumber=123456789&password=pw&displayName=Ann&isPreviewOff=1&url=https://meet.acme.example");
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings.getMeetingStatus());
        assertEquals("https://meet.acme.example/j/123456789", AppPreferences.peekInstance().getInviteUrl());
        assertEquals(123456789L, meetings.getCurrentRtcMeetingNumber());
        assertEquals("pw", meeting.getMeetingPassword());
        assertFalse(meeting.isMeetingHost());
        // Once handled, the link is removed from the home's intent data.
        assertNull(home.getIntent().getData());

        // The meeting is left before each new link, so the next assertions see only the new
        // meeting.
        meetings.leaveCurrentMeeting(false);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The start link sits inside surrounding text; the home finds it in the clipboard text
        // itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "Start it: umeet://start?meetingNumber=6201234567&hostId=h-alice&zak=zak-100"));
        // Opened with no data, so the clipboard is the only source of a link.
        open(null);
        assertEquals(6201234567L, meetings.getCurrentRtcMeetingNumber());
        assertTrue(meeting.isMeetingHost());
        // After using the link, the home leaves the clipboard with no text.
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());

        // the link's values keep their encoded & = +
        meetings.leaveCurrentMeeting(false);
        // The password is percent-encoded: %26, %3D and %2B decode to &, = and +, giving "p&w=1+".
        // The + stays a plus and is not turned into a space.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "umeet://join?meetingNumber=123456789&password=p%26w%3D1%2B&isPreviewOff=1"));
        open(null);
        assertEquals("p&w=1+", meeting.getMeetingPassword());
    }

    @Test
    public void linksEndInWatermarkOrInviteOnlyDialogOrPreview() {
        // A watermark link only shows the login-required dialog; the status stays idle.
        open("umeet://join?meetingNumber=123456789&screenWatermark=1");
        assertEquals(app.getString(R.string.meeting_requires_authentication_log_in_and_join_the_meeting), dialogMessage());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings.getMeetingStatus());

        // A join-only-invite link shows its dialog and does not join until the dialog is answered.
        open("umeet://join?meetingNumber=123456789&joinOnlyInvite=1&password=pw");
        assertEquals(app.getString(R.string.to_authenticate_to_the_meeting_please_log_in_or_contact_the_meeting_host_for_a_password), dialogMessage());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings.getMeetingStatus());
        // Tapping cancel joins the meeting anyway, but with an empty password, so the link's
        // password is dropped.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        // The join is posted to the main looper, so the looper is run before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123456789L, meetings.getCurrentRtcMeetingNumber());
        assertEquals("", meeting.getMeetingPassword());

        // With isPreviewOff=0 the home opens the preview with the display name already filled in;
        // its Join enters the meeting with the link's password as a participant.
        AddMeetingActivity preview = preview("umeet://join?meetingNumber=987654321&password=pw1&displayName=Ann&isPreviewOff=0");
        assertEquals("Ann", ((TextView) preview.findViewById(R.id.et_user_name)).getText().toString());
        preview.findViewById(R.id.btn_add_meeting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(987654321L, meetings.getCurrentRtcMeetingNumber());
        assertEquals("pw1", meeting.getMeetingPassword());
        assertFalse(meeting.isMeetingHost());

        meetings.leaveCurrentMeeting(false);
        // A start link opened through the preview joins as host.
        preview("umeet://start?meetingNumber=6201234567&hostId=h-alice&zak=zak-100&isPreviewOff=0")
                .findViewById(R.id.btn_add_meeting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6201234567L, meetings.getCurrentRtcMeetingNumber());
        assertTrue(meeting.isMeetingHost());
    }

    /** The preview screen a link opens, started from the home's intent as the system would. */
    private AddMeetingActivity preview(String link) {
        // The home's next started intent must target the preview screen; it is built from that
        // intent in the same way the system would start it.
        Intent intent = shadowOf(open(link)).getNextStartedActivity();
        assertEquals(AddMeetingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddMeetingActivity> controller = Robolectric.buildActivity(AddMeetingActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private IndexActivity open(String link) {
        // A null link gives an intent with no data at all.
        Intent intent = new Intent(app, IndexActivity.class).setData(link == null ? null : Uri.parse(link));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_content)).getText().toString();
    }
}
