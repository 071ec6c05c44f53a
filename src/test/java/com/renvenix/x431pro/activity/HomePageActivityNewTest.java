package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.InfoActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 2: a home tile (the library) opens its screen inside MainActivity. */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class HomePageActivityNewTest {

    @Test
    @DeviceRunner.Bits32
    public void tilesOpenTheirScreensInsideMainActivity() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();

        assertTrue(home.findViewById(R.id.ll_library).performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof InfoActivity);
        assertTrue(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().isShown());
    }
}
