/*
 * Checks that ApkDownloader refuses a downloaded package that fails verification, and it does so
 * without a real download by using Robolectric's shadow DownloadManager. The finish helper
 * completes whatever request the downloader has open, so every round must begin with a successful
 * startDownload. The expected release is described by fields set on the PTApp singleton:
 * latestVersion, packageName and a lowercase hex MD5 in packageCheckSum. The outcome is read from
 * the statuses collected by the listener and from log lines under the ApkDownloader tag.
 */
package com.belrozo.videobox.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;

import com.belrozo.videobox.crypto.HashUtil;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the download of the given downloader finish with the given bytes. */
    private void finish(ApkDownloader downloader, byte[] content) throws Exception {
        // The request is looked up by the downloader's current download id, so this only finds the
        // request of the latest startDownload.
        ShadowDownloadManager.ShadowRequest request = shadowOf(
                shadowOf(app.getSystemService(DownloadManager.class)).getRequest(downloader.getDownloadId()));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(request.getDestination().getPath());
        // The parent folder is created first because Files.write throws when the destination
        // directory does not exist.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), content);
        downloader.onDownloadComplete();
    }

    @Test
    public void refusesAFileWhoseChecksumOrSignatureIsWrong() throws Exception {
        byte[] content = "not the release".getBytes(StandardCharsets.UTF_8);
        PTApp ptApp = PTApp.getInstance();
        ptApp.latestVersion = "2.0.0";
        ptApp.packageName = "umeet.apk";
        // The checksum is taken over different bytes than the ones that will be written, so the
        // checksum check must fail.
        ptApp.packageCheckSum = HashUtil.digestHex("the release".getBytes(StandardCharsets.UTF_8), "MD5").toLowerCase();
        ApkDownloader downloader = ApkDownloader.getInstance(app);
        List<Integer> events = new ArrayList<>();
        downloader.addListener((status, bytesSoFar, totalBytes) -> events.add(status));

        assertTrue(downloader.startDownload(app, "https://updates.example/umeet.apk"));
        finish(downloader, content);
        // Exactly one status is expected, the failure, so no other event may reach the listener in
        // this round.
        assertEquals(List.of(ApkDownloader.EVENT_FAILED), events);
        assertTrue(ShadowLog.getLogsForTag("ApkDownloader").stream().anyMatch(log -> log.msg.contains("check package failed")));

        // The right checksum on a file that is no signed package of this app is refused too.
        ptApp.packageCheckSum = HashUtil.digestHex(content, "MD5").toLowerCase();
        assertTrue(downloader.startDownload(app, "https://updates.example/umeet.apk"));
        // The expected name joins the base of packageName (umeet), latestVersion (2.0.0) and a (1)
        // counter, because the first round's file is still in the folder.
        assertEquals("the earlier APK in the download folder keeps its name", "umeet-2.0.0(1).apk", new File(shadowOf(
                shadowOf(app.getSystemService(DownloadManager.class)).getRequest(downloader.getDownloadId())).getDestination().getPath()).getName());
        finish(downloader, content);
        // The same singleton and listener are used in both rounds, so events accumulate: one
        // failure per round.
        assertEquals(List.of(ApkDownloader.EVENT_FAILED, ApkDownloader.EVENT_FAILED), events);
        assertNull("no installer started", shadowOf(app).getNextStartedActivity());
    }
}
