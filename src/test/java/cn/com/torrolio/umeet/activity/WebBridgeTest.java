/*
 * Robolectric tests drive the main web shell after setup has granted the storage and camera
 * permissions, started a local test backend and logged a user in; each test then opens the shell
 * with an intent and waits until the page has loaded a URL. The page's calls are simulated by
 * invoking the DSBridge entry object's call method by reflection. Each reply is read back from the
 * last JavaScript the shell evaluated. Every test must call open before anything else, since the
 * helpers use shell and page and teardown destroys the controller. Teardown runs pending
 * main-looper work, dismisses the shared loading dialog, destroys the activity and leaves any SDK
 * meeting so the next test starts idle.
 */
package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.library.base.bean.LoginInfo;
import com.library.base.bean.MeetingEndStatus;
import com.library.base.bean.Schedule;
import com.library.base.dialog.DialogHelper;
import com.library.base.dialog.LoadingDialog;
import com.library.base.dialog.PromptDialog;
import com.library.base.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;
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

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import cn.com.torrolio.umeet.InMeeting;
import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.dialog.ConfLeaveMenuDialog;
import cn.com.torrolio.umeet.login.api.LoginModel;
import stubserver.BackendServer;
import stubserver.TestBackend;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import wendu.dsbridge.DWebView;

