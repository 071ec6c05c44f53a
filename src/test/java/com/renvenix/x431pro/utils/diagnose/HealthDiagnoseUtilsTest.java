package com.renvenix.x431pro.utils.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.elvatro.DeviceRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Health diagnosis, the report upload: when the network is gone at the end of the check, the wait closes and the
 * check is told that the report was not sent, so it can go on to its end page.
 */
@RunWith(DeviceRunner.class)
public class HealthDiagnoseUtilsTest {

    @Test
    @DeviceRunner.Bits32
    public void aReportThatCannotBeSentEndsTheWait() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HealthDiagnoseUtils.getInstance(screen).clear(); // a session of its own
        HealthDiagnoseUtils utils = HealthDiagnoseUtils.getInstance(screen);
        utils.startAiHealthDemoDiagnose(HealthDiagnoseUtils.REPAIR_LOGIC, ok -> { });
        utils.showVehicleCheckView(HealthDiagnoseUtils.REPAIR_LOGIC, "LSVAB4BM5EN123456");
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Boolean> told = new ArrayList<>();

        utils.addUploadItem(1);
        utils.addUploadItem(3, null, told::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(false), told);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        utils.clear();
    }
}
