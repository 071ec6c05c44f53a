package com.evnodex.module.report.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.dao.PrinterBeanDao;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.google.gson.Gson;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackBasicInfoBean;
import com.renvenix.standin.ReportCloudServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Reports job 5, battery report: in a diagnosis session, a battery page's report (as
 * BMSPackInfoFragment.generateReport makes it) asks for the VIN, sends the battery pack to the
 * report cloud (a stand-in on this machine through the setting vendor.hosts.url), keeps the report
 * with the address the cloud gives and opens it.
 */
@RunWith(DeviceRunner.class)
public class BMSReportUtilsTest {
    private ReportCloudServer cloud;

    @After
    public void stop() {
        System.clearProperty("vendor.hosts.url");
        if (cloud != null) cloud.stop();
    }

    @Test
    @DeviceRunner.Bits32
    public void theBatteryReportIsUploadedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        cloud = new ReportCloudServer();
        System.setProperty("vendor.hosts.url", cloud.base());
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null); // opened once per process
        DiagnoseActivity screen = TCarReportUtilsTest.startSession();

        BatteryPackBasicInfoBean pack = new BatteryPackBasicInfoBean();
        pack.setTitle("Battery pack");
        BMSReportUtils reportUtils = new BMSReportUtils(screen);
        reportUtils.setBMSData(pack);
        reportUtils.generateReport(BMSReportUtils.BMS_TYPE_BASE_INFO, "[]", new Gson().toJson(pack));
        Dialog vinDialog = ShadowDialog.getLatestDialog();
        ((EditText) vinDialog.findViewById(R.id.edit_vin)).setText("LSVAU2180N2183294");
        vinDialog.findViewById(R.id.btn_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            TCarReportUtilsTest.idle();
            Thread.sleep(50);
            next = shadowOf(screen).getNextStartedActivity();
        }

        assertNotNull("no screen started after the upload", next);
        assertEquals(OfflineReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, cloud.getBatteryReports().size());
        JSONObject sent = cloud.getBatteryReports().get(0);
        assertEquals("/Home/energy_records/packages", sent.getString("path"));
        assertEquals("LSVAU2180N2183294", sent.getJSONObject("body").getString("vin"));
        PrinterBean saved = DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().load(next.getLongExtra("id", -1));
        assertEquals(cloud.base() + "/report/B1", saved.getReportUrl());
        assertEquals("15", saved.getReportType()); // a battery report
    }

    /** The next battery report cannot be sent: its saved row has no cloud address, not the previous report's. */
    @Test
    @DeviceRunner.Bits32
    public void aReportNotUploadedKeepsNoEarlierAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        cloud = new ReportCloudServer();
        System.setProperty("vendor.hosts.url", cloud.base());
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        DiagnoseActivity screen = TCarReportUtilsTest.startSession();
        BatteryPackBasicInfoBean pack = new BatteryPackBasicInfoBean();
        pack.setTitle("Battery pack");
        BMSReportUtils reportUtils = new BMSReportUtils(screen);
        reportUtils.setBMSData(pack);
        PrinterBeanDao rows = DBManager.getInstance(app).getDaoSession().getPrinterBeanDao();

        for (int report = 1; report <= 2; report++) {
            if (report == 2) cloud.stop(); // the second one cannot be sent
            long before = rows.count();
            reportUtils.generateReport(BMSReportUtils.BMS_TYPE_BASE_INFO, "[]", new Gson().toJson(pack));
            Dialog vinDialog = ShadowDialog.getLatestDialog();
            ((EditText) vinDialog.findViewById(R.id.edit_vin)).setText("LSVAU2180N2183294");
            vinDialog.findViewById(R.id.btn_confirm).performClick();
            for (int i = 0; i < 100 && rows.count() == before; i++) {
                TCarReportUtilsTest.idle();
                Thread.sleep(50);
            }
            assertEquals("no report saved", before + 1, rows.count());
        }

        List<PrinterBean> saved = rows.queryBuilder().orderDesc(PrinterBeanDao.Properties.Id).list();
        assertEquals(cloud.base() + "/report/B1", saved.get(1).getReportUrl());
        assertEquals("15", saved.get(0).getReportType());
        assertNull(saved.get(0).getReportUrl());
    }

    /** With no car info in the session (as after an auto search starts), the battery report is still sent, kept and opened. */
    @Test
    @DeviceRunner.Bits32
    public void aReportWithoutCarInfoIsUploadedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        cloud = new ReportCloudServer();
        System.setProperty("vendor.hosts.url", cloud.base());
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        DiagnoseActivity screen = TCarReportUtilsTest.startSession();
        ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "mDiagCarInfo", null);

        BatteryPackBasicInfoBean pack = new BatteryPackBasicInfoBean();
        pack.setTitle("Battery pack");
        BMSReportUtils reportUtils = new BMSReportUtils(screen);
        reportUtils.setBMSData(pack);
        reportUtils.generateReport(BMSReportUtils.BMS_TYPE_BASE_INFO, "[]", new Gson().toJson(pack));
        Dialog vinDialog = ShadowDialog.getLatestDialog();
        ((EditText) vinDialog.findViewById(R.id.edit_vin)).setText("LSVAU2180N2183294");
        vinDialog.findViewById(R.id.btn_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            TCarReportUtilsTest.idle();
            Thread.sleep(50);
            next = shadowOf(screen).getNextStartedActivity();
        }

        assertNotNull("no screen started after the upload", next);
        assertEquals(OfflineReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, cloud.getBatteryReports().size());
        PrinterBean saved = DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().load(next.getLongExtra("id", -1));
        assertEquals(cloud.base() + "/report/B1", saved.getReportUrl());
        assertEquals("15", saved.getReportType());
    }
}
