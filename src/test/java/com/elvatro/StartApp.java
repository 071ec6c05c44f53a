package com.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.connection.Arm64Application;
import com.elvatro.connection.Arm64LauncherActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: launches the manifest's launcher as Android does (launch intent from the
 * PackageManager, activity built by the manifest's appComponentFactory) and prints the visible
 * texts of the first screen. Robolectric builds the Application through that factory itself; its
 * activities it builds only for the class asked, so the launcher goes through the factory here.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** Builds the launcher through the app's component factory and shows it. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", launch);
        assertEquals("com.elvatro.app.MainActivity", launch.getComponent().getClassName());
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity activity = factory.instantiateActivity(app.getClassLoader(),
                launch.getComponent().getClassName(), launch);
        ActivityController.of(activity, launch).setup();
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
