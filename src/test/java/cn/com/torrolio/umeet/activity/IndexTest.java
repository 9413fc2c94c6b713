/*
 * Opens the logged-out home screen under Robolectric against a local test backend and checks what
 * it shows. That covers three guide pages whose radio dots follow the pager, the agreement dialog
 * and its two links, the four entry buttons, and the version check with its download and install
 * hand-off. Each test builds the screen through open, which keeps the controller so tearDown
 * destroys it, and tearDown stops the server when one was started. The privacy-policy preference
 * is set before opening to choose whether the agreement dialog appears.
 */
package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.dialog.AgreementDialog;

import com.library.base.dialog.PromptDialog;
import com.library.base.utils.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.BackendServer;
import stubserver.TestBackend;

/**
 * Job 3, the logged-out home: guide pages and their dots, the privacy agreement (its link opens
 * the address the server gives), the four buttons, and the update prompt for a newer server version,
 * whose download is handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds only the screen last built by open; tearDown destroys this one.
     */
    private ActivityController<IndexActivity> controller;
    private BackendServer server;

    @After
    public void tearDown() {
        controller.destroy();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homeShowsGuidePagesAgreementAndButtons() throws Exception {
        server = TestBackend.start(app);
        // true makes the home show the agreement dialog on opening; accepting it sets this back to
        // false.
        PrefsManager.peekInstance().setPrivacyPolicy(true);
        IndexActivity home = open();
        // Found by its type among every dialog shown.
        AgreementDialog agreement = (AgreementDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof AgreementDialog).findFirst().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the third page, index 2, checks the third dot and unchecks the first.
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) home.findViewById(R.id.rb_page_3)).isChecked());
        assertFalse(((RadioButton) home.findViewById(R.id.rb_page_1)).isChecked());

        TextView content = agreement.findViewById(R.id.dialog_operate_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link opens the service agreement at an address the server supplies, so the
        // test waits for the web screen to start.
        links[1].onClick(content);
        TestBackend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.torrolio.umeet.activity.WebActivity", page.getComponent().getClassName());
        // The page is served by the local backend, on whatever port it bound.
        assertEquals("http://127.0.0.1:" + server.port() + "/mobile/tos.html", page.getStringExtra("url"));
        assertEquals(home.getString(R.string.service_agreement), page.getStringExtra("title"));
        agreement.findViewById(R.id.ok_btn).performClick();
        assertFalse(agreement.isShowing());
        // Accepting closes the dialog and clears the stored flag.
        assertFalse(PrefsManager.peekInstance().getPrivacyPolicy());

        int[] buttons = {R.id.btn_index_add_meeting, R.id.btn_index_login, R.id.btn_index_sso_login, R.id.layout_setting};
        String[] screens = {"AddMeetingActivity", "LoginActivity", "SSOLoginActivity", "ServiceSettingActivity"};
        // buttons[i] must open screens[i]; each click's started activity is read off in turn.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals("cn.com.torrolio.umeet.activity." + screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void updatePromptOnlyForANewerServerVersion() throws Exception {
        PrefsManager.peekInstance().setPrivacyPolicy(false);
        // This server offers 3.11.9, as the prompt further down shows; against the version
        // installed as shipped that is not newer, so no prompt appears.
        server = TestBackend.start(app, "\"3.13.0\"", "\"3.11.9\"");
        open();
        // Nothing tells when no prompt is to come: the server's reply is given 2 s.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null, 2000);
        assertNull("the server has an older version", ShadowDialog.getLatestDialog());
        // Destroyed so the next open builds a fresh screen that runs the check again.
        controller.destroy();
        // the installed version is the one compared: an older install is offered the server's
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.11.0";
        open();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Version 3.11.9 is available. Update now?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_content)).getText().toString());
        // Reset so the next wait looks for a new dialog instead of finding this one.
        ShadowDialog.reset();
        controller.destroy();
        server.stop();

        // A default backend replaces the custom one; the installed version stays at 3.11.0, so its
        // 3.13.0 is offered.
        server = TestBackend.start(app);
        IndexActivity home = open();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        TextView message = prompt.findViewById(R.id.dialog_operate_content);
        assertEquals("Version 3.13.0 is available. Update now?", message.getText().toString());
        // Accepting replaces the message with the updating text and queues a download of the APK
        // from the server.
        prompt.findViewById(R.id.ok_btn).performClick();
        assertEquals(home.getString(R.string.version_updating),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_content)).getText().toString());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        // The queued download's address ends in the APK's path on the backend.
        assertTrue(download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("/download/umeet.apk"));

        // The download completes: the installer is handed a content Uri that reads the APK's bytes.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID))));
        // Writes the bytes the download would have fetched to its destination, then marks it
        // successful and sends the completion broadcast.
        Files.write(Paths.get(request.getDestination().getPath()), "APK".getBytes());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Runs the broadcast on the main looper so the install intent has started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Uri apk = shadowOf(home).getNextStartedActivity().getData();
        // The content Uri must report the package-archive type and read back exactly the written
        // bytes.
        assertEquals("application/vnd.android.package-archive", app.getContentResolver().getType(apk));
        try (InputStream in = app.getContentResolver().openInputStream(apk)) {
            assertEquals("APK", new String(in.readAllBytes()));
        }
    }

    private IndexActivity open() {
        // setup() brings the screen to resumed, and the controller is kept for tearDown.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        return controller.get();
    }
}
