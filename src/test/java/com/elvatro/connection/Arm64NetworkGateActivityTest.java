package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 14: the network gate starts the local guard and only then returns to its target. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnStandIn.class)
public class Arm64NetworkGateActivityTest {
    @Test
    public void theGateStartsTheGuardAndReturnsOnceItIsActive() {
        Arm64NetworkGateActivity gate = Robolectric.buildActivity(Arm64NetworkGateActivity.class).setup().get();
        java.util.ArrayList<android.view.View> allow = new java.util.ArrayList<>();
        gate.getWindow().getDecorView().findViewsWithText(allow, "Android-Freigabe öffnen", android.view.View.FIND_VIEWS_WITH_TEXT);
        allow.get(0).performClick();
        // Android's VPN consent (the host) answers through Robolectric: the user allows it.
        Intent consent = shadowOf(gate).getNextStartedActivityForResult().intent;
        shadowOf(gate).receiveResult(consent, android.app.Activity.RESULT_OK, null);
        Intent service = shadowOf(gate).getNextStartedService();
        assertEquals(ElvatroNetworkGuard.class.getName(), service.getComponent().getClassName());
        assertTrue(!ElvatroGuardProvider.watch(gate));
        org.robolectric.android.controller.ServiceController<ElvatroNetworkGuard> guard =
                Robolectric.buildService(ElvatroNetworkGuard.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ElvatroNetworkGuard.active());
        assertTrue(ElvatroGuardProvider.watch(gate));
        assertTrue(gate.isFinishing());
        assertEquals(Arm64LauncherActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        guard.destroy();
        assertTrue(!ElvatroNetworkGuard.active());
    }
}
