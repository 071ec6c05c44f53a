package com.elvatro.arm64;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import com.elvatro.connection.ElvatroNetworkGuard;
import com.elvatro.connection.VpnStandIn;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 5, the engine side: DEMO verifies and copies the SDK asset (a stand-in under the real name),
 * then stops where the SDK's own classes are needed: the stand-in holds none, and a JVM loads no DEX.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnStandIn.class)
public class Arm64DiagnosisActivityTest {
    @Test
    public void demoVerifiesTheSdkAssetAndStopsAtItsCode() throws Exception {
        ServiceController<ElvatroNetworkGuard> guard =
                Robolectric.buildService(ElvatroNetworkGuard.class).create().startCommand(0, 1);
        Arm64DiagnosisActivity engine = Robolectric.buildActivity(Arm64DiagnosisActivity.class,
                new Intent().putExtra("program", "DEMO")).setup().get();
        for (int i = 0; i < 150 && ShadowAlertDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        File sdk = new File(engine.getNoBackupFilesDir(),
                "zenredor-arm64-runtime/e7911d7cf0a6ac75aa41b58a1b6da37966800943560d3422e210723f1b6d674a.apk");
        assertTrue(sdk.isFile());
        assertTrue(ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
        guard.destroy();
    }
}
