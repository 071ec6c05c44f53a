package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.logic.UpgradeBackstageLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Account job 14 (upgrade centre): the centre opens only with the licence library (libLICENSE), which
 * cannot load on the JVM: the licence check stays in force, the centre shows no list, says why and
 * sends the tablet back to the home page. (The download itself: DownloadLogicTest, UpLoadLogTaskTest.)
 */
@RunWith(DeviceRunner.class)
public class UpgradeActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void withoutTheLicenceLibraryTheCentreGoesBackHome() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        UpgradeActivity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.can_not_load_so), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("goto_homepage_pad3", sent.get(sent.size() - 1).getAction());
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
    }

    /** The centre that closed for want of the licence library ends without a crash: it registered no receiver to drop. */
    @Test
    @DeviceRunner.Bits32
    public void withoutTheLicenceLibraryTheCentreEndsWithoutACrash() {
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }

    /** The background upgrade counts down only for a signed-in user; without sign-in nothing keeps the tablet awake. */
    @Test
    @DeviceRunner.Bits32
    public void withoutSignInTheBackgroundUpgradeHoldsNoWakeLock() {
        new UpgradeBackstageLogic(Robolectric.buildActivity(MainActivity.class).get()).startWaitFree();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock == null || !lock.isHeld());
    }
}
