package cn.com.torrolio.umeet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 1, the start: the launcher activity of the manifest, with no stored account, opens the
 * logged-out home and hands on the link it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static final String HOME = "cn.com.torrolio.umeet.activity.IndexActivity";

    @Test
    public void launcherWithoutAccountOpensTheHomeAndHandsOnTheLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent reached = launch(tap);
        assertEquals(HOME, reached.getComponent().getClassName());
        assertNull(reached.getData());

        Uri link = Uri.parse("umeet://join?meetingNumber=123456789");
        reached = launch(new Intent(Intent.ACTION_VIEW, link));
        assertEquals(HOME, reached.getComponent().getClassName());
        assertEquals(link, reached.getData());
    }

    private Intent launch(Intent intent) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent reached = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launcher (" + intent.getAction() + ") reached " + reached.getComponent().getShortClassName()
                + (reached.getData() == null ? "" : " with " + reached.getData()));
        return reached;
    }
}
