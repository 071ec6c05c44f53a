package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Account job 12 (one-key feedback): a diagnosis log handed to the feedback form as the app hands
 * it on (DiagnoseLogInfoSearchUtil.toSendDiagnosticLog), with a problem type and description, is
 * zipped and sent once with the description to the feedback service (the stand-in on this machine), and the
 * screen's summary counts it sent.
 */
@RunWith(DeviceRunner.class)
public class SendDiagnosticLogActivity1Test {

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void sendsTheZippedLogWithTheDescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        VendorApiServer server = new VendorApiServer();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            prefs.put("login_state", "0");
            new LoginFunction(app).login("tech1", "secret", "", false);
            waitUntil(() -> LoginTools.isLogin(app));

            File log = new File(PathUtils.getLogsPath(), "98765432100_DEMO_20261201120000.dat");
            log.getParentFile().mkdirs();
            try (FileWriter out = new FileWriter(log)) {
                out.write("{\"make\":\"Demo\",\"model\":\"A1\",\"year\":\"2020\",\"vin\":\"VIN0001\"}\nframes\n");
            }
            Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> logs = new Vector<>();
            logs.add(DiagnoseLogInfoSearchUtil.analysisFile(log));
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            DiagnoseLogInfoSearchUtil.toSendDiagnosticLog(from, logs, false, "98765432100", "DEMO", "Demo");
            Intent intent = shadowOf(from).getNextStartedActivity();
            SendDiagnosticLogActivity1 screen = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, intent)
                    .create().start().postCreate(null).resume().get();
            // a tap sooner than 500 ms after the last one is ignored; the last one may be an earlier test's (a static)
            ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            ((CheckBox) screen.findViewById(R.id.cb_other)).setChecked(true);
            ((EditText) screen.findViewById(R.id.edit_question_description_others)).setText("engine light stays on");
            ((EditText) screen.findViewById(R.id.edit_contact_others)).setText("tech1@example.com");
            screen.findViewById(R.id.btn_submit_log).performClick();
            // the uploads end with the summary: one log sent, none kept offline
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
            ArrayList<View> summary = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(summary,
                    app.getString(R.string.setting_upload_log_offline_tips, 1, 0), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, summary.size());
            OnScreen.assertOnScreen(summary.get(0));
            List<String> uploads = server.getUploads();
            assertEquals(1, uploads.size());
            assertTrue(uploads.get(0).contains("engine light stays on"));
            assertTrue(uploads.get(0).contains("98765432100"));
        } finally {
            new LoginFunction(app).Logout(); // the sign-in outlives the test in this JVM
            server.stop();
        }
    }
}
