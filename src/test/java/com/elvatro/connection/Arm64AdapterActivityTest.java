package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1: a VCI is registered only after pairing finds it by the entered serial and the VCI itself confirms that serial. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVciDevice.class)
public class Arm64AdapterActivityTest {
    /** Enters serial, name and e-mail on the setup screen and connects, as a user does; waits for the outcome. */
    private Arm64AdapterActivity register(String entered, String bluetoothName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ElvatroTerms.accept(app, entered, true, true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice vci = ShadowVciDevice.bond(new VciStandIn("ZR1234567890", 12_600));
        if (bluetoothName != null) shadowOf(vci).setName(bluetoothName);
        Arm64AdapterActivity activity = Robolectric.buildActivity(Arm64AdapterActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        ((EditText) screen.findViewById(10_551_297)).setText(entered);
        view(activity, "Weiter").performClick();
        ((EditText) screen.findViewById(10_551_298)).setText("Kim Muster");
        ((EditText) screen.findViewById(10_551_299)).setText("kim@example.com");
        view(activity, "Weiter zur Verbindung").performClick();
        // until registered (the screen finishes) or stopped (not busy: "try again" offered); the pairing runs on its own thread
        for (int i = 0; i < 1000 && !activity.isFinishing() && view(activity, "Erneut verbinden") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return activity;
    }

    /** The first view showing text, or null. */
    private static View view(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void onlyTheSerialConfirmedByTheVciIsRegistered() throws Exception {
        // A bonded device whose Bluetooth name claims the entered serial pairs, but the VCI itself reports another.
        Arm64AdapterActivity refused = register("ZR0000000001", "JVZR0000000001");
        assertFalse(AdapterStore.registered(refused));
        assertTrue(view(refused, "Seriennummer stimmt nicht") != null);

        Arm64AdapterActivity activity = register("ZR1234567890", null);
        assertTrue(AdapterStore.registered(activity));
        assertEquals(VciStandIn.ADDRESS, AdapterStore.prefs(activity).getString("address", ""));
        assertEquals(Arm64CommunityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
