package com.renvenix.x431pro.activity.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.renvenix.diagnosemodule.service.DiagnoseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 2, VIN read over OBD: the reader binds the diagnosis engine, asks the vehicle for its VIN and lets go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadVINByOBDTest {

    @Test
    public void theVehiclesVinComesBackOnceAndTheEngineIsReleased() {
        Application app = RuntimeEnvironment.getApplication();
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        // As on a device: an unbind does not call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        final List<String> vins = new ArrayList<>();
        ReadVINByOBD reader = new ReadVINByOBD(app);
        reader.setReadVINByOBDReadyCallBack(vins::add);

        reader.startReadVINByOBD();
        ShadowLooper.idleMainLooper();

        assertEquals(1, vins.size());
        assertTrue(vins.get(0), vins.get(0).matches("[A-HJ-NPR-Z0-9]{17}"));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void withoutTheEngineTheUserIsToldAndNoVinComes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DiagnoseService.class));
        final List<String> vins = new ArrayList<>();
        ReadVINByOBD reader = new ReadVINByOBD(app);
        reader.setReadVINByOBDReadyCallBack(vins::add);

        reader.startReadVINByOBD();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(vins.isEmpty());
    }
}
