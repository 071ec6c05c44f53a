package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: a VCI is registered only after the VCI itself confirms the entered serial. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VciStandIn.ShadowVciDevice.class)
public class Arm64AdapterActivityTest {
    private Arm64AdapterActivity verify(String entered) throws Exception {
        Bundle state = new Bundle();
        state.putString("draft", entered);
        state.putString("name", "Kim Muster");
        state.putString("email", "kim@example.com");
        state.putBoolean("adding", true);
        state.putInt("setup_step", 2);
        Arm64AdapterActivity activity = Robolectric.buildActivity(Arm64AdapterActivity.class).setup(state).get();
        BluetoothDevice device = new VciStandIn("ZR1234567890", 12_600).device();
        Method verify = Arm64AdapterActivity.class.getDeclaredMethod("verify", BluetoothDevice.class);
        verify.setAccessible(true);
        verify.invoke(activity, device);
        for (int i = 0; i < 1000 && !activity.isFinishing() && (boolean) field(activity, "busy"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return activity;
    }

    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void onlyTheSerialConfirmedByTheVciIsRegistered() throws Exception {
        Arm64AdapterActivity refused = verify("ZR0000000001");
        assertFalse(AdapterStore.registered(refused));
        assertTrue(String.valueOf(field(refused, "message")).contains("Seriennummer stimmt nicht"));

        Arm64AdapterActivity activity = verify("ZR1234567890");
        assertTrue(AdapterStore.registered(activity));
        assertEquals(VciStandIn.ADDRESS, AdapterStore.prefs(activity).getString("address", ""));
        assertEquals(Arm64CommunityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
