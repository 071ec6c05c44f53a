package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Job 13: read-only quick scan over the adapter (stand-in VCI over Bluetooth). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVciDevice.class)
public class TopScanDiagnosticsTest {
    private final List<String> events = new ArrayList<>();

    private void run(String expected) throws Exception {
        new TopScanDiagnostics().start(ShadowVciDevice.bond(new VciStandIn("ZR1234567890", 12_600)), expected,
                new TopScanDiagnostics.Listener() {
                    @Override public void progress(String step) { events.add("progress " + step); }
                    @Override public void completed(TopScanDiagnostics.Result result) { events.add("completed " + result.serial); }
                    @Override public void failed(String reason) { events.add("failed " + reason); }
                });
        for (int i = 0; i < 400 && (events.isEmpty() || events.get(events.size() - 1).startsWith("progress")); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void quickScanChecksTheSerialOnTheVciBeforeAnyVehicleRequest() throws Exception {
        run("ZR0000000001");
        assertEquals(List.of("failed identity_mismatch"), events);
    }

    @Test
    public void quickScanReachesTheVehicleReadsForTheRegisteredVci() throws Exception {
        run("ZR1234567890");
        assertTrue(events.toString(), events.contains("progress vin"));
        System.out.println("quick scan: " + events);
    }
}
