package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 8 and 9: support tickets with a redacted log excerpt in the offline outbox. */
@RunWith(RobolectricTestRunner.class)
public class Arm64SupportTest {
    @Test
    public void ticketsWaitInTheOutboxWithARedactedLogUntilTheAccountIsSigned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdapterStore.remember(context, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        // The detail log of this app's files (Arm64Telemetry keeps its stores per process).
        new ElvatroLogStore(new java.io.File(context.getFilesDir(), "elvatro-support/logs"), 7_864_320L)
                .append("VCI_CONNECTED contact=kim@example.com", System.currentTimeMillis());
        try (Arm64Support support = new Arm64Support(context, "ZR1234567890");
             CloudStandIn cloud = new CloudStandIn(context)) {
            support.queue("create", new JSONObject().put("subject", "VCI").put("message", "No connection"), true);
            JSONObject queued = support.pending(null).getJSONObject(0);
            assertEquals("No connection", queued.getString("message"));
            String log = new String(java.nio.file.Files.readAllBytes(new java.io.File(context.getFilesDir(),
                    "elvatro-support/logs/" + queued.getString("log_ref")).toPath()), "UTF-8");
            assertTrue(log, log.contains("VCI_CONNECTED contact=<email>"));
            assertFalse(log.contains("kim@example.com"));
            try {
                support.sync();
                throw new AssertionError("sent without a signed account status");
            } catch (java.io.IOException refused) {
                assertEquals(1, support.pending(null).length());
                assertFalse(cloud.requests.contains("POST /api/v1/support"));
            }
        }
    }
}
