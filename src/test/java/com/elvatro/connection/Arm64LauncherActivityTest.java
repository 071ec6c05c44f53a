package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4 (settings), 5 (EOBD / DEMO start and its checks) and 6 (history) from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class Arm64LauncherActivityTest {
    static final String SERIAL = "ZR1234567890";
    private final Context context = RuntimeEnvironment.getApplication();

    private Arm64LauncherActivity home() {
        Arm64LauncherActivity activity = Robolectric.buildActivity(Arm64LauncherActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(Arm64LauncherActivity activity, String action) {
        while (shadowOf(activity).getNextStartedActivity() != null) { /* earlier starts */ }
        View view = activity.getWindow().getDecorView().findViewWithTag("zenredor_home_action_" + action);
        assertNotNull(action, view);
        view.performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void register() {
        AdapterStore.remember(context, SERIAL, VciStandIn.ADDRESS, "V1.02.003");
    }

    @Test
    public void settingsSwitchTheLanguageAndRefreshTheSignedAccountStatus() throws Exception {
        Arm64LauncherActivity activity = home();
        tap(activity, "settings");
        shadowOf(dialog()).clickOnItem(2);
        shadowOf(dialog()).clickOnItem(1);
        idle();
        TextView availability = activity.getWindow().getDecorView().findViewWithTag("zenredor_arm64_availability");
        assertTrue(availability.getText().toString(), availability.getText().toString().startsWith("64-bit beta"));

        register();
        try (CloudStandIn cloud = new CloudStandIn(context)) {
            tap(activity, "settings");
            shadowOf(dialog()).clickOnItem(1);
            for (int i = 0; i < 100 && !cloud.requests.contains("POST /api/v1/entitlements"); i++) Thread.sleep(20);
            Thread.sleep(200);
            idle();
            assertEquals("No signed account status for this VCI.", message(dialog()));
        }
    }

    @Test
    public void demoGoesThroughTheNetworkGateAndEobdStaysBehindAdapterTermsAndEntitlement() throws Exception {
        Arm64LauncherActivity activity = home();
        tap(activity, "manual");
        shadowOf(dialog()).clickOnItem(1);
        idle();
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arm64NetworkGateActivity.class.getName(), gate.getComponent().getClassName());
        Intent engine = gate.getParcelableExtra("elvatro_return");
        assertEquals("com.elvatro.arm64.Arm64DiagnosisActivity", engine.getComponent().getClassName());
        assertEquals("DEMO", engine.getStringExtra("program"));

        tap(activity, "auto");
        assertEquals(Arm64AdapterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        register();
        tap(activity, "auto");
        assertEquals(ElvatroTermsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ElvatroTerms.accept(context, SERIAL, true, true);
        tap(activity, "auto");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(message(dialog()), message(dialog()).startsWith("No signed account status"));
    }

    @Test
    public void historyListsSavedReportsAndShowsTheirFaultCodes() throws Exception {
        File folder = new File(context.getFilesDir(), "diagnostic-reports");
        assertTrue(folder.mkdirs());
        JSONObject report = new JSONObject().put("schema", 1).put("time", 1_700_000_000_000L)
                .put("vin", "WVWZZZ1JZXW000001")
                .put("faults", new JSONArray().put(new JSONObject().put("code", "P0301")))
                .put("emissions", new JSONArray());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "1700000000000.json"))) {
            out.write(report.toString().getBytes(StandardCharsets.UTF_8));
        }
        Arm64LauncherActivity activity = home();
        tap(activity, "history");
        for (int i = 0; i < 100 && dialog() == null; i++) { Thread.sleep(20); idle(); }
        assertTrue(String.valueOf(shadowOf(dialog()).getItems()[0]).endsWith("WVWZZZ1JZXW000001"));
        shadowOf(dialog()).clickOnItem(0);
        assertTrue(message(dialog()), message(dialog()).contains("P0301"));
    }
}
