package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * Job 7: with online programming switched on (Chinese locale, online service on, landscape), the alternate home's
 * first row holds the online-programming tile, which opens the diagnose screen on the online-programming list.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class, qualifiers = "+zh-rCN")
public class CarIconFragmentForOnlineTest {

    @Test
    @DeviceRunner.Bits32
    public void theOnlineProgrammingTileShowsTheOnlineList() throws Exception {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        // DiagnoseActivity casts blankj's app (AppUtils.getApp()): an earlier test's, maybe a 64-bit one, unless set
        AppUtils.init(RuntimeEnvironment.getApplication());
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("enable_home_page_online_service", true);
        prefs.put("enable_online_programming", true);
        // Android 15 asks the SDK sandbox when an ActivityGroup starts a screen: its flags are off (HomePageActivityNewTest)
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.showActivity(SecondaryHomePageActivity.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View tile = find(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(),
                main.getString(R.string.home_online_programming_text));
        assertNotNull(tile);
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        assertTrue(tile.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DiagnoseActivity diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(diagnose.getSupportFragmentManager().getFragments()),
                diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                        instanceof CarIconFragmentForOnline);
    }

    /** The switches and the session are JVM-wide: later tests start without them. */
    @After
    public void switchOff() {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.remove("enable_home_page_online_service");
        prefs.remove("enable_online_programming");
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().cleanDiagnoseType();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
