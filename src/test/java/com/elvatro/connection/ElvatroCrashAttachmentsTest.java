package com.elvatro.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9, crash attachments: recent reports go along redacted, old ones stay behind. */
@RunWith(RobolectricTestRunner.class)
public class ElvatroCrashAttachmentsTest {
    @Test
    public void recentCrashReportsAreAttachedWithoutPersonalData() throws Exception {
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File failures = new File(files, "runtime-failures");
        assertTrue(failures.mkdirs());
        long now = System.currentTimeMillis();
        try (FileOutputStream out = new FileOutputStream(new File(failures, now + "-1.txt"))) {
            out.write("IllegalStateException for kim@example.com token=5f3a9c".getBytes(StandardCharsets.UTF_8));
        }
        try (FileOutputStream out = new FileOutputStream(new File(failures, (now - 90_000_000L) + "-2.txt"))) {
            out.write("old failure".getBytes(StandardCharsets.UTF_8));
        }
        String attached = ElvatroCrashAttachments.snapshot(files, now);
        assertTrue(attached, attached.contains("IllegalStateException for <email> token=<redacted>"));
        assertFalse(attached.contains("old failure"));
    }
}
