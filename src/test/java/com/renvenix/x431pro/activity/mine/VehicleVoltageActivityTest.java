package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.standin.diagnose.ConnectorStandIn;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 10 (battery voltage): the voltage page asks the linked VCI (the connector stand-in on this
 * machine) for the vehicle voltage and shows it in volts; without a VCI it says so.
 */
@RunWith(DeviceRunner.class)
public class VehicleVoltageActivityTest {

    private static String shown(VehicleVoltageActivity screen, String until) throws InterruptedException {
        TextView voltage = (TextView) screen.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier).getView();
        for (int i = 0; i < 100 && !until.contentEquals(voltage.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return voltage.getText().toString();
    }

    @Test
    @DeviceRunner.Bits32
    public void showsTheVoltageTheVciMeasures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.bluetooth_no_connected), shown(
                Robolectric.buildActivity(VehicleVoltageActivity.class).setup().get(), app.getString(R.string.bluetooth_no_connected)));

        ConnectorStandIn connector = new ConnectorStandIn(0, "V1.23.001", "V11.02.015", 12560);
        try {
            PreferencesManager prefs = PreferencesManager.getInstance(app);
            prefs.put("link_mode_wifi_switch_for_simulate", true);
            prefs.put("dpu_wifi_address", "127.0.0.1");
            prefs.put("dpu_wifi_port", connector.port());
            DeviceFactoryManager.getInstance().setIsNeedCheckLocalServerSocket(false);
            IPhysics physics = DeviceFactoryManager.getInstance().CreateDeviceManager(app, false, "98765432100");
            for (int i = 0; i < 100 && physics.getState() != IPhysics.STATE_CONNECTED; i++) {
                Thread.sleep(20);
            }
            assertEquals("12.56V", shown(Robolectric.buildActivity(VehicleVoltageActivity.class).setup().get(), "12.56V"));
        } finally {
            DeviceFactoryManager.getInstance().closeCurrentDevice();
            connector.close();
        }
    }
}
