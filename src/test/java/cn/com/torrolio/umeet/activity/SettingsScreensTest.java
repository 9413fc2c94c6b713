/*
 * These tests exercise several settings screens under Robolectric: server-address entry on
 * ServiceSettingActivity and SSOLoginActivity, SSO login through WebActivity, WebActivity's error
 * placeholder, ChangePwdActivity, LanguageSettingActivity with WebBridgeActivity open behind it,
 * MeetingSettingActivity's camera switch and cache clearing, and AboutActivity. Tests that need a
 * backend start a TestBackend server into the server field, and @After stops it when one was set.
 * Screens and assertions share state through the AppPreferences and PrefsManager singletons, so
 * each assertion reads a stored value right after a tap. signIn posts the SSO form directly over
 * HTTP, and started waits for a screen's next started activity and consumes it.
 */
package cn.com.torrolio.umeet.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.widget.Switch;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.login.api.LoginModel;
import com.library.base.base.ServerApi;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.PrefsManager;
import stubserver.BackendServer;
import stubserver.TestBackend;

/**
 * Jobs 7, 8, 12-16: the server address, SSO login, web page, change password, language, meeting
 * settings and about screens, against the backend stand-in where a screen calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    /** The stored language outlives the test in PrefsManager's instance, so it goes back to the default. */
    @After
    public void stopServerAndForgetLanguage() {
        if (server != null) server.stop();
        PrefsManager.peekInstance().removeKey("language");
    }

    @Test
    public void serverAddressSavedInvalidRefusedEmptyCleared() {
        // a typed https:// moves into the scheme selector on both address screens
        for (Class<? extends Activity> type : List.of(ServiceSettingActivity.class, SSOLoginActivity.class)) {
            // Both screen types handle the typed scheme in the same way, so the same check runs on
            // each.
            Activity typed = Robolectric.buildActivity(type).setup().get();
            ((TextView) typed.findViewById(R.id.et_service_address)).setText("https://meet.acme.example");
            assertEquals("meet.acme.example", ((TextView) typed.findViewById(R.id.et_service_address)).getText().toString());
            assertEquals("https", ((TextView) typed.findViewById(R.id.tv_http_agreement)).getText().toString());
        }
        Activity screen = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        // The scheme dialog is opened and https is picked before an address is typed.
        screen.findViewById(R.id.layout_http_agreement).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_https).performClick();
        TextView address = screen.findViewById(R.id.et_service_address);
        // An address without a host is refused with a toast, and the screen stays open.
        address.setText("/umeet");
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals(context.getString(R.string.please_enter_the_correct_server_address), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        address.setText("http://meet.acme.example:8080/");
        assertEquals("meet.acme.example:8080/", address.getText().toString());
        screen.findViewById(R.id.bt_save).performClick();
        // The saved address combines the selector's https with the field's text and drops the
        // trailing slash.
        assertEquals("https://meet.acme.example:8080", PrefsManager.peekInstance().getLoginIp());
        // ServerApi's base URL follows the saved address immediately.
        assertEquals("https://meet.acme.example:8080", ServerApi.getInstance(context).getBaseUrl());
        assertTrue(screen.isFinishing());

        // A token is stored first, so that clearing the address can be seen to clear it too.
        AppPreferences.peekInstance().setToken("t");
        screen = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        // A reopened screen shows the stored scheme.
        assertEquals("https", ((TextView) screen.findViewById(R.id.tv_http_agreement)).getText().toString());
        ((TextView) screen.findViewById(R.id.et_service_address)).setText(" ");
        // A blank address (a single space) clears both the login address and the token.
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals("", PrefsManager.peekInstance().getLoginIp());
        assertEquals("", AppPreferences.peekInstance().getToken());
    }

    @Test
    public void ssoPageTokenOpensTheMainShell() throws Exception {
        // The server is started with an AUTH_TYPE text pair of DEFAULT and OAUTH2; the test then
        // expects the SSO screen to open WebActivity.
        server = TestBackend.start(context, "\"AUTH_TYPE\": \"DEFAULT\"", "\"AUTH_TYPE\": \"OAUTH2\"");
        String base = "http://127.0.0.1:" + server.port();

        Activity sso = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
        ((TextView) sso.findViewById(R.id.et_service_address)).setText(base + "/");
        // The typed base ends in a slash, yet the page address is the base with no slash followed
        // by ?userAgent=ANDROID_UMEET.
        sso.findViewById(R.id.bt_save).performClick();
        Intent page = started(sso);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "?userAgent=ANDROID_UMEET", page.getStringExtra(WebActivity.KEY_URL));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        View view = web.findViewById(R.id.content_web);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) view);
        assertEquals(base + "?userAgent=ANDROID_UMEET", shadow.getLastLoadedUrl());
        // Robolectric's WebView renders nothing, so the page is fetched over HTTP to check that it
        // holds the login form.
        HttpURLConnection form = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        assertTrue(new String(form.getInputStream().readAllBytes(), UTF_8).contains("<form method=\"post\""));

        // A wrong password gets status 200 with the error text in the page, not a redirect.
        HttpURLConnection wrong = signIn(base, "alice", "wrong");
        assertEquals(200, wrong.getResponseCode());
        assertTrue(new String(wrong.getInputStream().readAllBytes(), UTF_8).contains("Wrong account or password"));

        // A correct password gets a redirect whose Location carries token=.
        String redirect = signIn(base, "alice", "Alice#2024").getHeaderField("Location");
        // The redirect is handed to the WebViewClient as the WebView would hand it; the client
        // then stores the login and starts the main shell.
        shadow.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) view, redirect);
        assertEquals("cn.com.torrolio.umeet.activity.WebBridgeActivity", started(web).getComponent().getClassName());
        // Adding 6 skips the six characters of "token=", so "...?token=abc" yields "abc".
        assertEquals(redirect.substring(redirect.indexOf("token=") + 6), AppPreferences.peekInstance().getToken());
        assertEquals("alice", AppPreferences.peekInstance().getUserInfo().getUsername());
        assertEquals(base + "/mobile/index.html", AppPreferences.peekInstance().getUmeetUrl());
        assertEquals(base + "/mobile/privacy.html", AppPreferences.peekInstance().getPrivacyAgreementUrl());
    }

    @Test
    public void webPageLoadErrorShowsRetry() {
        Intent intent = new Intent(context, WebActivity.class).putExtra(WebActivity.KEY_URL, "http://127.0.0.1:9/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.content_web);
        // The web screen never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // An HTTP 404 for an image loaded by the page leaves the retry button hidden.
        shadowOf(view).getWebViewClient().onReceivedHttpError(view, WebBridgeTest.request("http://127.0.0.1:9/logo.png", false),
                new WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null));
        assertEquals(View.GONE, web.findViewById(R.id.btn_placeholder_retry).getVisibility());
        // A connection error on the page's own address shows the placeholder together with its
        // retry button.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:9/page");
        assertEquals(View.VISIBLE, web.findViewById(R.id.view_placeholder).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.btn_placeholder_retry).getVisibility());
        web.findViewById(R.id.btn_placeholder_retry).performClick();
        // Retry reloads the WebView exactly once.
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void passwordChangedAndMismatchRefused() throws Exception {
        server = TestBackend.start(context);
        // The test logs in first; stored keeps the saved password so the change can be detected.
        TestBackend.login(context, "alice", "Alice#2024");
        String stored = AppPreferences.peekInstance().getLoginPwd();
        Activity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_old_pwd)).setText("Alice#2024");
        ((TextView) screen.findViewById(R.id.et_new_pwd)).setText("Alice#2025");
        ((TextView) screen.findViewById(R.id.et_repeat_pwd)).setText("Alice#2026");
        // A repeated password that differs from the new one is refused with a toast.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(context.getString(R.string.the_passwords_entered_two_times_are_inconsistent), ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.et_repeat_pwd)).setText("Alice#2025");
        screen.findViewById(R.id.btn_confirm).performClick();
        // The change is sent to the server, and the screen finishes once the reply arrives.
        TestBackend.await(screen::isFinishing);
        assertEquals(context.getString(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast());
        // The stored login password is replaced after the change.
        assertNotEquals(stored, AppPreferences.peekInstance().getLoginPwd());
        TestBackend.Reply<LoginInfo> again = new TestBackend.Reply<>();
        // Logging in again with the newly stored password returns data, which shows that the
        // server accepted the change.
        new LoginModel(context).login("alice", AppPreferences.peekInstance().getLoginPwd(), again);
        assertNotNull(again.await().data);
    }

    @Test
    public void languageSwitchedToChineseWithTheShellBehind() throws Exception {
        server = TestBackend.start(context);
        TestBackend.login(context, "alice", "Alice#2024");
        // English is set first, so the shell's drawer label starts as "Language".
        PrefsManager.getInstance(context).setLanguage("en");
        // The shell is kept as a controller, so it can be destroyed at the end of the test.
        ActivityController<WebBridgeActivity> shell = Robolectric.buildActivity(WebBridgeActivity.class).setup();
        assertEquals("Language", drawerLanguage(shell.get()));
        Activity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        screen.findViewById(R.id.layout_chinese).performClick();
        // Tapping Chinese stores "zh" and applies it to the screen's own configuration.
        assertEquals("zh", PrefsManager.peekInstance().getLanguage(context));
        assertEquals("zh", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_check_chinese).getVisibility());
        // Neither screen finishes; the shell updates its drawer text in place.
        assertFalse(screen.isFinishing() || shell.get().isFinishing());
        assertEquals("语言", drawerLanguage(shell.get()));
        assertNull(EventBus.getDefault().getStickyEvent(Locale.class)); // later screens get no change
        // After two simulated seconds, the latest dialog is no longer showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shell.destroy();
    }

    private static String drawerLanguage(Activity shell) {
        // The label is the first child of the language row.
        return ((TextView) ((ViewGroup) shell.findViewById(R.id.layout_language)).getChildAt(0)).getText().toString();
    }

    @Test
    public void cameraDefaultSavedAndCacheCleared() throws Exception {
        // The cache file sits in its own folder, and clearing the cache must remove that folder.
        File cached = new File(context.getCacheDir(), "page/cached.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "cached".getBytes(UTF_8));
        // The switch shows the opposite of the stored flag: true shows unchecked, and a tap stores
        // false.
        PrefsManager.getInstance(context).setCameraSet(true);
        Activity screen = Robolectric.buildActivity(MeetingSettingActivity.class).setup().get();
        Switch camera = screen.findViewById(R.id.sw_camera);
        assertFalse(camera.isChecked());
        camera.performClick();
        assertFalse(PrefsManager.peekInstance().getCameraSet());

        screen.findViewById(R.id.layout_cache).performClick();
        // Confirming the dialog deletes the cached folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertFalse(cached.getParentFile().exists());
        // Going back reports RESULT_OK to the caller.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aboutOpensThePrivacyPageFeedbackHiddenByTheExtra() {
        // no stored user: feedback shows the link error
        AppPreferences.peekInstance().setFeedbackUrl("http://127.0.0.1:9/mobile/feedback.html");
        Activity shown = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shown.findViewById(R.id.layout_feedback).performClick();
        assertEquals(context.getString(R.string.link_configuration_error), ShadowToast.getTextOfLatestToast());

        AppPreferences.peekInstance().setPrivacyAgreement("http://127.0.0.1:9/mobile/privacy.html");
        // showFeedback set to false hides the feedback row.
        Intent intent = new Intent(context, AboutActivity.class).putExtra("showFeedback", false);
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.layout_feedback).getVisibility());
        // The privacy row opens WebActivity with the stored privacy address.
        about.findViewById(R.id.layout_privacy_policy).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/mobile/privacy.html", page.getStringExtra(WebActivity.KEY_URL));
    }

    /** The SSO page's form posted, as the page's submit does; the redirect is not followed. */
    private static HttpURLConnection signIn(String base, String user, String password) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/").openConnection();
        // Redirects are not followed, so the caller can read the Location header itself.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // Only the password is URL-encoded, so characters such as # or & in it reach the server
        // intact; the user name is sent as it is.
        post.getOutputStream().write(("username=" + user + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(UTF_8));
        // The caller's read of the status or headers completes the request.
        return post;
    }

    /** The next activity the screen starts, once the server replied (at most 10 s). */
    private static Intent started(Activity screen) throws InterruptedException {
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }
}
