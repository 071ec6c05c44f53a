package com.renvenix.x431pro.utils.diagnose;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.fragment.HealthVehicleInfoCheckFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Health diagnosis: the vehicle check, and the report upload: when the network is gone at the end of the check, the
 * wait closes and the check is told that the report was not sent, so it can go on to its end page.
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

    /** A check started with no network is told at once that it cannot go on. */
    @Test
    @DeviceRunner.Bits32
    public void aCheckStartedOfflineIsToldItCannotGoOn() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HealthDiagnoseUtils.getInstance(screen).clear(); // a session of its own
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Boolean> told = new ArrayList<>();

        HealthDiagnoseUtils.getInstance(screen).startAiHealthDiagnose(HealthDiagnoseUtils.REPAIR_LOGIC, told::add);

        assertEquals(Collections.singletonList(false), told);
        HealthDiagnoseUtils.getInstance(screen).clear();
    }

    /**
     * The vehicle check of a generic (EOBD) vehicle, whose make it shows blank: confirmed as it is, the vehicle keeps
     * its series.
     */
    @Test
    @DeviceRunner.Bits32
    public void aGenericVehicleConfirmedAsItIsKeepsItsSeries() {
        DiagCarInfo session = ReflectionHelpers.getField(DiagnoseUtils.getInstance(), "mDiagCarInfo");
        ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "mDiagCarInfo", null); // no diagnosis session's vehicle
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HealthDiagnoseUtils.getInstance(screen).clear(); // a session of its own
        HealthDiagnoseUtils utils = HealthDiagnoseUtils.getInstance(screen);
        try {
            utils.startAiHealthDemoDiagnose(HealthDiagnoseUtils.REPAIR_LOGIC, ok -> { });
            utils.showVehicleCheckView(HealthDiagnoseUtils.REPAIR_LOGIC, "LSVAB4BM5EN123456");
            DiagCarInfo car = utils.getAIDiagCarInfo();
            car.setCar_series("EOBD");
            car.setModel("EOBD");
            car.setYear("2015");
            HealthDiagnoseActivity check = Robolectric.buildActivity(HealthDiagnoseActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = check.getSupportFragmentManager().findFragmentByTag(HealthVehicleInfoCheckFragment.class.getName());
            TextView make = ReflectionHelpers.getField(page, "tv_spinner_brand");
            View confirm = ReflectionHelpers.getField(page, "btn_start_diagnose");
            assertEquals("", make.getText().toString());
            assertOnScreen(make, confirm);
            // the vehicle's data are not sent from here
            shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            assertTrue(confirm.performClick());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(check.isFinishing());
            assertEquals("EOBD", car.getCar_series());
        } finally {
            utils.clear();
            ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "mDiagCarInfo", session);
        }
    }
}
