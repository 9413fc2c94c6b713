/*
 * These tests run the login screen against a TestBackend server that is started fresh for each
 * test and stopped after it; each test also gets a newly set-up LoginActivity. login and link fill
 * in fields or tap a row, then wait until either a new toast appears or an activity is started,
 * and return what was started. The tests check that a correct login stores the server's page
 * address and the user name, that an empty or wrong password keeps the screen open with a message
 * and no token, and that the privacy and agreement rows open WebActivity with the configured
 * address.
 */
package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.com.torrolio.umeet.R;

import com.library.base.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.TestBackend;

/**
 * Job 6, account login: the login screen and its presenter against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started in start() and stopped in stop(), so every test has its own server and port.
     */
    private BackendServer server;
    private LoginActivity screen;

    @Before
    public void start() throws Exception {
        server = TestBackend.start(context);
        screen = Robolectric.setupActivity(LoginActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Fills the fields, taps login and waits for the screen to move on or show a message. */
    private Intent login(String account, String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // The toast count is taken before the tap, so that a new toast is detected even when its
        // text matches the previous one.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_login).performClick();
        // The reply comes back asynchronously; the wait ends on whichever comes first, a new toast
        // or a started activity.
        TestBackend.await(() -> ShadowToast.shownToastCount() > toasts || shadowOf(screen).peekNextStartedActivity() != null);
        // Null when only a toast appeared, which the refusal test asserts.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theRightPasswordStoresTheConfigAndOpensTheMainShell() throws Exception {
        Intent main = login("alice", "Alice#2024");
        assertEquals("cn.com.torrolio.umeet.activity.WebBridgeActivity", main.getComponent().getClassName());
        // The expected address is built from server.port(), because each start can use a different
        // port.
        assertEquals("http://127.0.0.1:" + server.port() + "/mobile/index.html", AppPreferences.peekInstance().getUmeetUrl());
        assertEquals("alice", AppPreferences.peekInstance().getUserName());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordStaysOnTheScreenWithAMessage() throws Exception {
        assertNull(login("alice", ""));
        assertEquals(context.getString(R.string.password_hint), ShadowToast.getTextOfLatestToast());

        assertNull(login("alice", "wrong"));
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the stored token empty.
        assertEquals("", AppPreferences.peekInstance().getToken());
    }

    @Test
    public void privacyAndAgreementLinksOpenTheConfiguredPages() throws Exception {
        String base = "http://127.0.0.1:" + server.port();
        assertEquals(base + "/mobile/privacy.html", link(R.id.layout_privacy_policy, R.string.privacy_policy));
        assertEquals(base + "/mobile/tos.html", link(R.id.layout_user_agreement, R.string.service_agreement));

        // With the backend address changed, the privacy row opens no page and shows the
        // configuration-error toast instead.
        TestBackend.pointAt(context, "http://127.0.0.1:9");
        assertNull(link(R.id.layout_privacy_policy, R.string.privacy_policy));
        assertEquals(context.getString(R.string.link_configuration_error), ShadowToast.getTextOfLatestToast());
    }

    /** Taps a link; the address of the page it opened with the title, or null when none opened. */
    private String link(int id, int title) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        TestBackend.await(() -> ShadowToast.shownToastCount() > toasts || shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        // Null means the tap produced only a toast.
        if (page == null) return null;
        // The page's title extra must be the string of the row that was tapped.
        assertEquals(context.getString(title), page.getStringExtra(WebActivity.KEY_TITLE));
        return page.getStringExtra(WebActivity.KEY_URL);
    }
}
