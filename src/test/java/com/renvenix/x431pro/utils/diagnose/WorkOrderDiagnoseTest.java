package com.renvenix.x431pro.utils.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.standin.diagnose.ConnectorStandIn;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoBackgroundDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.OriginalVinInfoDao;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.json.JSONObject;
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

/**
 * Job 4: a work order handed in by another app (its intent extras, routed by DiagnoseCallBackUtils) starts the
 * background diagnosis (input type 5, the full scan) of the vehicle its VIN names, decoded without sign-in from
 * the store of earlier decodes; when the engine's session ends, the result goes back to the ordering app as a broadcast.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class WorkOrderDiagnoseTest {

    private static final String SERIAL = "98927001";
    private static final String VIN = "LSVAM4187C2184432";
    private ConnectorStandIn connector;

    @After
    public void closeTheLink() throws Exception {
        DeviceFactoryManager.getInstance().closeCurrentDevice();
        if (connector != null) connector.close();
        MainActivity.setDiagFlag(false);
        DiagnoseConstants.driviceConnStatus = false;
        ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "isICarzoonDiagRunning", false);
        DiagnoseUtils.getInstance().cleanDiagnoseType();
    }

    @Test
    @DeviceRunner.Bits32
    public void aWorkOrderDiagnosesTheVehicleItsVinNamesAndBroadcastsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // DiagnoseActivity casts blankj's app (AppUtils.getApp()): an earlier test's, maybe a 64-bit one, unless set
        AppUtils.init(app);
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.put("serialNo", SERIAL);
        prefs.put("carSerialNo", SERIAL);
        File version = new File(PathUtils.getVehiclesPath(app, SERIAL), "DEMO/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(SERIAL, true);
        connector = new ConnectorStandIn(0, "V1.23.001", "V11.02.015", 12560);
        prefs.put("link_mode_wifi_switch_for_simulate", true);
        prefs.put("dpu_wifi_address", "127.0.0.1");
        prefs.put("dpu_wifi_port", connector.port());
        DeviceFactoryManager.getInstance().setIsNeedCheckLocalServerSocket(false);
        // not signed in: the VIN is decoded from the store of earlier decodes (opened once per process)
        ReflectionHelpers.setStaticField(OriginalVinInfoDao.class, "instance", null);
        CloudVINInfo known = new CloudVINInfo();
        known.setVin(VIN);
        known.setPackage_id("DEMO");
        known.setPlate("A12345");
        OriginalVinInfoDao.getInstance(app).insertVINData(known);

        MainActivity.setDiagFlag(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Intent order = new Intent().putExtra("DiagnosticType", "1").putExtra("vin_from_work_order", VIN)
                .putExtra("plate_from_work_order", "A12345");
        DiagnoseCallBackUtils.getInstance().startDiagnose(order, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity screen = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(screen), screen instanceof DiagnoseActivity);
        assertTrue(shown((DiagnoseActivity) screen) instanceof AutoBackgroundDiagnoseFragment);
        Intent session = last(app, "VIN_START_DIAG");
        assertEquals("DEMO", session.getStringExtra("softPackageid"));
        assertEquals(5, session.getIntExtra("diagModel", 0));

        // the engine's menu comes (no layout pass for the session's pages); back on it ends the session
        // (after the menu's 500 ms key guard, a thread's sleep)
        ((ViewGroup) main.getWindow().getDecorView().findViewById(android.R.id.content)).setVisibility(View.GONE);
        DiagnoseActivity diagnosis = (DiagnoseActivity) screen;
        for (int i = 0; i < 300 && !(shown(diagnosis) instanceof MenuListFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(shown(diagnosis)), shown(diagnosis) instanceof MenuListFragment);
        Thread.sleep(600);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // no system scanned, so no full-scan report: code 8 with the car's data; the order's scan is not started again
        JSONObject result = new JSONObject(last(app, "X431_REPORT_INFO_FOR_ICARZOO").getStringExtra("result"));
        assertEquals(8, result.getInt("code"));
        assertEquals(VIN, result.getJSONObject("data").getString("vin"));
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(sent -> "VIN_START_DIAG".equals(sent.getAction())).count());
    }

    private static Fragment shown(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    private static Intent last(Application app, String action) {
        Intent found = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) found = sent;
        }
        assertTrue(action, found != null);
        return found;
    }
}
