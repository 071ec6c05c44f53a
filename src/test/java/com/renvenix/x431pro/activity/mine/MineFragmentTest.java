package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.fragment.GeneralFragmentForMacto;
import com.renvenix.x431pro.utils.CommonUtils;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Account job 2 (settings hub, general preferences): from the home page inside MainActivity, the
 * settings icon opens the personal centre (MineActivity), whose list (MineFragment) opens the general
 * page in its right pane, where the units and the expiry reminder are chosen and kept.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class MineFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void generalPageKeepsUnitsAndExpiryReminder() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
            assertTrue(home.findViewById(R.id.iv_home_setting).performClick());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MineActivity screen = (MineActivity) main.getLocalActivityManager().getCurrentActivity();

            // The row a user taps is on screen, tall enough to tap and labelled
            TextView general = screen.findViewById(R.id.ll_general);
            OnScreen.assertOnScreen(general);
            assertFalse(general.getText().toString().trim().isEmpty());

            ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L); // a static: an earlier test's tap counts
            assertTrue(general.performClick());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            assertTrue(page instanceof GeneralFragmentForMacto);
            assertTrue(page.getView().isShown());
            // the units and the labelled switches lie in the right pane, inside the window, apart
            OnScreen.assertApart(general, screen.findViewById(R.id.radio_metric), screen.findViewById(R.id.radio_imperial),
                    screen.findViewById(R.id.switch_auto_update), screen.findViewById(R.id.switch_auto_download),
                    screen.findViewById(R.id.switch_timeoutremind));
            assertFalse(((Switch) screen.findViewById(R.id.switch_timeoutremind)).getText().toString().isEmpty());

            ((RadioButton) screen.findViewById(R.id.radio_imperial)).performClick();
            assertEquals(1, prefs.get("Measuresion", 0));
            Switch reminder = screen.findViewById(R.id.switch_timeoutremind);
            assertTrue(reminder.isChecked());
            reminder.performClick();
            assertFalse(prefs.get("expired_remind", true));
        } finally {
            prefs.remove("Measuresion");
            prefs.remove("expired_remind");
        }
    }

    /** The list's "more settings" row opens the settings screen, whose rows open their page beside the list. */
    @Test
    @DeviceRunner.Bits32
    public void moreSettingsOpenAPageBesideTheirList() throws Exception {
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        assertTrue(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.iv_home_setting).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View more = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_setting);
        OnScreen.assertOnScreen(more);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L);
        assertTrue(more.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SettingActivity settings = (SettingActivity) main.getLocalActivityManager().getCurrentActivity();

        View vci = settings.findViewById(R.id.ll_dpu_link_manager);
        OnScreen.assertOnScreen(vci);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L);
        assertTrue(vci.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment page = settings.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertTrue(String.valueOf(page), page instanceof VCIManagementFragment);
        OnScreen.assertApart(vci, page.getView());
    }
}
