package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvatro.DeviceRunner;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * The demo vehicle's page: the vehicle and its Diagnose, and the description of its software, read anew each time
 * the page shows (no version of the software is installed here: the read fails and the page says so).
 */
@RunWith(DeviceRunner.class)
public class DemoVehiclesInfoFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void aSoftwareDescriptionThatFailsAfterThePageIsLeftIsDropped() throws Exception {
        DiagCarInfo session = ReflectionHelpers.getField(DiagnoseUtils.getInstance(), "mDiagCarInfo");
        DiagCarInfo vehicle = new DiagCarInfo();
        vehicle.setPackageId("NOTINSTALLED");
        ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "mDiagCarInfo", vehicle);
        try {
            showAndLeave();
        } finally {
            ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "mDiagCarInfo", session);
        }
    }

    private static void showAndLeave() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        FragmentActivity screen = controller.get();
        DemoVehiclesInfoFragment page = new DemoVehiclesInfoFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        String tip = screen.getString(R.string.vinscan_download_tip, "NOTINSTALLED");
        TextView info = ReflectionHelpers.getField(page, "tv_diag_info");
        waitFor(() -> tip.contentEquals(info.getText()));
        assertEquals(tip, info.getText().toString());
        assertOnScreen(info, ((View) ReflectionHelpers.getField(page, "mainView")).findViewById(R.id.btn_diagnose));

        // shown again, then left before the software's description is read
        controller.pause().resume();
        screen.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        TextView again = ReflectionHelpers.getField(page, "tv_diag_info");
        waitFor(() -> tip.contentEquals(again.getText()));
        assertEquals(tip, again.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
