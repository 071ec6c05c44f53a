package com.renvenix.x431pro.activity.diagnose;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Properties;

/** Job 16: the software clean-up screen lists the installed vehicle software and deletes what is picked. */
@RunWith(DeviceRunner.class)
public class DiagnosticSoftwareClearActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void selectAllThenDeleteRemovesTheInstalledSoftware() throws Exception {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        // the bottom bar drops a click within 800 ms of the last one, an earlier test's included
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
        Application app = RuntimeEnvironment.getApplication();
        String serial = "98927001";
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.put("serialNo", serial);
        prefs.put("carSerialNo", serial);
        prefs.put("savedUpgradeSerialNo", serial); // the screen's chosen serial (an earlier test's may be kept)
        // the list loads as on a fresh start: first load through the car icon update (request 10000), whose
        // lock an earlier test's unfinished load may still hold (JVM-wide)
        prefs.remove("need_refresh");
        com.renvenix.x431pro.activity.golo.others.AsyLock.removeAsyLock(10000);
        File pack = new File(PathUtils.getVehiclesPath(app, serial), "DEMO");
        File version = new File(pack, "V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);
        assertNotNull(CarIconUtils.getInstance(app).getCarIconBySoftId(serial, "DEMO"));

        DiagnosticSoftwareClearActivity screen = Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        View root = screen.getWindow().getDecorView();
        // the list is read off the main thread: Select all is enabled once it holds something
        for (int i = 0; i < 50 && !view(root, "Select all").isEnabled(); i++) {
            idle();
            Thread.sleep(100);
        }
        // the installed software, Select all and Delete are on screen
        assertOnScreen(find(root, "DEMO"), view(root, "Select all"), view(root, "Delete"));
        view(root, "Select all").performClick();
        idle();
        view(root, "Delete").performClick();
        // the delete runs off the main thread; the label turns back to Select all when it ends
        for (int i = 0; i < 50 && (pack.exists() || find(root, "Select all") == null); i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
        assertNull(CarIconUtils.getInstance(app).getCarIconBySoftId(serial, "DEMO"));
        assertFalse(pack.exists());
        assertNotNull("the label is back to Select all", find(root, "Select all"));
    }

    /** A package whose last version folder is gone counts as not installed after the next (plain) update. */
    @Test
    public void aPackageLeftWithoutVersionsIsNoLongerInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        String serial = "98927001";
        File version = new File(PathUtils.getVehiclesPath(app, serial), "SPARE/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        CarIconUtils.getInstance(app).update(serial, true);
        assertTrue(CarIconUtils.getInstance(app).isTheSoftPackageDownload(serial, "SPARE"));
        assertTrue(version.delete());
        CarIconUtils.getInstance(app).update(serial, false);
        assertFalse(CarIconUtils.getInstance(app).isTheSoftPackageDownload(serial, "SPARE"));
        assertTrue(version.getParentFile().delete());
    }

    /**
     * In a build with the hide tab, closing the screen lets go of its hide/unhide page: the app-wide message
     * hub no longer holds it.
     */
    @Test
    @DeviceRunner.Bits32
    public void closingTheScreenReleasesItsHidePage() {
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(app).put("serialNo", "98927001");
        Properties config = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");
        config.setProperty("isEnableHideSoftware", "true");
        try {
            ActivityController<DiagnosticSoftwareClearActivity> controller =
                    Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class).setup();
            idle();
            Fragment page = find(controller.get().getSupportFragmentManager(), DiagnosticSoftwareHideOrShowFragment.class);
            assertNotNull(page);
            MessageEventCodeManager hub = Singlton.getInstance(MessageEventCodeManager.class);
            assertTrue(hub.map.get(MessageEventCodeManager.UPDATE_CARICON_END).contains(page));
            controller.pause().stop().destroy();
            idle();
            assertFalse(hub.map.containsValue((PropertyListener) page));
        } finally {
            config.remove("isEnableHideSoftware");
        }
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment found = find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The connector serial set here is JVM-wide (PreferencesManager): later tests start without it. */
    @After
    public void forgetTheConnector() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("carSerialNo");
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("savedUpgradeSerialNo");
    }
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The shown control labelled text (the label itself or the bottom-bar button holding it). */
    private static View view(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view " + text);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        return found;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