/**
 * Jobs 9, 10, 11, 17 and the shell's part of 4 and 18: the main web shell with alice logged in
 * against the backend stand-in, its drawer, the page bridge, logout, scan, meeting links and a host's
 * meeting end.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static final String PACKAGE = "cn.com.torrolio.umeet.activity.";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ActivityController<WebBridgeActivity> controller;
    private WebBridgeActivity shell;
    private DWebView page;
    /**
     * Toast count already seen by assertRefused, so that each refusal has to show a new toast
     * rather than match an earlier one.
     */
    private int refusals;

    @Before
    public void logIn() throws Exception {
        // Granted before the shell opens so no permission prompt interrupts startup; the scan test
        // later denies the camera on its own.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        InMeeting.none();
        server = TestBackend.start(app);
        TestBackend.login(app, "alice", "Alice#2024");
    }

    @After
    public void stop() {
        // Runs any tasks still queued by the test first, so a dialog they would show exists before
        // it is dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is shared through a static; one left showing would outlive this test's looper.
        DialogHelper.dismiss();
        controller.destroy();
        // Tests that start or join a meeting leave the SDK singleton in it; leaving here lets the
        // next test's assertRefused expect an idle status.
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
        // Delivers the callbacks queued by destroy and leave while the server is still up to
        // answer any request they make.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Opens the shell as the launcher does with a stored account: it logs in again and loads the home page. */
    private void open(Intent intent) throws Exception {
        // setClass keeps the given intent's action and data, so the deep-link tests reach the
        // shell with their link.
        controller = Robolectric.buildActivity(WebBridgeActivity.class, intent.setClass(app, WebBridgeActivity.class)).setup();
        shell = controller.get();
        page = shell.findViewById(R.id.content_web);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the launcher presenter logs in after 1 s
        // Blocks until the WebView shadow records a loaded URL, which is the earliest point where
        // the bridge interface and page helpers are usable.
        TestBackend.await(() -> shadowOf(page).getLastLoadedUrl() != null);
    }

    /** A page's call through DSBridge's entry point; the last reply the page got. */
    private String call(String method, Object data) throws Exception {
        // Builds the payload DSBridge's call expects, e.g. copy with 6201234567 becomes
        // {"data":"6201234567","_dscbstub":"cb"}; null data is serialized as JSON null.
        JsonObject args = new JsonObject();
        args.add("data", new Gson().toJsonTree(data));
        // Naming the callback stub cb makes the shell answer by evaluating cb(...), which reply()
        // unwraps.
        args.addProperty("_dscbstub", "cb");
        Object entry = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = entry.getClass().getMethod("call", String.class, String.class);
        // The entry object's class comes from the bridge library, so setAccessible lets the
        // reflective call work even when that class is not public.
        call.setAccessible(true);
        call.invoke(entry, method, args.toString());
        // Gives replies posted to the main looper time to be evaluated; a method that never
        // replies leaves the previous reply in place, which this helper then returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return reply();
    }

    /** The page's callback cb(reply) holds the reply as a JSON string. */
    private String reply() {
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // Strips the leading cb( and trailing ) by position, e.g. cb("0") leaves "0" quoted, which
        // getAsString turns into 0; replies that are JSON objects come out as their text for
        // result() to parse.
        return js == null ? null : JsonParser.parseString(js.substring(3, js.length() - 1)).getAsString();
    }

    private static JsonObject result(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    private static JsonObject params(String meetingNumber) {
        JsonObject params = new JsonObject();
        params.addProperty("meetingNumber", meetingNumber);
        // previewOff set to 1 skips the meeting-page check that bridgeMethodsReply triggers by
        // setting it to 0.
        params.addProperty("previewOff", 1);
        return params;
    }

    /** A request the page made: the page itself (main frame) or an image, script or icon in it. */
    static WebResourceRequest request(String url, boolean mainFrame) {
        // Minimal request object for WebViewClient callbacks; only the URL and the main-frame flag
        // vary, the rest are fixed to a plain GET without gesture or redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private String text(int id) {
        return ((TextView) shell.findViewById(id)).getText().toString();
    }

    @Test
    public void shellLoadsTheHomePageAndFillsTheDrawer() throws Exception {
        open(new Intent());
        // Built from the port the test server picked, so the expected home URL matches whatever
        // free port it got.
        String home = "http://127.0.0.1:" + server.port() + "/mobile/index.html";
        assertEquals(home, shadowOf(page).getLastLoadedUrl());
        // the toolbar's back arrow goes back in the page's history
        shadowOf(page).pushEntryToHistory(home);
        shadowOf(page).pushEntryToHistory(home + "#/meetings");
        ViewGroup toolbar = shell.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar; the back-in-history check relies on the
        // navigation arrow being one such button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // With two history entries pushed, one back step returns the page to the first, the bare
        // home URL.
        assertEquals(home, page.getUrl());
        // a link to another site opens in the browser, outside the page that has the bridge
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The link is outside the server's origin, so the last loaded URL stays home and the link
        // goes to a VIEW intent instead.
        client.shouldOverrideUrlLoading(page, "https://elsewhere.example/x");
        assertEquals(home, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/x", browser.getDataString());
        // A link on the same origin is loaded inside the page, so the bridge stays available to
        // it.
        client.shouldOverrideUrlLoading(page, home + "#/meetings");
        assertEquals(home + "#/meetings", shadowOf(page).getLastLoadedUrl());
        // a missing icon leaves the page shown
        client.onReceivedHttpError(page, request(home + "favicon.ico", false), new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        assertEquals(View.GONE, shell.findViewById(R.id.btn_placeholder_retry).getVisibility());
        // Drawer fields come from the logged-in user's profile served by the test backend.
        assertEquals("Alice Chen", text(R.id.tv_user_name));
        assertEquals("Sales", text(R.id.tv_department));
        assertEquals("13800000001", text(R.id.tv_telephone));
        assertEquals("alice@acme.example", text(R.id.tv_email));
        assertEquals(View.VISIBLE, shell.findViewById(R.id.layout_change_pwd).getVisibility());

        shell.findViewById(R.id.layout_change_pwd).performClick();
        assertEquals(PACKAGE + "ChangePwdActivity", shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        shell.findViewById(R.id.layout_setting).performClick();
        // Settings is started for a result, so its completion can be fed back through
        // receiveResult below.
        Intent settings = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(PACKAGE + "MeetingSettingActivity", settings.getComponent().getClassName());
        // a settings change restarts the app from its launch screen
        shadowOf(shell).receiveResult(settings, Activity.RESULT_OK, new Intent());
        Intent restart = shadowOf(shell).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK ensures the restart does not leave the old shell on the back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void bridgeMethodsReply() throws Exception {
        open(new Intent());
        // getUUID replies with the raw stored value rather than a JSON object.
        assertEquals(AppPreferences.peekInstance().getUuid(), call("getUUID", null));
        JsonObject domain = result(call("getZoomSDKDomain", null));
        assertTrue(domain.get("authed").getAsBoolean());
        assertEquals(ZoomSDK.getInstance().getDomain(), domain.get("zoomDomain").getAsString());

        // Status 0 means success; the SDK must then be in that numbered meeting as host.
        JsonObject started = result(call("startMeeting", params("6201234567")));
        assertEquals(0, started.get("status").getAsInt());
        assertEquals(6201234567L, ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber());
        assertTrue(ZoomSDK.getInstance().getInMeetingService().isMeetingHost());
        // A non-numeric number is refused with status 1 and a message, before any meeting is
        // joined.
        JsonObject refused = result(call("joinMeeting", params("not-a-number")));
        assertEquals(1, refused.get("status").getAsInt());
        assertEquals("Invalid meeting ID", refused.get("message").getAsString());

        // with the preview, the meeting's page is checked once, over https
        JsonObject preview = params("6201234567");
        // With previewOff 0 the join loads the meeting's page in the hidden wv_blank view before
        // checking the number.
        preview.addProperty("previewOff", 0);
        assertEquals(0, result(call("joinMeeting", preview)).get("status").getAsInt());
        WebView blank = shell.findViewById(R.id.wv_blank);
        assertEquals("https://meeting.example/j/6201234567", shadowOf(blank).getLastLoadedUrl());
        shadowOf(blank).getWebViewClient().onPageFinished(blank, "https://meeting.example/j/6201234567");
        // Finishing the meeting's page injects a javascript: call into it that checks the meeting
        // number.
        assertTrue(shadowOf(blank).getLastLoadedUrl().startsWith("javascript:window.html_parse.checkJoinMeetingNumber("));
        blank.loadUrl("https://meeting.example/help");
        shadowOf(blank).getWebViewClient().onPageFinished(blank, "https://meeting.example/help");
        // A different page finishing injects nothing, so the last URL stays that page; the check
        // runs only for the meeting page.
        assertEquals("https://meeting.example/help", shadowOf(blank).getLastLoadedUrl());

        JsonObject share = new JsonObject();
        // 99 matches no share platform the shell accepts, so it replies -1 with an
        // invalid-parameters message.
        share.addProperty("platformType", 99);
        JsonObject badPlatform = result(call("share", share));
        assertEquals(-1, badPlatform.get("status").getAsInt());
        assertEquals("Invalid parameters", badPlatform.get("message").getAsString());
    }

    @Test
    public void bridgeMethodsAct() throws Exception {
        open(new Intent());
        call("copy", "6201234567");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text becomes the first item of the system clipboard's primary clip.
        assertEquals("6201234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        DrawerLayout drawer = shell.findViewById(R.id.layout_drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        call("showSideBar", null);
        // showSideBar opens the drawer from the left edge.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        call("closeWebView", null);
        assertTrue(shell.isFinishing());
    }

    @Test
    public void logoutEndsTheTokenOnTheServerAndResetsTheSdkAccount() throws Exception {
        open(new Intent());
        JsonObject tenant = new JsonObject();
        tenant.addProperty("zoomDomain", "meet.acme.example");
        // switchZoomSDKDomain replies with the string 0 and changes the SDK domain, which logout
        // is then expected to undo.
        assertEquals("0", call("switchZoomSDKDomain", tenant));
        assertEquals("meet.acme.example", ZoomSDK.getInstance().getDomain());

        shell.findViewById(R.id.btn_exit).performClick();
        // Logout is confirmed through the latest dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Finishing happens only after the logout request to the server completes, hence the wait.
        TestBackend.await(shell::isFinishing);
        assertEquals(PACKAGE + "LoginActivity", shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        // the session is forgotten: a start from the launcher opens the logged-out home
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestBackend.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(PACKAGE + "IndexActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("meet.acme.example", ZoomSDK.getInstance().getDomain());
        TestBackend.Reply<LoginInfo> user = new TestBackend.Reply<>();
        new LoginModel(app).getUserInfo(user);
        // The old token is used again; a non-null code marks a failed request, as the schedule
        // lookup at the end of the host test also relies on.
        assertNotNull(user.await().code);
    }

    @Test
    public void aScanResultReachesThePage() throws Exception {
        open(new Intent());
        // the camera refused: no scanner
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        call("scan", null);
        // With the camera denied, scan asks for the permission instead of opening the scanner.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(shell).getNextStartedActivityForResult().intent.getAction());
        Fragment ask = shell.getFragmentManager().findFragmentByTag("permission_request");
        // Feeds a denial to the permission fragment; nothing else may then be started.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(shell).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        call("scan", null);
        Intent scanner = shadowOf(shell).getNextStartedActivityForResult().intent;
        // The scanner is built from the intent the shell started, as the test runner does not
        // launch it on its own.
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, scanner).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("https://meet.acme.example/j/6201234567", BarcodeFormat.QR_CODE, 300, 300);
        // Sized for an NV21 preview frame: a width×height luminance plane plus half as many bytes
        // of chroma, e.g. 640×480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only luminance is written: QR modules inside the top-left 300×300 square are
                // dark (0), everything else bright (255); the chroma bytes stay zero.
                frame[y * size.width + x] = (byte) (x < 300 && y < 300 && code.get(x, y) ? 0 : 255);
            }
        }
        ((Camera.PreviewCallback) scan.findViewById(R.id.zxingview)).onPreviewFrame(frame, camera);
        assertTrue(scan.isFinishing());

        // The scanner's result is passed back by hand, which makes the shell send the page its
        // delayed reply.
        shadowOf(shell).receiveResult(scanner, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject scanned = result(reply());
        assertEquals(0, scanned.get("status").getAsInt());
        assertEquals("https://meet.acme.example/j/6201234567", scanned.get("message").getAsString());
    }

    @Test
    public void aHostsMeetingLinkStartsItAndItsEndDeletesTheSchedule() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("umeet://start?meetingNumber=6201234567")));
        // Waits for the deep link to start the meeting; a start link makes the user its host.
        TestBackend.await(() -> ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber() == 6201234567L);
        assertTrue(ZoomSDK.getInstance().getInMeetingService().isMeetingHost());
        // Read from the application, since the meeting screen is started from outside the shell.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PACKAGE + "ZoomMeetingActivity", opened.getComponent().getClassName());
        ZoomMeetingActivity meeting = Robolectric.buildActivity(ZoomMeetingActivity.class, opened).setup().get();

        // A plain leave event must keep the schedule; only the host's end removes it.
        EventBus.getDefault().post(MeetingEndStatus.MEETING_STATUS_LEAVE);
        assertNotNull(schedule().data);
        meeting.cn();
        ((ConfLeaveMenuDialog) meeting.getSupportFragmentManager().findFragmentByTag(ConfLeaveMenuDialog.class.getName()))
                .getDialog().findViewById(R.id.panelEndMeeting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // The schedule lookup fails with a code once the end has deleted it on the server.
        TestBackend.await(() -> schedule().code != null);
        assertEquals("Unknown schedule s-100", schedule().msg);
    }

    @Test
    public void aLinkToAMeetingWithoutAnInvitationRecordJoinsIt() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("umeet://join?meetingNumber=111222333")));
        TestBackend.await(() -> ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber() == 111222333L);
        assertEquals(111222333L, ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber());
        // Joining through the link must close the loading dialog it showed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    @Test
    public void aLinkWhoseLookupFailsEndsTheLoadingWithTheError() throws Exception {
        // The default server is replaced, so the restarted one serves the altered data the comment
        // below describes.
        server.stop();
        // the account lookup fails, s-100 is under another number, and 111222333's invitation lookup fails
        server = TestBackend.start(app, "\"zoomAccount\": {", "\"zoomAccount\": [], \"unused\": {",
                "\"meetingNumber\": \"6201234567\"", "\"meetingNumber\": \"6209999999\"",
                "\"invitations\": {", "\"invitations\": {\"111222333\": {},");
        // Logs in again because the new server knows nothing of the earlier session.
        TestBackend.login(app, "alice", "Alice#2024");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("umeet://join?meetingNumber=6209999999"))); // a tenant schedule
        assertRefused();
        // Delivered as a new intent to the running shell, which must handle each link the same way
        // as one it was opened with.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("umeet://join?meetingNumber=111222333")));
        assertRefused();
        JsonObject tenant = new JsonObject();
        tenant.addProperty("zoomDomain", "meet.acme.example");
        // The domain switch changes which account the next link's lookup uses.
        call("switchZoomSDKDomain", tenant);
        // no schedule; its invitation is on the SDK's domain, whose account is looked up
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("umeet://join?meetingNumber=6201234567")));
        assertRefused();
    }

    /** The link's lookup failed: its error is shown, the loading dialog gone, no meeting joined. */
    private void assertRefused() throws InterruptedException {
        // Waits for a toast beyond those already counted, so each refusal needs its own error
        // message.
        TestBackend.await(() -> ShadowToast.shownToastCount() > refusals);
        refusals = ShadowToast.shownToastCount();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // Idle confirms the failed lookup stopped the join before it reached the SDK.
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }

    @Test
    public void updateIsOfferedAgainstTheInstalledVersion() throws Exception {
        server.stop();
        // Restarted with an altered version string so the server offers a newer release.
        server = TestBackend.start(app, "\"3.13.0\"", "\"3.12.0\"");
        TestBackend.login(app, "alice", "Alice#2024");
        // The installed version is set below the offered one, so the shell shows the update
        // prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.11.0";
        open(new Intent());
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertEquals("Version 3.12.0 is available. Update now?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_content)).getText().toString());
    }

    private TestBackend.Reply<Schedule> schedule() {
        TestBackend.Reply<Schedule> schedule = new TestBackend.Reply<>();
        new LoginModel(app).getSchedule("s-100", schedule);
        // An interrupt is turned into an AssertionError so callers need not declare it and the
        // test fails instead.
        try {
            return schedule.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
