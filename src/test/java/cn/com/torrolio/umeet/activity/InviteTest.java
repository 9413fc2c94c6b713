/*
 * These tests drive the meeting screen's invite menu under Robolectric and check what each entry
 * does: copy the invitation, browser link or random password to the clipboard, open the mail or
 * SMS app, or run one of the SDK's own Copy URL, SMS and Email items. Before each test, a user
 * name and an empty token are stored, the meeting screen is opened through InMeeting.screen, and
 * the clipboard is seeded with "before" so that a copy can be told apart from no copy. The helpers
 * chain together: inviteMenu shows the dialog and reads its items as text, pick clicks an item by
 * text and returns the intent it started, and open checks that intent's target before building
 * that screen from it. invitation rebuilds the expected invite text from the meeting's start time.
 */
package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.confapp.ConfMgr;
import com.google.gson.Gson;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import cn.com.torrolio.umeet.InMeeting;
import cn.com.torrolio.umeet.R;
import stubserver.BackendServer;
import stubserver.TestBackend;

/**
 * Job 19: the meeting screen's invite menu lists the invite screens, which copy the invitation, the
 * browser link or the random password, or open the e-mail and SMS apps with it; then the SDK's own
 * options, whose texts come from ZoomInviteContentGenerator.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * The Robolectric application and its system clipboard, which the invite screens write to and
     * the assertions read through clip().
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    /**
     * Set again before each test, so every test starts from a fresh meeting screen.
     */
    private ZoomMeetingActivity meeting;

    @Before
    public void inMeetingAsHost() {
        AppPreferences prefs = AppPreferences.peekInstance();
        prefs.setUserInfo(new Gson().fromJson("{\"name\":\"Alice Chen\"}", LoginInfo.UserBean.class));
        // The empty token counts as logged out; the last test relies on this, because the SDK's
        // SMS option then uses a different join link than the one used after setToken("token").
        prefs.setToken("");
        meeting = InMeeting.screen(true, 0);
        // Seeded with a known text so that a screen which copies nothing leaves "before" on the
        // clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "before"));
    }

    /** Taps the meeting screen's Invite: the menu's items. */
    private List<String> inviteMenu() {
        meeting.showInviteMenu();
        // Items are turned into plain strings so that indexOf, subList and equality compare by
        // text.
        return Arrays.stream(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).map(CharSequence::toString).toList();
    }

    /** Picks the invite menu's item; what that started, if anything. */
    private Intent pick(String item) {
        // The lookup by text keeps the helper independent of item order; the first test checks the
        // first five items only as a set.
        int index = inviteMenu().indexOf(item);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // Returns null when the item started no activity, as with the SDK's Copy URL; reading the
        // intent also consumes it, so the next pick sees only its own intent.
        return shadowOf(meeting).getNextStartedActivity();
    }

    /**
     * Asserts that the item started exactly the named screen, then builds that screen from the
     * same intent with setup(), so its copy or share runs through the normal create, start and
     * resume steps.
     */
    private <T extends Activity> T open(int label, Class<T> screen) {
        Intent picked = pick(context.getString(label));
        assertEquals(screen.getName(), picked.getComponent().getClassName());
        return Robolectric.buildActivity(screen, picked).setup().get();
    }

    private String clip() {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String invitation(String joinLink) {
        // The start time is in seconds, so it is multiplied by 1000 for Date's milliseconds:
        // 1700000000 becomes 1700000000000 ms.
        long started = ConfMgr.getInstance().getConfContext().getMeetingItem().getStartTime();
        // The host name, an empty second argument, the start time in the default time zone and the
        // join link fill invite_detail; a screen passing anything else here breaks the string
        // equality.
        return context.getString(R.string.invite_detail, "Alice Chen", "",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(started * 1000)), joinLink);
    }

    @Test
    public void copyMeetingInfoAndBrowserLink() {
        List<String> menu = inviteMenu();
        // The first five entries are the invite screens, compared as a set because their order is
        // not checked; the next three are the SDK's items in a fixed order.
        assertEquals(Set.of(context.getString(R.string.copy_meeting_info), context.getString(R.string.copy_browser_link),
                context.getString(R.string.copy_random_password), context.getString(R.string.email_to_share),
                context.getString(R.string.sms_share)), Set.copyOf(menu.subList(0, 5)));
        assertEquals(List.of("Copy URL", "SMS", "Email"), menu.subList(5, 8));
        String browserLink = "https://meet.acme.example/wc/6201234567/join";
        // The full invitation is the invite text, then browser_join_link with the browser link
        // plus a newline, then meeting_password with the SDK's password.
        open(R.string.copy_meeting_info, CopyMeetingInfoActivity.class);
        assertEquals(invitation("https://meet.acme.example/j/6201234567")
                + context.getString(R.string.browser_join_link, browserLink + "\n")
                + context.getString(R.string.meeting_password, "sdk-pass"), clip());

        open(R.string.copy_browser_link, CopyBrowserLinkActivity.class);
        assertEquals(browserLink, clip());

        // Join-only invites drop both the password line and the browser-link line from the copied
        // invitation.
        AppPreferences.peekInstance().setJoinOnlyInvite(true);
        open(R.string.copy_meeting_info, CopyMeetingInfoActivity.class);
        assertEquals("invite-only: no password, no browser link", invitation("https://meet.acme.example/j/6201234567"), clip());
        // Reseeded so that the next assertion shows the browser-link screen wrote nothing.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "before"));
        // The browser-link screen finishes right after setup and shows a toast instead of copying.
        assertTrue(open(R.string.copy_browser_link, CopyBrowserLinkActivity.class).isFinishing());
        assertEquals("before", clip());
        assertEquals(context.getString(R.string.the_meeting_does_not_support_joining_through_the_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomPasswordComesFromTheServerForTheHostOnly() throws Exception {
        AppPreferences.peekInstance().setJoinOnlyInvite(true);
        // The server is stopped in finally, so a failing assertion still frees it before the
        // host-only check below.
        BackendServer server = TestBackend.start(context);
        try {
            Activity screen = open(R.string.copy_random_password, CopyRandomPasswordActivity.class);
            // The password arrives asynchronously from the server; the screen finishes once it has
            // copied it.
            TestBackend.await(screen::isFinishing);
            assertEquals("135790", clip());

            // After the backend address is changed, the screen cannot get a password from the
            // server and falls back to the SDK's password; the wait ends as soon as the clipboard
            // no longer holds the server's value.
            TestBackend.pointAt(context, "http://localhost:1");
            open(R.string.copy_random_password, CopyRandomPasswordActivity.class);
            TestBackend.await(() -> !"135790".equals(clip()));
            assertEquals("no server: the SDK's password", "sdk-pass", clip());
        } finally {
            server.stop();
        }

        // Once the current user is made a participant, the screen refuses at once with a toast,
        // and the clipboard keeps the password copied before.
        ConfMgr.getInstance().getMyself().host = false;
        assertTrue(open(R.string.copy_random_password, CopyRandomPasswordActivity.class).isFinishing());
        assertEquals(context.getString(R.string.participants_cannot_copy_the_random_password), ShadowToast.getTextOfLatestToast());
        assertEquals("sdk-pass", clip());
    }

    @Test
    public void emailAndSmsOpenTheirAppsWithTheInvitation() {
        String text = invitation("https://meet.acme.example/j/6201234567")
                + context.getString(R.string.browser_join_link, "https://meet.acme.example/wc/6201234567/join\n")
                + context.getString(R.string.meeting_password, "sdk-pass");
        EmailInviteActivity email = open(R.string.email_to_share, EmailInviteActivity.class);
        Intent chooser = shadowOf(email).getNextStartedActivity();
        // The email screen starts a chooser, and the mailto intent travels inside it as
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(context.getString(R.string.umeet_meeting_invitation), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
        // A cancelled chooser result makes the email screen finish.
        shadowOf(email).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(email.isFinishing());

        SMSInviteActivity sms = open(R.string.sms_share, SMSInviteActivity.class);
        // SMS starts its smsto intent directly, with the invitation in the "sms_body" extra rather
        // than in EXTRA_TEXT.
        Intent message = shadowOf(sms).getNextStartedActivity();
        assertEquals("smsto:", message.getDataString());
        assertEquals(text, message.getStringExtra("sms_body"));
    }

    @Test
    public void theSdksOwnOptionsSendTheGeneratorsTextWithTheStoredLinksOnlyWhenLoggedIn() {
        String password = context.getString(R.string.meeting_password, "sdk-pass");
        // The SDK's SMS item starts its intent from the meeting screen itself, with no invite
        // screen in between.
        Intent sms = pick("SMS");
        assertEquals("smsto:", sms.getDataString());
        // While logged out, the generator's text uses a different join host and has no
        // browser-link line, only the password.
        assertEquals(invitation("https://join.conference.example/j/6201234567") + password, sms.getStringExtra("sms_body"));
        AppPreferences.peekInstance().setToken("token");
        // After a token is stored, Copy URL puts the invitation with the stored invite link on the
        // clipboard; it starts no activity, so pick's result is ignored.
        pick("Copy URL");
        assertEquals(invitation("https://meet.acme.example/j/6201234567") + password, clip());
        assertEquals(context.getString(R.string.umeet_meeting_invitation), pick("Email").getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
