package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkim.core.im.ThinkIMConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.history.HistoryActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 2: each home tile (library, history, personal centre, feedback) opens its screen inside MainActivity. */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class HomePageActivityNewTest {

    @Test
    @DeviceRunner.Bits32
    public void tilesOpenTheirScreensInsideMainActivity() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        // the entries the home's surface drives are laid out in the window
        OnScreen.assertApart(home.findViewById(R.id.ll_scan), home.findViewById(R.id.ll_auto_scan),
                home.findViewById(R.id.ll_history), home.findViewById(R.id.iv_home_setting));

        assertOpens(main, home, R.id.ll_library, InfoActivity.class);
        assertOpens(main, home, R.id.ll_history, HistoryActivity.class);
        assertOpens(main, home, R.id.iv_home_setting, MineActivity.class);
        // the personal centre in the legacy frame: its title, its title button and the first row of its list apart
        android.app.Activity mine = main.getLocalActivityManager().getCurrentActivity();
        OnScreen.assertApart(mine.findViewById(R.id.title_left_layout), mine.findViewById(R.id.title_right_layout),
                mine.findViewById(R.id.ll_personinfo));

        // feedback, signed in: the tip dialog first, its confirm opens the form
        if (!Hawk.isBuilt()) Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.put("user_info", new UserInfoBean());
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "1");
        try {
            assertTrue(home.findViewById(R.id.ll_feedback).performClick());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof FeedbackActivity);
            assertTrue(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().isShown());
        } finally {
            PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
            PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("is_show_diaglog_tip");
            Hawk.delete("user_info");
        }
    }

    /**
     * Job 2, the counts: signed in, the update tile shows the count of software updates the car icon screens keep;
     * on a heavy-duty-only tablet (its connector's serial of the heavy-duty prefix rule, no car connector) only
     * the heavy-duty count.
     */
    @Test
    @DeviceRunner.Bits32
    public void theUpdateTileShowsTheUpdateCount() throws Exception {
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("login_state", "1");
        prefs.put("user_id", "1001");
        prefs.put("carSerialNo", "98765432100");
        prefs.put("heavydutySerialNo", "");
        prefs.put("unupdateSoftwareNum", 3);
        prefs.put("unupdateSoftwareNumForHeavyduty", 2);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
            TextView badge = home.findViewById(R.id.tv_upgrade_num);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("3", badge.getText().toString());

            prefs.put("heavyduty_serialno_prefix", "979");
            prefs.put("carSerialNo", "");
            prefs.put("heavydutySerialNo", "979900000001");
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("unupgradeSoftNumChanged"));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2", badge.getText().toString());
        } finally {
            prefs.put("login_state", "0");
            for (String key : new String[] {"user_id", "carSerialNo", "heavydutySerialNo", "heavyduty_serialno_prefix",
                    "unupdateSoftwareNum", "unupdateSoftwareNumForHeavyduty"}) prefs.remove(key);
        }
    }

    /**
     * Job 2, the instalment reminder: a signed-in user's start (the IM sign-in included) checks the connector's
     * instalments with the vendor's server; a tablet activated 40 days ago and not paid off gets the first month's tip.
     */
    @Test
    @DeviceRunner.Bits32
    public void aSignedInStartShowsTheInstalmentReminder() throws Exception {
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        String serial = "98765432101";
        long now = System.currentTimeMillis() / 1000;
        LocalApi api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        // the server answers unpaid: the instalments are still running
        api.reply("/api/v2/user/getLuckCode", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_pay_all\":0,\"lucky_code\":\"L1\","
                + "\"device_register_time\":" + (now - 40 * 86400) + ",\"service_time\":" + now + "}}");
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        if (!Hawk.isBuilt()) Hawk.init(RuntimeEnvironment.getApplication()).build();
        UserInfoBean user = new UserInfoBean();
        user.setName("Lee");
        user.setUser_id(1002L);
        Hawk.put("user_info", user);
        prefs.put("login_state", "1");
        prefs.put("carSerialNo", serial);
        // the IM's database lies on the external storage, which the JVM lacks: in the app's files
        ThinkIMConstants.Database.Companion.setDB_NAME(new File(RuntimeEnvironment.getApplication().getFilesDir(), "im/Vendor_IM_db").getPath());
        new File(ThinkIMConstants.Database.Companion.getDB_NAME()).getParentFile().mkdirs();
        try {
            Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof MessageDialog); i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            MessageDialog tip = (MessageDialog) ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_staging2, "Lee"),
                    tip.getmContentMessage().getText().toString());
        } finally {
            System.clearProperty("vendor.hosts.url");
            api.stop();
            prefs.put("login_state", "0");
            for (String key : new String[] {"carSerialNo", serial, serial + "pay", serial + "1"}) prefs.remove(key);
            Hawk.delete("user_info");
            Hawk.delete(serial + "_invite");
        }
    }

    private static void assertOpens(MainActivity main, HomePageActivityNew home, int tile, Class<?> screen) {
        assertTrue(home.findViewById(tile).performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isInstance(main.getLocalActivityManager().getCurrentActivity()));
        assertTrue(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().isShown());
    }
}
