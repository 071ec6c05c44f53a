package com.renvenix.x431pro.activity.tools;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * Toolbox (job 3), the tool list: the tool page inside MainActivity (as the "other" page's tool tile and the home
 * presenter's enterToolBox show it) lists the vendor tool apps that are installed, on screen, and a tool's tile starts it.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class ToolsActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void anInstalledToolsTileStartsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo sensor = new PackageInfo();
        sensor.packageName = "com.renvenix.sensor";
        shadowOf(app.getPackageManager()).installPackage(sensor);
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.showActivity(ToolsActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity tools = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(tools instanceof ToolsActivity);

        View page = tools.getWindow().getDecorView();
        assertTrue(find(page, app.getString(R.string.tool_item_name_multimeter)) != null);
        assertTrue(find(page, app.getString(R.string.tool_item_name_battery_detection_new)) == null); // not installed
        View tile = find(page, app.getString(R.string.tool_item_name_sensor));
        assertOnScreen(tile);
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        // the tiles drop a click within 0.5 s of the last one (Robolectric's clock restarts with each test)
        ReflectionHelpers.setStaticField(com.renvenix.golo3.tools.Utils.class, "lastClickTime", 0L);
        assertTrue(tile.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.renvenix.sensor", "com.renvenix.sensor.SensorActivity"), started.getComponent());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
