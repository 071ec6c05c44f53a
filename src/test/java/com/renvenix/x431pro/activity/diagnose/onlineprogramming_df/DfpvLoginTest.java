package com.renvenix.x431pro.activity.diagnose.onlineprogramming_df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.DfpvServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.listener.OnDataRequestListener;
import com.renvenix.x431pro.module.dfpv.model.FileRequestResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 19 (Dongfeng online programming), its sign-in: the login dialog both first-commit callers open
 * (the programming dialog, the report list's ECU-log upload) sends the typed account to the service
 * (the setting dfpv.service.url points it at the stand-in); a wrong password is refused with its
 * message and nothing kept; the right one keeps the token and user and tells the caller.
 */
@RunWith(DeviceRunner.class)
public class DfpvLoginTest {

    @Test
    public void theLoginDialogSignsInAndKeepsTheToken() throws Exception {
        DfpvServer server = new DfpvServer();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PreferencesManager prefs = PreferencesManager.getInstance(screen);
        List<Boolean> results = new ArrayList<>();
        try {
            System.setProperty("dfpv.service.url", server.url());
            prefs.put("serialNo", "98927001");
            Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "a2011ea8a6737756"); // the tablet's id
            server.addAccount("df1", "secret", "98927001");
            Dialog dialog = new Dfpv_LoginFunction(screen, new OnDataRequestListener() {
                public void loginResult(boolean success) { results.add(success); }
                public void notifyResult(NotifyStateResponse result) { }
                public void requestFileResult(FileRequestResponse result) { }
            }).showLoginDialog();
            ((EditText) dialog.findViewById(R.id.edit_username)).setText("df1");
            ((EditText) dialog.findViewById(R.id.edit_password)).setText("wrong");
            dialog.findViewById(R.id.btn_login).performClick();
            waitFor(() -> screen.getString(R.string.onlineprogramming_login_error).equals(toastText()));
            assertEquals("logins " + server.getLogins(), screen.getString(R.string.onlineprogramming_login_error), toastText());
            assertEquals("", prefs.get("DFPVSERVICE_TOKEN", ""));
            assertTrue(results.isEmpty());

            ((EditText) dialog.findViewById(R.id.edit_password)).setText("secret");
            dialog.findViewById(R.id.btn_login).performClick();
            waitFor(() -> !results.isEmpty());
            assertEquals(List.of(true), results);
            assertEquals("df1", prefs.get("DFPVSERVICE_USERID", ""));
            assertFalse(prefs.get("DFPVSERVICE_TOKEN", "").isEmpty());
            assertFalse(dialog.isShowing());
            assertEquals(List.of("df1", "df1"), server.getLogins());
        } finally {
            System.clearProperty("dfpv.service.url");
            for (String key : new String[]{"serialNo", "DFPVSERVICE_TOKEN", "DFPVSERVICE_USERID", "DFPVSERVICE_PASSWORD"}) prefs.remove(key);
            server.stop();
        }
    }

    /** The app's toasts show their text in their own view (toast_text). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
