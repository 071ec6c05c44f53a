package com.renvenix.x431pro.activity.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginBindActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.common.LoginTools;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account job 1 (log in and out from the settings list): signed out, the list's sign-in row opens the
 * sign-in screen; signed in there through the user service (the stand-in on this machine), the row
 * offers "log out"; confirming its dialog signs the tablet out and the row offers "log in" again.
 */
@RunWith(DeviceRunner.class)
public class SettingFragmentForMactoTest {

    @Test
    @DeviceRunner.Bits32
    public void loginRowSignsInAndOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VendorApiServer server = new VendorApiServer();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            prefs.put("login_state", "0"); // signed out first (the preferences outlive a test in this JVM)
            ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class);
            shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
            SettingActivityForMacto screen = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TextView row = screen.findViewById(R.id.btn_login);
            assertEquals(screen.getString(R.string.login_right), row.getText().toString());

            ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L); // a static: an earlier test's tap counts
            screen.findViewById(R.id.ll_login).performClick(); // signed out: the sign-in screen
            LoginBindActivity login = Robolectric.buildActivity(LoginBindActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            ((EditText) login.findViewById(R.id.edit_username)).setText("tech1");
            ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
            login.findViewById(R.id.btn_login).performClick();
            for (int i = 0; i < 100 && !login.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(LoginTools.isLogin(app));
            assertEquals(screen.getString(R.string.exit_login), row.getText().toString());

            ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L); // a static: an earlier test's tap counts
            screen.findViewById(R.id.ll_login).performClick();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(LoginTools.isLogin(app));
            assertEquals("0", prefs.get("login_state", ""));
            assertNull(Hawk.get("user_info"));
            assertEquals(screen.getString(R.string.login_right), row.getText().toString());
        } finally {
            prefs.put("login_state", "0");
            server.stop();
        }
    }
}
