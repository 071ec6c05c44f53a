package com.renvenix.x431pro.activity.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Job 7 (VCI management): the Bluetooth list shows the VCIs (devices named by a 12-digit serial
 * number) and the chosen one becomes the VCI's Bluetooth address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothActivityTest {
    @Test
    public void chosenVciBecomesTheBluetoothAddress() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice vci = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(vci).setName("986490000001");
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(headset).setName("Headset");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(vci, headset)));
        PreferencesManager.getInstance(app).put("serialNo", "986490000001");

        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_show);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals("00:11:22:33:44:55", PreferencesManager.getInstance(app).get("bluetooth_address"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
