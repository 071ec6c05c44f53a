package com.evnodex.module.report.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elvatro.DeviceRunner;
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.model.PrinterBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.base.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

/**
 * Reports job 6 (saved report view): a report the report build saved (PrinterBean row) opens,
 * by its id as the report build hands it on, in the bundled report page, and the page gets the
 * report's vehicle and fault codes. The report time is kept as the report build keeps it.
 */
@RunWith(DeviceRunner.class)
public class OfflineReportActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void showsTheSavedReportInTheReportPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrintDaoManager.class, "instance", null); // made on an earlier test's database
        PrinterBean report = new PrinterBean();
        report.setReportType("0");
        report.setSoftPackageId("EOBD");
        report.setMake("VOLKSWAGEN");
        report.setVin("LSVAU2180N2183294");
        report.setReportTime(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()))); // as the report build keeps it
        report.setJson("[{\"vin\":\"LSVAU2180N2183294\",\"diagnose_data\":[{\"title\":\"Engine\",\"dtcs\":[{\"code\":\"P0300\",\"fault_description\":\"Misfire\",\"status\":\"Current\"}]}]}]");
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(report);

        Intent intent = new Intent(app, OfflineReportActivity.class);
        intent.putExtra("id", report.getId());
        ActivityController<OfflineReportActivity> controller = Robolectric.buildActivity(OfflineReportActivity.class, intent);
        OfflineReportActivity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        String url = "file:////android_asset/report_with_technician_info/DiagnosticReport3.html"; // outside China
        assertEquals(url, shadow.getLastLoadedUrl());
        try (InputStream in = app.getAssets().open("report_with_technician_info/DiagnosticReport3.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("function initViews"));
        }
        shadow.getWebViewClient().onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("initViews(") && js.contains("LSVAU2180N2183294") && js.contains("P0300") && js.contains("Misfire"));
        controller.pause().stop().destroy(); // its receivers and the page go with it
    }
}
