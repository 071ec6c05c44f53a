package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Account job 8 (profile edits): a signed-in user's new nickname, given on the profile page (opened
 * in the settings host by its "fragmentName", with its MainActivity parent as in
 * SettingFragmentForMactoTest), reaches the user service (the stand-in on this machine) under the
 * user's id and is kept on the tablet.
 */
@RunWith(DeviceRunner.class)
public class ChangePersonInfoFragmentTest {

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void newNicknameReachesTheServiceAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VendorApiServer server = new VendorApiServer();
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            PreferencesManager prefs = PreferencesManager.getInstance(app);
            prefs.put("login_state", "0"); // signed out first (the preferences outlive a test in this JVM)
            prefs.put("nick_name", "");
            new LoginFunction(app).login("tech1", "secret", "", false);
            waitUntil(() -> "1".equals(prefs.get("login_state", "0")));

            Intent intent = new Intent(app, SettingActivityForMacto.class).putExtra("fragmentName", ChangePersonInfoFragment.class.getName());
            ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class, intent);
            shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
            SettingActivityForMacto screen = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            OnScreen.assertApart(screen.findViewById(R.id.et_mine_nickname), screen.findViewById(R.id.btn_mine_change));
            ((EditText) screen.findViewById(R.id.et_mine_nickname)).setText("Tom");
            screen.findViewById(R.id.btn_mine_change).performClick();
            String userId = prefs.get("user_id", "");
            waitUntil(() -> "Tom".equals(prefs.get("nick_name", "")));
            assertEquals("Tom", server.getProfile(userId).get("name"));
            assertEquals("Tom", prefs.get("nick_name", ""));
        } finally {
            new LoginFunction(app).Logout(); // the sign-in (user_id, token) would outlive the test in this JVM
            server.stop();
        }
    }
}
