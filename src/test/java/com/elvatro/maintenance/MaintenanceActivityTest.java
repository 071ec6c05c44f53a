package com.elvatro.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.elvatro.DeviceRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 12 from the 32-bit start: the legacy home's ZENREDOR surface opens the maintenance screen from its
 * "Wartung" card; a favourite is kept in the maintenance store, and choosing it with automatic detection
 * goes back to the home and opens its automatic entry. The ARM64 component factory has no route to it.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class MaintenanceActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void theHomesMaintenanceCardOpensFunctionsWithFavouritesThatLeadToTheVehicleChoice() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        Application app = RuntimeEnvironment.getApplication();
        // blankj's Utils keeps the application it first met in a static (an earlier test's, maybe an Arm64Application
        // that DiagnoseActivity cannot cast to BaseApplication)
        Utils.init(app);
        // PreferencesManager keeps the preferences of the test that made it in a static: a link mode switch another test
        // left there (Wi-Fi) makes the diagnosis screen link, and act on the connection failure
        ReflectionHelpers.setStaticField(PreferencesManager.class, "instance", null);
        PreferencesManager.getInstance(app).put("guide_init", false);
        Activity shown;
        try {
            shown = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            while (!(shown instanceof MainActivity)) shown = build(shadowOf(shown).getNextStartedActivity());
        } finally {
            PreferencesManager.getInstance(app).put("guide_init", true);
        }
        Activity home = ((MainActivity) shown).getLocalActivityManager().getCurrentActivity();
        assertTrue(home.getWindow().getDecorView().findViewWithTag("zenredor_home_action_services").performClick());
        Intent maintenance = shadowOf(home).getNextStartedActivity();
        assertEquals(MaintenanceActivity.class.getName(), maintenance.getComponent().getClassName());

        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class, maintenance).setup().get();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Neuer Favorit", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Ölservice Golf");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ölservice Golf", MaintenanceWorkflow.shortcuts(activity).getJSONObject(0).getString("name"));
        found.clear();
        activity.getWindow().getDecorView().findViewsWithText(found, "Ölservice Golf", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // the favourite, vehicle detected automatically: back on the home, its automatic entry opens (a second
        // later: the workflow shows one notice a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        found.get(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Beim ersten Ablauf"));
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
}
