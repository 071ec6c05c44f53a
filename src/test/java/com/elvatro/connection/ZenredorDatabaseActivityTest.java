package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.elvatro.DeviceRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: the vehicle database screen works for the registered VCI only, from the cloud's state. It
 * runs in a 32-bit process: the ARM64 component factory has no route to it.
 */
@RunWith(DeviceRunner.class)
public class ZenredorDatabaseActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void databaseNeedsARegisteredVciAndLoadsItsState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZenredorDatabaseActivity unregistered = Robolectric.buildActivity(ZenredorDatabaseActivity.class).setup().get();
        assertEquals(AdapterActivity.class.getName(),
                shadowOf(unregistered).getNextStartedActivity().getComponent().getClassName());
        AdapterStore.remember(context, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        try (CloudStandIn cloud = new CloudStandIn(context)) {
            cloud.answer("GET /api/v1/database", new JSONObject().put("serial", "ZR1234567890"));
            ZenredorDatabaseActivity screen = Robolectric.buildActivity(ZenredorDatabaseActivity.class).setup().get();
            for (int i = 0; i < 100 && !cloud.requests.contains("GET /api/v1/database"); i++) Thread.sleep(20);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(cloud.requests.toString(), cloud.requests.contains("GET /api/v1/database"));
            assertTrue((Boolean) field(screen, "loaded"));
        }
    }

    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
