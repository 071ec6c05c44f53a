package com.renvenix.x431pro.module.tpms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridLayout;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.module.thinkmodule.ThinkModuleMainActivity;
import com.evnodex.widget.ThinkModuleView;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsSoftinfoFragment;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** Job 15: the modules home's TPMS tile opens the TPMS gun's software page (a module start) on the diagnose screen. */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class TpmsGunUtilTest {
    private String serialBefore;

    @Test
    @DeviceRunner.Bits32
    public void theModulesTpmsTileOpensTheGunSoftwarePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        RxJavaPlugins.setErrorHandler(e -> { }); // the modules' purchase query has no server here
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        String serial = "98927002";
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        serialBefore = prefs.get("serialNo");
        prefs.put("serialNo", serial);
        File version = new File(new File(PathUtils.getVehiclesPath(app, serial), "TPMS"), "V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);
        assertTrue(CarIconUtils.getInstance(app).getCarIconBySoftId(serial, "TPMS").getIsDownload());
        // Android 15 asks the SDK sandbox when an ActivityGroup starts a screen: its flags are off (HomePageActivityNewTest)
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();

        // signed in once the home is up (the home's own sign-in start, the IM socket, is another job)
        prefs.put("login_state", "1");
        Hawk.put("user_info", new UserInfoBean());
        assertTrue(home.findViewById(R.id.ll_module).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ThinkModuleMainActivity modules = (ThinkModuleMainActivity) main.getLocalActivityManager().getCurrentActivity();
        GridLayout grid = modules.findViewById(R.id.think_module_grid);
        ThinkModuleView tpms = (ThinkModuleView) grid.getChildAt(grid.getChildCount() - 1);
        assertTrue(tpms.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DiagnoseActivity diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertNotNull(diagnose);
        assertTrue(String.valueOf(diagnose.getSupportFragmentManager().getFragments()),
                diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                        instanceof TpmsSoftinfoFragment);
    }

    /** Sign-in, serial and diagnosis state are JVM-wide: later tests start without them. */
    @After
    public void signOut() {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("login_state", "0");
        if (serialBefore == null) prefs.remove("serialNo"); else prefs.put("serialNo", serialBefore);
        Hawk.delete("user_info");
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        DiagnoseUtils.getInstance().setIsTPMSFromModule(false);
        RxJavaPlugins.setErrorHandler(null);
    }
}
