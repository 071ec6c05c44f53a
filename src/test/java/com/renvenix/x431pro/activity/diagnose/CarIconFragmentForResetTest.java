package com.renvenix.x431pro.activity.diagnose;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * Job 7: the home's service-reset tile opens the diagnose screen on the special-function (reset) vehicle list, which
 * lists the installed service-reset packages (folders named RESET…).
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class CarIconFragmentForResetTest {

    @Test
    @DeviceRunner.Bits32
    public void theServicesTileShowsTheResetList() throws Exception {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        // the list loads as on a fresh start: an earlier test's unfinished car icon load may still hold its lock (JVM-wide)
        AsyLock.removeAsyLock(10000);
        // DiagnoseActivity casts blankj's app (AppUtils.getApp()): an earlier test's, maybe a 64-bit one, unless set
        AppUtils.init(RuntimeEnvironment.getApplication());
        // Android 15 asks the SDK sandbox when an ActivityGroup starts a screen: its flags are off (HomePageActivityNewTest)
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        // a service-reset package (oil reset) is installed for the connector, as its folder lies after a download
        Application app = RuntimeEnvironment.getApplication();
        String serial = "98927002";
        PreferencesManager.getInstance(app).put("carSerialNo", serial);
        File version = new File(PathUtils.getVehiclesPath(app, serial), "RESETOIL/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();

        assertTrue(home.findViewById(R.id.ll_services).performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DiagnoseActivity diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(diagnose.getSupportFragmentManager().getFragments()),
                diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                        instanceof CarIconFragmentForReset);
        // the list is read off the main thread: the grid shows the reset package
        GridView grid = null;
        for (int i = 0; i < 50 && (grid == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            grid = find(diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView(), GridView.class);
        }
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("RESETOIL", ((CarIcon) grid.getAdapter().getItem(0)).getSoftPackageId());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // laid out in the window
        assertOnScreen(grid.getChildAt(0)); // the reset package's tile

        // a long press on a package merged into a folder with no record of its own names that folder's package
        CarIcon icon = (CarIcon) grid.getAdapter().getItem(0);
        String path = icon.getVehiclePath();
        icon.setVehiclePath(new File(new File(path).getParentFile(), "MERGED").getPath());
        try {
            assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0));
        } finally {
            icon.setVehiclePath(path);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertOnScreen(tip);
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("MERGED"));
    }

    /** The connector serial set here is JVM-wide (PreferencesManager): later tests start without it. */
    @After
    public void forgetTheConnector() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("carSerialNo");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
