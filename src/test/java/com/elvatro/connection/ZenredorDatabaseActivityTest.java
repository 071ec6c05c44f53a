package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.visual.ZenredorVoltageBar;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.elvatro.DeviceRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 7 from the 32-bit start: the legacy home carries the ZENREDOR surface (and MainActivity the voltage bar);
 * its Database card opens the vehicle database screen, which works for the registered VCI only, from the
 * cloud's state. The ARM64 component factory has no route to it.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class ZenredorDatabaseActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void theHomesDatabaseCardOpensTheScreenWhichNeedsARegisteredVci() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        Application context = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(context).put("guide_init", false);
        Activity shown;
        try {
            shown = build(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            while (!(shown instanceof MainActivity)) shown = build(shadowOf(shown).getNextStartedActivity());
        } finally {
            PreferencesManager.getInstance(context).put("guide_init", true);
        }
        Activity home = ((MainActivity) shown).getLocalActivityManager().getCurrentActivity();
        assertTrue(home instanceof HomePageActivityNew);
        View bar = shown.findViewById(android.R.id.content).findViewWithTag(ZenredorVoltageBar.TAG);
        assertTrue(bar instanceof TextView && ((TextView) bar).getText().length() > 0);
        assertTrue(home.getWindow().getDecorView().findViewWithTag("zenredor_home_action_database").performClick());
        Intent database = shadowOf(home).getNextStartedActivity();
        assertEquals(ZenredorDatabaseActivity.class.getName(), database.getComponent().getClassName());

        ZenredorDatabaseActivity unregistered = Robolectric.buildActivity(ZenredorDatabaseActivity.class, database).setup().get();
        assertEquals(AdapterActivity.class.getName(),
                shadowOf(unregistered).getNextStartedActivity().getComponent().getClassName());
        AdapterStore.remember(context, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        try (CloudStandIn cloud = new CloudStandIn(context)) {
            cloud.answer("GET /api/v1/database", new JSONObject().put("serial", "ZR1234567890"));
            ZenredorDatabaseActivity screen = Robolectric.buildActivity(ZenredorDatabaseActivity.class, database).setup().get();
            for (int i = 0; i < 100 && !cloud.requests.contains("GET /api/v1/database"); i++) Thread.sleep(20);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(cloud.requests.toString(), cloud.requests.contains("GET /api/v1/database"));
            assertTrue((Boolean) field(screen, "loaded"));
        }
    }

    /** A saved vehicle request empties the form: opened again, it shows none of the last request's fields. */
    @Test
    @DeviceRunner.Bits32
    public void aSavedRequestLeavesTheFormEmptyForTheNext() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AdapterStore.remember(context, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        try (CloudStandIn cloud = new CloudStandIn(context)) {
            cloud.answer("GET /api/v1/database", new JSONObject().put("serial", "ZR1234567890")
                    .put("eligible", true).put("included_remaining", 1));
            ZenredorDatabaseActivity screen = Robolectric.buildActivity(ZenredorDatabaseActivity.class).setup().get();
            settle(screen);
            tap(screen, "Fahrzeug auswählen / anfragen");
            Map<String, EditText> fields = (Map<String, EditText>) field(screen, "fields");
            for (EditText input : fields.values()) input.setText("2015");
            tap(screen, "Kostenloses Fahrzeug anfragen");
            for (int i = 0; i < 100 && !cloud.requests.contains("POST /api/v1/database/request"); i++) Thread.sleep(20);
            settle(screen);
            tap(screen, "Fahrzeug auswählen / anfragen");
            fields = (Map<String, EditText>) field(screen, "fields");
            assertEquals(8, fields.size());
            for (EditText input : fields.values()) assertEquals("", input.getText().toString());
        }
    }

    /** Runs the main looper until the screen has its state from the cloud and no call is running. */
    private static void settle(ZenredorDatabaseActivity screen) throws Exception {
        for (int i = 0; i < 100 && ((Boolean) field(screen, "busy") || !(Boolean) field(screen, "loaded")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue((Boolean) field(screen, "loaded"));
    }

    private static void tap(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        assertTrue(found.get(0).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the intent's activity through the manifest's component factory, as Android does, and gives it focus. */
    private static Activity build(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity activity = factory.instantiateActivity(app.getClassLoader(), intent.getComponent().getClassName(), intent);
        ActivityController.of(activity, intent).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
