/*
 * These tests start LauncherActivity under Robolectric and check which screen it forwards to. With
 * no stored account it opens the logged-out home, passing on the data of the intent it was opened
 * with. With a stored account it logs in again against a TestBackend server and opens the main web
 * shell, or the home when the login is refused. launch builds and sets up the launcher, runs the
 * main looper, waits for an activity to be started and returns that intent.
 */
package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.library.base.utils.AppPreferences;
import com.library.base.utils.PasswordEncryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.BackendServer;
import stubserver.TestBackend;

/**
 * Job 1, the start: the launcher activity of the manifest, with no stored account, opens the
 * logged-out home and hands on the link it was opened with; with a stored account it logs in
 * again against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The expected targets are compared by class-name string against each started intent's
     * component.
     */
    private static final String HOME = "cn.com.torrolio.umeet.activity.IndexActivity";

    private static final String MAIN = "cn.com.torrolio.umeet.activity.WebBridgeActivity";
    /**
     * A plain launcher tap with no data, used for every launch except the link case.
     */
    private static final Intent TAP = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Before
    public void grantStorage() {
        // Both storage permissions are granted before each test, so every launcher in it is built
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void launcherWithoutAccountOpensTheHomeAndHandsOnTheLink() throws Exception {

        Intent reached = launch(TAP);
        assertEquals(HOME, reached.getComponent().getClassName());
        // Without a link, the home's intent carries no data.
        assertNull(reached.getData());

        Uri link = Uri.parse("umeet://join?meetingNumber=123456789");
        reached = launch(new Intent(Intent.ACTION_VIEW, link));
        assertEquals(HOME, reached.getComponent().getClassName());
        assertEquals(link, reached.getData());
    }

    @Test
    public void aStoredAccountLogsInAgainAndOpensTheMainShellARefusedOneTheHome() throws Exception {
        BackendServer server = TestBackend.start(RuntimeEnvironment.getApplication());
        try {
            AppPreferences.peekInstance().setUserName("alice");
            // The password is stored in the form PasswordEncryptor produces, which is the form the
            // launcher sends back to the server when it logs in again.
            AppPreferences.peekInstance().setLoginPwd(PasswordEncryptor.encrypt("Alice#2024"));
            assertEquals(MAIN, launch(TAP).getComponent().getClassName());

            AppPreferences.peekInstance().setLoginPwd(PasswordEncryptor.encrypt("wrong"));
            // The same user with a wrong stored password is refused by the server, and the
            // launcher falls back to the home.
            assertEquals(HOME, launch(TAP).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    private Intent launch(Intent intent) throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // Runs the main looper for one simulated second, so that work the launcher posts with a
        // delay can happen before the wait on the background reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The wait only peeks, so the intent is still there to be taken on the next line; with no
        // started activity, reached would be null and the following line would throw.
        TestBackend.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent reached = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launcher (" + intent.getAction() + ") reached " + reached.getComponent().getShortClassName()
                + (reached.getData() == null ? "" : " with " + reached.getData()));
        return reached;
    }
}
