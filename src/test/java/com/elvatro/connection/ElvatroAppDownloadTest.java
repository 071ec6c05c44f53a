package com.elvatro.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: an app release is downloaded and kept only when its SHA-256 matches the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ElvatroAppDownloadTest {
    @Test
    public void releaseIsVerifiedBeforeItIsHandedOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] apk = "stand-in release 42".getBytes("UTF-8");
        StringBuilder sha = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) sha.append(String.format("%02x", b & 255));
        try (CloudStandIn cloud = new CloudStandIn(context).file("/api/v1/app/42", apk)) {
            ElvatroCloud.Progress progress = new ElvatroCloud.Progress() {
                @Override public void status(String text) {}
                @Override public void progress(String phase, long done, long total) {}
            };
            ElvatroCloud account = new ElvatroCloud(context, "ZR1234567890");
            File file = account.appUpdate(new JSONObject().put("version_code", 42)
                    .put("size", apk.length).put("sha256", sha), progress);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            // The installer (Arm64UpdatesActivity) takes the release only from files/elvatro-app-update.
            assertEquals(new File(context.getFilesDir(), "elvatro-app-update"), file.getParentFile());
            file.delete();
            try {
                account.appUpdate(new JSONObject().put("version_code", 42).put("size", apk.length)
                        .put("sha256", sha.toString().replace(sha.charAt(0), sha.charAt(0) == 'a' ? 'b' : 'a')), progress);
                throw new AssertionError("a release with another digest was kept");
            } catch (IOException mismatch) {
                assertEquals("App-Prüfsumme stimmt nicht. Fehlerhafte Datei wurde entfernt.", mismatch.getMessage());
                assertFalse(new File(context.getFilesDir(), "elvatro-app-update/ZENREDOR-42.apk").exists());
            }
        }
    }
}
