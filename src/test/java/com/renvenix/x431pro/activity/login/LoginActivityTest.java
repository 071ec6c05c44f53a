package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1 (log in): the sign-in screen refuses an empty password before sending anything, stays open
 * when the service refuses a wrong password, and closes signed in with the right one.
 */
@RunWith(DeviceRunner.class)
public class LoginActivityTest {

    private static void click(LoginActivity screen, String user, String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edit_username)).setText(user);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 60 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void signsInOnlyWithTheRightPassword() throws Exception {
        VendorApiServer server = new VendorApiServer();
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
            PreferencesManager prefs = PreferencesManager.getInstance(screen);
            prefs.put("login_state", "0"); // a signed-out tablet (the preferences outlive a test in this JVM)
            shadowOf(Looper.getMainLooper()).idle();
            OnScreen.assertApart(screen.findViewById(R.id.edit_username), screen.findViewById(R.id.edit_password),
                    screen.findViewById(R.id.btn_login));

            click(screen, "tech1", "");
            assertEquals(screen.getString(R.string.login_input_password),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
            assertFalse(screen.isFinishing());

            click(screen, "tech1", "wrong");
            assertFalse(screen.isFinishing());
            assertNotEquals("1", prefs.get("login_state", "0"));

            click(screen, "tech1", "secret");
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("1", prefs.get("login_state", "0"));
            assertEquals("tech1", prefs.get("login_username", ""));
        } finally {
            new LoginFunction(RuntimeEnvironment.getApplication()).Logout(); // the sign-in would outlive the test in this JVM
            server.stop();
        }
    }

    /** A sign-in screen closed while it waits for the service: the next sign-in still shows its wait. */
    @Test
    @DeviceRunner.Bits32
    public void theNextSignInShowsItsWaitAfterAScreenClosedWhileWaiting() throws Exception {
        VendorApiServer server = new VendorApiServer();
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
            PreferencesManager.getInstance(first).put("login_state", "0");
            ((EditText) first.findViewById(R.id.edit_username)).setText("tech1");
            ((EditText) first.findViewById(R.id.edit_password)).setText("wrong");
            first.findViewById(R.id.btn_login).performClick();
            Dialog firstWait = ShadowDialog.getLatestDialog();
            first.finish(); // the refusal then reaches a closed screen
            for (int i = 0; i < 60 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) next.findViewById(R.id.edit_username)).setText("tech1");
            ((EditText) next.findViewById(R.id.edit_password)).setText("secret");
            next.findViewById(R.id.btn_login).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertFalse(firstWait.isShowing());
            assertTrue(wait.isShowing());
            for (int i = 0; i < 60 && !next.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            new LoginFunction(RuntimeEnvironment.getApplication()).Logout();
            server.stop();
        }
    }
}
