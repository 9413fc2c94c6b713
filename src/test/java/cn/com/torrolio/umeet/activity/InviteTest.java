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

import com.google.gson.Gson;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.torrolio.umeet.InMeeting;
import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.ZoomInviteContentGenerator;
import stubserver.BackendServer;
import stubserver.TestBackend;

/**
 * Job 19: the invite screens copy the invitation, the browser link or the random password, or open
 * the e-mail and SMS apps with it; the SDK's invite texts come from ZoomInviteContentGenerator.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    @Before
    public void inMeetingAsHost() {
        InMeeting.join(true, 0);
        AppPreferences prefs = AppPreferences.peekInstance();
        prefs.setUserInfo(new Gson().fromJson("{\"name\":\"Alice Chen\"}", LoginInfo.UserBean.class));
        prefs.setInviteUrl("https://meet.acme.example/j/6201234567");
        prefs.setJoinOnlyInvite(false);
        prefs.setToken("");
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "before"));
    }

    private String clip() {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String invitation(String joinLink) {
        return context.getString(R.string.invite_detail, "Alice Chen", "Weekly sales review",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0)), joinLink);
    }

    @Test
    public void copyMeetingInfoAndBrowserLink() {
        String browserLink = "https://meet.acme.example/wc/6201234567/join";
        Robolectric.setupActivity(CopyMeetingInfoActivity.class);
        assertEquals(invitation("https://meet.acme.example/j/6201234567")
                + context.getString(R.string.browser_join_link, browserLink + "\n")
                + context.getString(R.string.meeting_password, "sdk-pass"), clip());

        Robolectric.setupActivity(CopyBrowserLinkActivity.class);
        assertEquals(browserLink, clip());

        AppPreferences.peekInstance().setJoinOnlyInvite(true);
        Robolectric.setupActivity(CopyMeetingInfoActivity.class);
        assertEquals("invite-only: no password, no browser link", invitation("https://meet.acme.example/j/6201234567"), clip());
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "before"));
        assertTrue(Robolectric.setupActivity(CopyBrowserLinkActivity.class).isFinishing());
        assertEquals("before", clip());
        assertEquals(context.getString(R.string.the_meeting_does_not_support_joining_through_the_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomPasswordComesFromTheServerForTheHostOnly() throws Exception {
        AppPreferences.peekInstance().setJoinOnlyInvite(true);
        BackendServer server = TestBackend.start(context);
        try {
            Activity screen = Robolectric.setupActivity(CopyRandomPasswordActivity.class);
            TestBackend.await(screen::isFinishing);
            assertEquals("135790", clip());

            TestBackend.pointAt(context, "http://localhost:1");
            Robolectric.setupActivity(CopyRandomPasswordActivity.class);
            TestBackend.await(() -> !"135790".equals(clip()));
            assertEquals("no server: the SDK's password", "sdk-pass", clip());
        } finally {
            server.stop();
        }

        InMeeting.join(false, 0);
        assertTrue(Robolectric.setupActivity(CopyRandomPasswordActivity.class).isFinishing());
        assertEquals(context.getString(R.string.participants_cannot_copy_the_random_password), ShadowToast.getTextOfLatestToast());
        assertEquals("sdk-pass", clip());
    }

    @Test
    public void emailAndSmsOpenTheirAppsWithTheInvitation() {
        String text = invitation("https://meet.acme.example/j/6201234567")
                + context.getString(R.string.browser_join_link, "https://meet.acme.example/wc/6201234567/join\n")
                + context.getString(R.string.meeting_password, "sdk-pass");
        EmailInviteActivity email = Robolectric.setupActivity(EmailInviteActivity.class);
        Intent chooser = shadowOf(email).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(context.getString(R.string.umeet_meeting_invitation), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(email).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(email.isFinishing());

        SMSInviteActivity sms = Robolectric.setupActivity(SMSInviteActivity.class);
        Intent message = shadowOf(sms).getNextStartedActivity();
        assertEquals("smsto:", message.getDataString());
        assertEquals(text, message.getStringExtra("sms_body"));
    }

    @Test
    public void generatorUsesTheStoredLinksOnlyWhenLoggedIn() {
        ZoomInviteContentGenerator generator = new ZoomInviteContentGenerator();
        String password = context.getString(R.string.meeting_password, "sdk-pass");
        assertEquals(invitation("https://join.conference.example/j/6201234567") + password,
                generator.genEmailContent(context, 0, "", "", "", ""));
        AppPreferences.peekInstance().setToken("token");
        assertEquals(invitation("https://meet.acme.example/j/6201234567") + password,
                generator.genSmsContent(context, 0, "", "", "", ""));
        assertEquals(context.getString(R.string.umeet_meeting_invitation), generator.genEmailTopic(context, 0, "", "", "", ""));
    }
}
