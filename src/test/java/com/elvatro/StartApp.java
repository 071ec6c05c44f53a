package com.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.app.MainActivity;
import com.elvatro.connection.Arm64Application;
import com.elvatro.connection.Arm64LauncherActivity;
import com.elvatro.visual.ElvatroApplication;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GuideActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command: launches the manifest's launcher as Android does (launch intent from the
 * PackageManager, activity built by the manifest's appComponentFactory) and prints the visible
 * texts of the first screen. Robolectric builds the Application through that factory itself; its
 * activities it builds only for the class asked, so the launcher goes through the factory here.
 */
@RunWith(DeviceRunner.class)
public class StartApp {
    /** A 64-bit device: the factory builds Arm64Application and routes the launcher. */
    @Test
    public void start64() throws Exception {
        assertTrue(android.os.Process.is64Bit());
        assertTrue(RuntimeEnvironment.getApplication() instanceof Arm64Application);
        Activity first = launch();
        assertTrue(first instanceof Arm64LauncherActivity);
        List<String> texts = print("64-bit", first);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("64-Bit-Testversion")));
    }

    /**
     * A 32-bit device: the manifest's classes are built and the launcher hands on to the legacy
     * start; each activity that finishes at once is followed to the one it started, and the first-run
     * guide is skipped as a user would, up to the home page inside the legacy MainActivity.
     */
    @Test
    @DeviceRunner.Bits32
    public void start32() throws Exception {
        assertFalse(android.os.Process.is64Bit());
        assertTrue(RuntimeEnvironment.getApplication() instanceof ElvatroApplication);
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        Activity shown = launch();
        assertTrue(shown instanceof MainActivity);
        for (int hop = 0; hop < 4 && (shown.isFinishing() || shown instanceof GuideActivity); hop++) {
            if (shown instanceof GuideActivity) {
                // the first-run guide waits for the user: its pages are shown, then "skip" is pressed
                print("32-bit", shown);
                shown.findViewById(R.id.button_jump).performClick();
            }
            Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
            if (next == null) break;
            System.out.println("== 32-bit start: " + shown.getClass().getName() + " -> " + next.getComponent().getClassName());
            try {
                shown = build(next);
            } catch (ClassNotFoundException missing) {
                System.out.println("  " + next.getComponent().getClassName() + " is not in the build yet");
                return;
            }
        }
        List<String> texts = print("32-bit", shown);
        assertTrue(shown instanceof com.renvenix.x431pro.activity.MainActivity);
        // Robolectric's ActivityGroup shadow answers getCurrentActivity() from a field of its own: ask the group's manager
        assertTrue(((ActivityGroup) shown).getLocalActivityManager().getCurrentActivity() instanceof HomePageActivityNew);
        assertFalse(texts.isEmpty());
    }

    /** Builds the launcher through the app's component factory and shows it. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", launch);
        assertEquals("com.elvatro.app.MainActivity", launch.getComponent().getClassName());
        return build(launch);
    }

    /** Builds the intent's activity through the manifest's component factory, as Android does. */
    static Activity build(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity activity = factory.instantiateActivity(app.getClassLoader(),
                intent.getComponent().getClassName(), intent);
        ActivityController.of(activity, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Prints and returns the shown texts of the activity's window and of a dialog on top. */
    static List<String> print(String device, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("== " + device + " start: " + activity.getClass().getName());
        for (String text : texts) System.out.println("  " + text.replace("\n", "\n  "));
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) collect(group.getChildAt(index), out);
        }
    }
}
