package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/** Job 7: the home's service-reset tile opens the diagnose screen on the special-function (reset) vehicle list. */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class CarIconFragmentForResetTest {

    @Test
    @DeviceRunner.Bits32
    public void theServicesTileShowsTheResetList() throws Exception {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        // DiagnoseActivity casts blankj's app (AppUtils.getApp()): an earlier test's, maybe a 64-bit one, unless set
        AppUtils.init(RuntimeEnvironment.getApplication());
        // Android 15 asks the SDK sandbox when an ActivityGroup starts a screen: its flags are off (HomePageActivityNewTest)
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();

        assertTrue(home.findViewById(R.id.ll_services).performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DiagnoseActivity diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(diagnose.getSupportFragmentManager().getFragments()),
                diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                        instanceof CarIconFragmentForReset);
    }
}
