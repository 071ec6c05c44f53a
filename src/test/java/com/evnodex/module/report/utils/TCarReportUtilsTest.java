package com.evnodex.module.report.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.standin.ReportCloudServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 5 (build, save and upload the diagnosis report): in a diagnosis session, the data
 * stream page's report (what its Report button does), after the report's input steps, builds the
 * report, keeps it (the PrinterBean row), sends its packages to the report cloud (a stand-in on this
 * machine through the address list) and, with the report's address the cloud gives, opens the saved
 * report.
 */
@RunWith(DeviceRunner.class)
public class TCarReportUtilsTest {
    private ReportCloudServer cloud;

    @After
    public void stop() {
        if (cloud != null) cloud.stop();
    }

    @Test
    @DeviceRunner.Bits32
    public void theDataStreamReportIsUploadedAndTheSavedReportOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = reportFromTheDataStreamPage(app);

        assertEquals(OfflineReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, cloud.getReports().size());
        JSONObject report = cloud.getReports().get(0);
        assertEquals("98927001", report.getString("serial_number"));
        String record = report.getString("rec_date");
        assertEquals(2, cloud.getPackages(record).size()); // the vehicle, then the data stream's system
        PrinterBean saved = DBManager.getInstance(app).getDaoSession().getPrinterBeanDao()
                .load(next.getLongExtra("id", -1));
        assertEquals(report.getString("report_url"), saved.getReportUrl());
        assertEquals("2", saved.getReportType()); // a data stream report
    }

    /** The cloud cannot be reached: the report, saved before the upload, still opens, without a cloud address. */
    @Test
    @DeviceRunner.Bits32
    public void withoutTheCloudTheSavedReportStillOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        unreachable = true;
        Intent next = reportFromTheDataStreamPage(app);

        assertEquals(OfflineReportActivity.class.getName(), next.getComponent().getClassName());
        PrinterBean saved = DBManager.getInstance(app).getDaoSession().getPrinterBeanDao()
                .load(next.getLongExtra("id", -1));
        assertEquals("2", saved.getReportType());
        assertTrue(saved.getReportUrl() == null || saved.getReportUrl().isEmpty());
    }

    private boolean unreachable;

    /** A DEMO session's data stream page makes its report; the screen started after the upload. */
    private Intent reportFromTheDataStreamPage(Application app) throws Exception {
        Utils.init(app);
        cloud = new ReportCloudServer();
        // the address list (ConfigDBManager) and the report store are opened once per process
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(TCarReportUtils.class, "instance", null);
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao()
                .insert(new ConfigInfo(null, "upload_cloud_diagnose_data", cloud.url("upload_cloud_diagnose_data")));
        helper.close();
        if (unreachable) cloud.stop();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        DiagnoseActivity screen = startSession();
        menuRow(screen, 1).findViewById(R.id.ll_menu_first).performClick(); // live data (two entries to a row on the tablet)
        idle();
        ListView items = list(shown(screen).getView());
        items.setItemChecked(0, true);
        List<Button> buttons = new ArrayList<>();
        buttons(shown(screen).getView(), buttons);
        buttons.get(buttons.size() - 1).performClick();
        idle();
        assertTrue(shown(screen) instanceof DataStreamShowFragment);

        // What the page's Report button does (DataStreamShowFragment.rightBottomClickEvent, outside
        // China).
        ((DataStreamShowFragment) shown(screen)).showInputReportDialog(0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // vehicle step: confirm
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick(); // more information: skip
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            Thread.sleep(50);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("no screen started after the upload; the cloud has " + cloud.getReports(), next);
        return next;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The app's own start of a diagnosis of an installed package (as DiagnoseActivityTest starts it). */
    static DiagnoseActivity startSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        String serial = "98927001";
        PreferencesManager.getInstance(app).put("serialNo", serial);
        File version = new File(PathUtils.getVehiclesPath(app, serial), "DEMO/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, Tools.gotoDiagnoseByPackageID(caller, "DEMO"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DiagnoseActivity screen = Robolectric.buildActivity(DiagnoseActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        idle();
        // a local session asks before the demo whether it runs without the VCI: yes, without
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
        return screen;
    }

    private static View menuRow(DiagnoseActivity screen, int index) {
        ListView menu = screen.findViewById(R.id.gridview_menu);
        return menu.getAdapter().getView(index, null, menu);
    }

    private static Fragment shown(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    private static void buttons(View view, List<Button> out) {
        if (view instanceof Button) out.add((Button) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
