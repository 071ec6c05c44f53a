package com.renvenix.x431pro.activity.diagnose;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evnodex.module.report.utils.TCarReportUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.wifi.DPUWiFiManager;
import com.renvenix.standin.ReportCloudServer;
import com.renvenix.standin.diagnose.ConnectorStandIn;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.VehicleIconAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckFragment;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.SelectAIVehiclesInfoDialog;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * From the home screen's diagnose tile into the car icon screen (inside MainActivity), against the VCI on this
 * machine (the connector stand-in, over Wi-Fi) and the engine (the simulated vehicle behind DiagnoseService):
 * job 1 a make and version start a session, job 2 a typed VIN, job 9 the OBD pin check tab, job 11 the session's report.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class CarIconActivityTest {

    private static final String SERIAL = "98927001";
    private Application app;
    private ConnectorStandIn connector;
    private HttpServer cloud;

    @Before
    public void installTheSoftwareAndTheVci() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DiagnoseActivity casts blankj's app (AppUtils.getApp()): an earlier test's, maybe a 64-bit one, unless set
        Utils.init(app);
        // the package database on this test's storage, before the install below: PathUtils keeps an earlier test's root
        // (a hosted DiagnoseActivity's onDestroy resets it), and a DBManager made earlier may lie on another one
        PathUtils.resetRootPath();
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        // no diagnosis runs yet (an earlier test's session leaves its flag and type set: the tile would bring it back),
        // and no click of an earlier test's clock counts
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.put("serialNo", SERIAL);
        prefs.put("carSerialNo", SERIAL);
        install("DEMO", null);
        install("AUTOSEARCH", "ECUAID.CFG");
        try (FileWriter funPara = new FileWriter(new File(PathUtils.getVehiclesPath(app, SERIAL), "AUTOSEARCH/V10.00/FunPara.so"))) {
            funPara.write("READ_INFO\nVOLTAGE_BPS\n");
        }
        CarIconUtils.getInstance(app).update(SERIAL, true);
        connector = new ConnectorStandIn(0, "V1.23.001", "V11.02.015", 12560);
        prefs.put("link_mode_wifi_switch_for_simulate", true);
        prefs.put("dpu_wifi_address", "127.0.0.1");
        prefs.put("dpu_wifi_port", connector.port());
        // the engine's local (Unix) socket can't be bound on the test JVM
        DeviceFactoryManager.getInstance().setIsNeedCheckLocalServerSocket(false);
        // A click on a make records it among the recent ones on an RxJava thread (CarIconChildFragment, first commit)
        // while the icon cache may be reloading; its NullPointerException has no error handler there, and the app's
        // crash handler would end the test JVM. The job doesn't depend on that bookkeeping.
        RxJavaPlugins.setErrorHandler(error -> { });
        // the vendor's software list (the battery pack tab asks it) on this machine: no software bought
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/", exchange -> {
            byte[] body = "{\"success\":true,\"result\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cloud.start();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + cloud.getAddress().getPort());
    }

    @After
    public void closeTheLink() throws Exception {
        DeviceFactoryManager.getInstance().closeCurrentDevice();
        connector.close();
        System.clearProperty("vendor.hosts.url");
        RxJavaPlugins.setErrorHandler(null);
        cloud.stop(0);
        MainActivity.setDiagFlag(false);
        DiagnoseConstants.driviceConnStatus = false;
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        if (report != null) report.stop();
        // the connector set here is JVM-wide (PreferencesManager): later tests start without it and its software
        PreferencesManager.getInstance(app).remove("carSerialNo");
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
    }

    /** Job 1: the diagnose tile, a make on the grid, its version: the VCI is linked and the engine's menu shown. */
    @Test
    @DeviceRunner.Bits32
    public void theDiagnoseTileLeadsThroughMakeAndVersionToTheEnginesMenu() throws Exception {
        DiagnoseActivity screen = linkedSession();
        assertTrue(DeviceFactoryManager.getInstance().getCurrentDevice() instanceof DPUWiFiManager);
        assertEquals("V10.00", screen.getDiagnoseRunningInfo().getSoftVersion());
        assertTrue(String.valueOf(shown(screen)), shown(screen) instanceof MenuListFragment);
        // six entries, two a row on the landscape tablet
        assertEquals(3, ((ListView) screen.findViewById(R.id.gridview_menu)).getAdapter().getCount());
    }

    /**
     * Job 11: in that linked session the live data page's Report, the report dialog filled (vehicle confirmed, more
     * information skipped): the report is saved (its row) and uploaded to the report cloud (the stand-in on this
     * machine), then the saved report opens with the cloud's address.
     */
    @Test
    @DeviceRunner.Bits32
    public void theLiveDataReportOfALinkedSessionIsSavedAndUploaded() throws Exception {
        report = new ReportCloudServer();
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(TCarReportUtils.class, "instance", null);
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao()
                .insert(new ConfigInfo(null, "upload_cloud_diagnose_data", report.url("upload_cloud_diagnose_data")));
        helper.close();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DiagnoseActivity screen = linkedSession();
        ListView menu = screen.findViewById(R.id.gridview_menu);
        menu.getAdapter().getView(1, null, menu).findViewById(R.id.ll_menu_first).performClick(); // live data: third entry, second row
        waitFor(() -> !(shown(screen) instanceof MenuListFragment) && first(shown(screen).getView(), ListView.class) != null);
        first(shown(screen).getView(), ListView.class).setItemChecked(0, true);
        List<Button> buttons = new ArrayList<>();
        collect(shown(screen).getView(), buttons);
        buttons.get(buttons.size() - 1).performClick();
        waitFor(() -> shown(screen) instanceof DataStreamShowFragment);
        assertTrue(String.valueOf(shown(screen)), shown(screen) instanceof DataStreamShowFragment);

        View reportButton = screen.getBottomRightViewByText(screen.getString(R.string.btn_report));
        assertTrue(reportButton.isEnabled()); // a local session (status 3), not a remote one
        reportButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // vehicle: confirm
        shadowOf(Looper.getMainLooper()).idle();
        // more information: skip (its content may carry another view of that id; the dialog's own button is the one set)
        assertTrue(withListener(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button2).performClick());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = startedFrom(main, screen)) != null);

        assertEquals(OfflineReportActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, report.getReports().size());
        JSONObject made = report.getReports().get(0);
        assertEquals(SERIAL, made.getString("serial_number"));
        assertEquals(2, report.getPackages(made.getString("rec_date")).size()); // the vehicle, then the live data
        PrinterBean saved = DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().load(next[0].getLongExtra("id", -1));
        assertEquals(made.getString("report_url"), saved.getReportUrl());
        assertEquals("2", saved.getReportType()); // a live data report
    }

    private static Intent startedFrom(Activity... screens) {
        for (Activity a : screens) {
            Intent sent = shadowOf(a).getNextStartedActivity();
            if (sent != null) return sent;
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MainActivity main;
    private ReportCloudServer report;

    /** Job 1's way: the diagnose tile, DEMO on the grid, its version: the engine's menu with the VCI linked. */
    private DiagnoseActivity linkedSession() throws Exception {
        main = home();
        CarIconActivity icons = carIcons(main);
        // the icon lists' cache (a click records the make among the recent ones in it) is loaded off the main thread
        waitFor(() -> ReflectionHelpers.getField(CarIconManager.getInstance(icons), "dataLists") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the window lays the grid out
        RecyclerView grid = allTabGrid(icons);
        VehicleIconAdapter adapter = (VehicleIconAdapter) grid.getAdapter();
        View demo = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            if ("DEMO".equals(adapter.getData().get(position).getSoftPackageId())) demo = grid.getChildAt(i);
        }
        assertTrue(demo != null);
        assertOnScreen(tabTitle(icons, 1), demo.findViewById(R.id.tv_name)); // the "All" tab and the make's name
        assertTrue(demo.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DiagnoseActivity screen = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(shown(screen) instanceof SelectSoftVersionFragment);
        ListView versions = (ListView) shown(screen).getView();
        assertEquals(1, versions.getAdapter().getCount());
        versions.performItemClick(versions.getAdapter().getView(0, null, versions), 0, 0);

        noLayoutPass(main);
        waitFor(() -> shown(screen) instanceof MenuListFragment);
        return screen;
    }

    /** Job 1's grid: a long press on a make merged into a package folder that has no record names that package. */
    @Test
    @DeviceRunner.Bits32
    public void aLongPressOnAMergedMakeWhoseParentHasNoRecordNamesTheParent() throws Exception {
        RecyclerView grid = allTabGrid(carIcons(home()));
        for (int i = 0; i < grid.getChildCount(); i++) {
            CarIcon icon = ((VehicleIconAdapter) grid.getAdapter()).getData().get(grid.getChildAdapterPosition(grid.getChildAt(i)));
            if (!"DEMO".equals(icon.getSoftPackageId())) continue;
            String path = icon.getVehiclePath(); // the icon lists are kept for later tests
            icon.setVehiclePath(new File(new File(path).getParentFile(), "MERGED").getPath());
            try {
                assertTrue(grid.getChildAt(i).performLongClick());
            } finally {
                icon.setVehiclePath(path);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertOnScreen(tip);
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("MERGED"));
    }

    /** Job 2: on the VIN page a typed VIN that is no VIN is refused; a VIN goes to the vehicle search with it. */
    @Test
    @DeviceRunner.Bits32
    public void aTypedVinIsRefusedUnlessValidAndThenStartsTheVehicleSearch() throws Exception {
        MainActivity main = home();
        CarIconActivity icons = carIcons(main);
        View page = showTab(icons, tab(icons, CarIconVinChildeFragment.class));
        assertOnScreen(page.findViewById(R.id.img_vinscan_input), page.findViewById(R.id.img_vinscan_obd));
        page.findViewById(R.id.img_vinscan_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment input = icons.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertTrue(String.valueOf(input), input instanceof InputVinFragment);
        EditText vin = first(input.getView(), EditText.class);
        Button ok = button(input.getView(), app.getString(R.string.vin_input));

        vin.setText("LSVAM4187C218443");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.diag_vin_invalid), lastToast());
        assertSame(icons, main.getLocalActivityManager().getCurrentActivity());

        vin.setText("LSVAM4187C2184432");
        ok.performClick();
        Activity screen = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(screen), screen instanceof DiagnoseActivity);
        assertEquals("LSVAM4187C2184432", DiagnoseConstants.VIN_CODE);
        Intent search = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("VIN_START_DIAG".equals(sent.getAction())) search = sent;
        }
        assertEquals("AUTOSEARCH", search.getStringExtra("softPackageid"));
    }

    /** Job 2, a VIN whose vehicle search lists the vehicle twice, once without a software: confirmed, the software starts. */
    @Test
    @DeviceRunner.Bits32
    public void aVehicleListedAgainWithoutSoftwareStillStartsItsSoftware() throws Exception {
        CarIconActivity icons = carIcons(home());
        ArrayList<AutoCodeBean> vehicles = new ArrayList<>();
        for (String[] codeAndYear : new String[][] {{"DEMO", "2010"}, {"", "2010"}, {"DEMO2", "2011"}}) {
            AutoCodeBean vehicle = new AutoCodeBean();
            vehicle.setCarBrand("Demo");
            vehicle.setCarModel("D1");
            vehicle.setYear(codeAndYear[1]);
            vehicle.setAutoCode(codeAndYear[0]);
            vehicles.add(vehicle);
        }
        Bundle found = new Bundle(); // as the vehicle search hands it to CloudTools
        found.putString("vin", "LSVAM4187C2184432");
        found.putString("carBrand", "Demo");
        found.putString("market_car_model", "D1");
        found.putString("year", "2010");
        found.putParcelableArrayList("vehicles_list", vehicles);
        String[] started = new String[1];
        SelectAIVehiclesInfoDialog dialog = new SelectAIVehiclesInfoDialog(icons, found) {
            @Override public void onConfirmClick(String packageID) { started[0] = packageID; }
            @Override public void onCancelClick() { }
        };
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_spinner_year).performClick(); // the year is picked from its list
        shadowOf(Looper.getMainLooper()).idle();
        ListView years = ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "spinner"), "listview");
        assertOnScreen(years.getChildAt(0));
        assertEquals("2010", ((TextView) years.getChildAt(0)).getText().toString());
        years.performItemClick(years.getChildAt(0), 0, 0);
        View confirm = dialog.findViewById(R.id.btn_select_confirm);
        assertOnScreen(confirm);
        confirm.performClick();
        assertEquals("DEMO", started[0]);
    }

    /** Job 9: the OBD pin check tab's start runs the vehicle search software in its pin-check mode on the linked VCI. */
    @Test
    @DeviceRunner.Bits32
    public void thePinCheckTabStartsThePinCheckOfTheVehicleSearchSoftware() throws Exception {
        MainActivity main = home();
        CarIconActivity icons = carIcons(main);
        assertTrue(tab(icons, OBDPinCheckFragment.class) != null);
        showTab(icons, tab(icons, OBDPinCheckFragment.class));
        // the start button of the tab's page (OBDPinCheckUtils builds the page the tab shows)
        Button start = ReflectionHelpers.getField(OBDPinCheckUtils.getInstance(), "btn_start_diagnose");
        assertOnScreen(start);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(screen), screen instanceof DiagnoseActivity);
        assertTrue(DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.OBD_PIN_CHECK));
        assertEquals("{FunType=10}", DiagnoseConstants.DIAG_AutoSearchSetArgs);
        assertEquals("10", DiagnoseConstants.DIAG_INPUT_TYPE);
        assertEquals("AUTOSEARCH", ((DiagnoseActivity) screen).getDiagnoseRunningInfo().getSoftPackageid());
        // the pin check runs on the linked VCI (the engine, lacking pin pages, shows its menu)
        noLayoutPass(main);
        waitFor(() -> shown((DiagnoseActivity) screen) instanceof MenuListFragment);
        assertTrue(DeviceFactoryManager.getInstance().getCurrentDevice() instanceof DPUWiFiManager);
    }

    /**
     * The session's screens are kept out of the layout pass: BaseActivity's base layouts are still flat placeholders
     * (its head and bottom views get RelativeLayout parameters inside LinearLayouts), as DiagnoseActivityTest does.
     */
    private static void noLayoutPass(MainActivity main) {
        ((ViewGroup) main.getWindow().getDecorView().findViewById(android.R.id.content)).setVisibility(View.GONE);
    }

    private void install(String packageId, String extraFile) throws Exception {
        File version = new File(PathUtils.getVehiclesPath(app, SERIAL), packageId + "/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        if (extraFile != null) new File(version, extraFile).createNewFile();
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(home.findViewById(R.id.ll_scan).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The car icon screen the tile opened, once the "All" tab's grid is filled (off the main thread). */
    private static CarIconActivity carIcons(MainActivity main) throws Exception {
        Activity icons = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(icons), icons instanceof CarIconActivity);
        waitFor(() -> allTabGrid((CarIconActivity) icons) != null && allTabGrid((CarIconActivity) icons).getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out in the window
        return (CarIconActivity) icons;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the VCI's edge checks (connector reset, download mode) take a few seconds on their own thread
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(CarIconActivity icons, Class<T> type) {
        for (Fragment f : icons.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof CarIconFragmentForAllNew)) continue;
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab) && tab.getView() != null
                        && (type != CarIconChildFragment.class || tab.getArguments().getInt("index") == 1)) {
                    return (T) tab;
                }
            }
        }
        return null;
    }

    /** The tab of that page chosen as a user taps it: the page laid out in the window. */
    private static View showTab(CarIconActivity icons, Fragment page) {
        androidx.viewpager.widget.ViewPager pager = ReflectionHelpers.getField(allFragment(icons), "mViewPager");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i) == page) {
                View title = tabTitle(icons, i);
                assertOnScreen(title);
                ((View) title.getParent().getParent()).performClick(); // the tab around its title
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the tap's smooth scroll moves as the window draws (computeScroll), which the test's window doesn't: its last step
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page.getView();
    }

    private static Fragment allFragment(CarIconActivity icons) {
        for (Fragment f : icons.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarIconFragmentForAllNew) return f;
        }
        return null;
    }

    private static View tabTitle(CarIconActivity icons, int index) {
        com.google.android.material.tabs.TabLayout tabs = ReflectionHelpers.getField(allFragment(icons), "mTabLayout");
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_tab);
    }

    private static RecyclerView allTabGrid(CarIconActivity icons) {
        CarIconChildFragment all = tab(icons, CarIconChildFragment.class);
        return all == null ? null : first(all.getView(), RecyclerView.class);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static View withListener(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withListener(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static Button button(View view, String text) {
        List<Button> all = new ArrayList<>();
        collect(view, all);
        for (Button b : all) {
            if (text.contentEquals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    private static void collect(View view, List<Button> out) {
        if (view instanceof Button) out.add((Button) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }

    private static Fragment shown(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }
}
