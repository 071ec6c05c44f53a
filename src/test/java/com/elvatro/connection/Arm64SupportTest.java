package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 8 from the 64-bit start: the support card opens the support screen; a new request with the
 * diagnostic log waits in the offline outbox, its log redacted, while the account is not signed.
 */
@RunWith(RobolectricTestRunner.class)
public class Arm64SupportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Builds the intent's activity through the manifest's component factory, as Android does. */
    private Activity start(Intent intent) throws Exception {
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity activity = factory.instantiateActivity(app.getClassLoader(),
                intent.getComponent().getClassName(), intent);
        ActivityController.of(activity, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static View view(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void fields(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) fields(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aRequestWaitsInTheOutboxWithARedactedLogUntilTheAccountIsSigned() throws Exception {
        AdapterStore.remember(app, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        // The detail log of this app's files (Arm64Telemetry keeps its stores per process).
        new ElvatroLogStore(new File(app.getFilesDir(), "elvatro-support/logs"), 7_864_320L)
                .append("VCI_CONNECTED contact=kim@example.com", System.currentTimeMillis());
        try (CloudStandIn cloud = new CloudStandIn(app)) {
            Activity home = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            home.getWindow().getDecorView().findViewWithTag("zenredor_home_action_support").performClick();
            Activity screen = start(shadowOf(home).getNextStartedActivity());
            assertEquals(Arm64SupportActivity.class, screen.getClass());
            view(screen, "Problem oder Vorschlag senden").performClick();
            // The status refresh of the screen's start must end first: the form sends nothing while it runs.
            for (int i = 0; i < 150 && !view(screen, "Meldung senden").isEnabled(); i++) idle();
            List<EditText> form = new ArrayList<>();
            fields(screen.getWindow().getDecorView(), form);
            form.get(0).setText("Kim Muster");
            form.get(1).setText("VCI");
            form.get(2).setText("No connection");
            CheckBox log = screen.getWindow().getDecorView().findViewWithTag("elvatro_log_checkbox");
            log.setChecked(true);
            view(screen, "Meldung senden").performClick();
            for (int i = 0; i < 25; i++) idle();
            try (Arm64Support support = new Arm64Support(app, "ZR1234567890")) {
                JSONArray pending = support.pending(null);
                java.lang.reflect.Field shown = Arm64SupportActivity.class.getDeclaredField("message");
                shown.setAccessible(true);
                assertEquals(String.valueOf(shown.get(screen)), 1, pending.length());
                assertEquals("No connection", pending.getJSONObject(0).getString("text"));
                String ref = pending.getJSONObject(0).getString("log_ref");
                String text = new String(Files.readAllBytes(
                        new File(app.getFilesDir(), "elvatro-support/logs/" + ref).toPath()), "UTF-8");
                assertTrue(text, text.contains("VCI_CONNECTED contact=<email>"));
                assertFalse(text.contains("kim@example.com"));
            }
            assertFalse(cloud.requests.toString(), cloud.requests.contains("POST /api/v1/support"));
        }
    }
}
