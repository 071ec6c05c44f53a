package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.standin.diagnose.ConnectorStandIn;
import com.renvenix.standin.diagnose.SimulatedVehicle;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.IMReadinessDetailFragment;
import com.renvenix.x431pro.activity.diagnose.IMReadinessFragment;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.config.db.ConfigInfoDao;
import com.renvenix.x431pro.module.history.action.OriginalVinInfoDao;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Job 3 smart diagnosis and job 6 I/M readiness from the home screen, against the VCI on this machine (the
 * connector stand-in, over Wi-Fi) and the engine (the simulated vehicle, whose vehicle search software reads its
 * VIN, CVN and software id).
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class AutoDiagnoseFragmentTest {

    private static final String SERIAL = "98927001";
    private Application app;
    private ConnectorStandIn connector;

    @Before
    public void installTheSoftwareAndTheVci() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DiagnoseActivity casts blankj's app (AppUtils.getApp()): an earlier test's, maybe a 64-bit one, unless set
        AppUtils.init(app);
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.put("serialNo", SERIAL);
        prefs.put("carSerialNo", SERIAL);
        for (String software : new String[] {"DEMO", "AUTOSEARCH"}) {
            File version = new File(PathUtils.getVehiclesPath(app, SERIAL), software + "/V10.00");
            assertTrue(version.isDirectory() || version.mkdirs());
            new File(version, "INI_EN").createNewFile();
            new File(version, "ECUAID.CFG").createNewFile();
        }
        CarIconUtils.getInstance(app).update(SERIAL, true);
        connector = new ConnectorStandIn(0, "V1.23.001", "V11.02.015", 12560);
        prefs.put("link_mode_wifi_switch_for_simulate", true);
        prefs.put("dpu_wifi_address", "127.0.0.1");
        prefs.put("dpu_wifi_port", connector.port());
        // the engine's local (Unix) socket can't be bound on the test JVM
        DeviceFactoryManager.getInstance().setIsNeedCheckLocalServerSocket(false);
        // the store of earlier VIN decodes is opened once per process
        ReflectionHelpers.setStaticField(OriginalVinInfoDao.class, "instance", null);
        // JVM-wide state earlier tests may leave: a session flagged as running, the 800 ms click guard, the download flag
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
        ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "isDiagSoftDownLoadFinished", true);
        // the vehicle search's arguments stay from an earlier session (static): a pin check's FunType=10 runs no search
        DiagnoseConstants.DIAG_AutoSearchSetArgs = "";
    }

    @After
    public void closeTheLink() throws Exception {
        DeviceFactoryManager.getInstance().closeCurrentDevice();
        connector.close();
        MainActivity.setDiagFlag(false);
        DiagnoseConstants.driviceConnStatus = false;
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
        DiagnoseUtils.getInstance().setAiDiagnosing(false);
        // the connector set here is JVM-wide (PreferencesManager): later tests start without it and its software
        PreferencesManager.getInstance(app).remove("carSerialNo");
    }

    /**
     * Job 3: the smart diagnosis tile links the VCI, reads the VIN through the vehicle search, decodes it (not signed
     * in: the store of earlier decodes, else the software id read), shows the vehicle, and its Diagnose starts the session.
     */
    @Test
    @DeviceRunner.Bits32
    public void theSmartDiagnosisTileIdentifiesTheVehicle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(home.findViewById(R.id.ll_auto_scan).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        DiagnoseActivity screen = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(shown(screen) instanceof AutoDiagnoseFragment);

        waitFor(() -> shown(screen) instanceof VehiclesInfoFragment);
        VehiclesInfoFragment vehicle = (VehiclesInfoFragment) shown(screen);
        assertEquals(SimulatedVehicle.VIN, vehicle.getBundle().getString("vin"));
        assertEquals(SimulatedVehicle.SOFT_ID, vehicle.getBundle().getString("autoCode"));

        // a second later its Diagnose (800 ms click guard) starts the session of the decoded software (the engine's menu)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View diagnose = ReflectionHelpers.getField(vehicle, "btn_diagnose"); // on the pager's page
        // the decoded vehicle (VIN, make) and its Diagnose on screen
        View page = ReflectionHelpers.getField(vehicle, "mainView");
        assertOnScreen(page.findViewById(R.id.tv_vin_info), page.findViewById(R.id.tv_spinner_brand), page.findViewById(R.id.tv_diagnose));
        assertTrue(diagnose.performClick());
        // no layout pass for the session's pages: BaseActivity's flat base layouts (as CarIconActivityTest)
        ((android.view.ViewGroup) main.getWindow().getDecorView().findViewById(android.R.id.content)).setVisibility(View.GONE);
        waitFor(() -> shown(screen) instanceof MenuListFragment);
        assertTrue(String.valueOf(shown(screen)), shown(screen) instanceof MenuListFragment);
        assertEquals(SimulatedVehicle.SOFT_ID, screen.getDiagnoseRunningInfo().getSoftPackageid());
    }

    /**
     * The health check tile: the vehicle page, laid out, shows the health row in place of the usual buttons, and
     * its Diagnose (second button) starts the session of the decoded software.
     */
    @Test
    @DeviceRunner.Bits32
    public void theHealthCheckTilesVehiclePageStartsTheSessionFromItsHealthRow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        new HomePagePresenter(home).enterHealthDiagnose(false);
        shadowOf(Looper.getMainLooper()).idle();
        DiagnoseActivity screen = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> shown(screen) instanceof VehiclesInfoFragment);
        VehiclesInfoFragment vehicle = (VehiclesInfoFragment) shown(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out; the 800 ms click guard
        android.view.ViewGroup healthRow = ((View) ReflectionHelpers.getField(vehicle, "mainView")).findViewById(R.id.view_health_diag_btns);
        assertOnScreen(healthRow.getChildAt(1));
        assertTrue(healthRow.getChildAt(1).performClick());
        ((android.view.ViewGroup) main.getWindow().getDecorView().findViewById(android.R.id.content)).setVisibility(View.GONE);
        waitFor(() -> shown(screen) instanceof MenuListFragment);
        assertTrue(String.valueOf(shown(screen)), shown(screen) instanceof MenuListFragment);
        assertEquals(SimulatedVehicle.SOFT_ID, screen.getDiagnoseRunningInfo().getSoftPackageid());
    }

    /**
     * Job 6: the I/M readiness check links the VCI, reads the vehicle's readiness status through the vehicle search,
     * and shows the engine's readiness page (stored codes, MIL, monitors), each of its values beside its label.
     */
    @Test
    @DeviceRunner.Bits32
    public void theReadinessCheckLinksTheVciAndReadsTheVehiclesStatus() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        new HomePagePresenter(home).enterIMReadiness();
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(screen), screen instanceof DiagnoseActivity);
        Fragment im = shown((DiagnoseActivity) screen);
        assertTrue(String.valueOf(im), im instanceof AutoIMDiagnoseFragment);

        // no layout pass for the session's pages (the engine's readiness page may come before the steps show), as above
        ((android.view.ViewGroup) main.getWindow().getDecorView().findViewById(android.R.id.content)).setVisibility(View.GONE);
        // the steps' page of the screen's pager
        TextView step1 = ReflectionHelpers.getField(im, "tv_step1");
        TextView step2 = ReflectionHelpers.getField(im, "tv_step2");
        waitFor(() -> app.getString(R.string.success).contentEquals(step2.getText()));
        assertEquals(app.getString(R.string.success), step1.getText().toString());
        assertEquals(app.getString(R.string.success), step2.getText().toString());

        // then the engine's readiness page
        waitFor(() -> shown((DiagnoseActivity) screen) instanceof IMReadinessFragment);
        Fragment page = shown((DiagnoseActivity) screen);
        assertTrue(String.valueOf(page), page instanceof IMReadinessFragment);
        assertEquals("2", ((TextView) ReflectionHelpers.getField(page, "tvDTCValue")).getText().toString());
        ListView monitors = ReflectionHelpers.getField(page, "lvImData");
        assertEquals(4, monitors.getAdapter().getCount());
        View misfire = monitors.getAdapter().getView(0, null, monitors);
        assertEquals(app.getString(R.string.im_rediness_Title_3), ((TextView) misfire.findViewById(R.id.tv_im_title)).getText().toString());
        assertEquals(app.getString(R.string.im_value_status_2), ((TextView) misfire.findViewById(R.id.tv_im_value)).getText().toString());

        // laid out at the tablet's size, each value beside its label: VIN, date, stored codes, MIL, voltage, protocol
        main.getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View values = ReflectionHelpers.getField(page, "mainView");
        int[][] labelled = {{R.id.tv_im_readiness_vin, R.string.vin_code}, {R.id.tv_im_readiness_date, R.string.diagnose_report_date},
                {R.id.tv_im_dtc_value, R.string.diag_fault_codes}, {R.id.iv_im_mil_value, R.string.fault_lamp_status},
                {R.id.tv_im_voltage_value, R.string.voltage}, {R.id.tv_im_agreement_value, R.string.im_readiness_protocol}};
        for (int[] pair : labelled) {
            View value = values.findViewById(pair[0]);
            TextView label = (TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0);
            assertEquals(app.getString(pair[1]), label.getText().toString());
            assertApart(label, value);
        }
        assertEquals("ISO 15765-4 CAN", ((TextView) values.findViewById(R.id.tv_im_agreement_value)).getText().toString());

        // its printed report (the report dialog's answer) words each monitor's status: the misfire monitor at status 3
        java.util.List<BasicAITHDIMData> read = ReflectionHelpers.getField(page, "imDataList");
        assertEquals("3", read.get(4).getCurrNo());
        read.get(4).setTitle("3");
        ((IMReadinessFragment) page).onSelectReportFormatBack();
        Intent report = shadowOf(app).getNextStartedActivity();
        while (report != null && !new ComponentName(app, ReportShowActivity.class).equals(report.getComponent())) {
            report = shadowOf(app).getNextStartedActivity();
        }
        java.util.List<BasicSystemStatusBean> printed = (java.util.List<BasicSystemStatusBean>) report.getSerializableExtra("IMReadiness");
        assertEquals(app.getString(R.string.im_value_status_3), printed.get(4).getSystemType());

        // the new UI's Detail shows the detail page in its place, whose start ends the engine's check: the session's
        // screen closes, and neither page still listens for the session's dialog dismissal
        int before = dismissReceivers() - 1;
        Properties config = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");
        config.setProperty("isIMNewUI", "true");
        try {
            ((IMReadinessFragment) page).rightBottomClickEvent(1, null);
            waitFor(screen::isDestroyed);
        } finally {
            config.remove("isIMNewUI");
        }
        assertTrue(screen.isDestroyed() && ((DiagnoseActivity) screen).getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof IMReadinessDetailFragment));
        assertEquals(before, dismissReceivers());
    }

    /**
     * Job 3, the vehicle's repair records: the cloud's store of crash reports answers with an error and the cloud
     * holds no report of the vehicle: the page asks for the newest reports, ends its wait and says there are none.
     */
    @Test
    @DeviceRunner.Bits32
    public void theRepairRecordsOfAVehicleWithoutReportsEndTheirWait() throws Exception {
        java.util.List<String> asked = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            byte[] body = "{\"code\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/crash") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        cloud.start();
        try {
            // the address list is opened once per process; each test has its own application
            ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
            ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
            ConfigInfoDao addresses = new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao();
            String host = "http://127.0.0.1:" + cloud.getAddress().getPort();
            addresses.insert(new ConfigInfo(null, "get_cloud_history_list_crash", host + "/crash"));
            addresses.insert(new ConfigInfo(null, "get_cloud_history_list", host + "/list"));
            helper.close();

            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
            HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
            assertTrue(home.findViewById(R.id.ll_auto_scan).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            DiagnoseActivity screen = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
            waitFor(() -> shown(screen) instanceof VehiclesInfoFragment);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out; the 800 ms click guard
            View records = ((View) ReflectionHelpers.getField(shown(screen), "mainView")).findViewById(R.id.btn_repair_record);
            assertOnScreen(records);
            assertTrue(records.performClick());
            waitFor(() -> asked.contains("/list") && !LoadDialog.isShow());
            assertTrue(String.valueOf(shown(screen)), shown(screen) instanceof RepariRecordFragment);
            assertEquals(java.util.Arrays.asList("/crash", "/list"), asked);
            assertFalse(LoadDialog.isShow());
            assertOnScreen(((View) ReflectionHelpers.getField(shown(screen), "mainView")).findViewById(R.id.view_no_record_tip));
        } finally {
            cloud.stop(0);
            ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
        }
    }

    private int dismissReceivers() {
        java.util.List<?> receivers = ((java.util.Map<String, java.util.List<?>>) ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(app), "mActions")).get("android.intent.action.DIALOG_DISMISS");
        return receivers == null ? 0 : receivers.size();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the VCI's edge checks (connector reset, download mode) take a few seconds on their own thread
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static Fragment shown(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }
}
