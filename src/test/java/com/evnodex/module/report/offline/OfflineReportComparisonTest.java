package com.evnodex.module.report.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.model.PrinterBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.base.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Collections;

/**
 * Diagnosis job 5, DTC comparison with a saved report: a report saved with an earlier report of the
 * same vehicle joined to it (type "10", the earlier one in its relation data, as TCarReportUtils
 * saves it when reports were added in the report dialog) opens, by its id, in the comparison page,
 * and the page gets the fault codes of both reports with their repair states.
 */
@RunWith(DeviceRunner.class)
public class OfflineReportComparisonTest {

    @Test
    @DeviceRunner.Bits32
    public void aReportWithAnEarlierOneJoinedOpensInTheComparisonPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ReflectionHelpers.setStaticField(PrintDaoManager.class, "instance", null); // made on an earlier test's database
        PrinterBean before = report("1", 0, "P0300", "Misfire");
        PrinterBean after = report("10", 1, "P0420", "Catalyst efficiency");
        after.setRelationData(GsonUtils.toJson(Collections.singletonList(before)));
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(after);

        Intent intent = new Intent(app, OfflineReportActivity.class);
        intent.putExtra("id", after.getId());
        ActivityController<OfflineReportActivity> controller = Robolectric.buildActivity(OfflineReportActivity.class, intent);
        OfflineReportActivity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        String url = "file:////android_asset/report_with_technician_info/DiagnosticComparse.html";
        assertEquals(url, shadow.getLastLoadedUrl());
        try (InputStream in = app.getAssets().open("report_with_technician_info/DiagnosticComparse.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("function initViews"));
        }
        shadow.getWebViewClient().onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("initViews(") && js.contains("P0300") && js.contains("P0420")
                && js.contains("repairState\\\":0") && js.contains("repairState\\\":1"));
        controller.pause().stop().destroy();
    }

    private static PrinterBean report(String type, int repairState, String code, String text) {
        PrinterBean report = new PrinterBean();
        report.setReportType(type);
        report.setRepairTypeInt(repairState);
        report.setSoftPackageId("DEMO");
        report.setVin("LSVAU2180N2183294");
        report.setReportTime(String.valueOf(System.currentTimeMillis()));
        report.setJson("[{\"vin\":\"LSVAU2180N2183294\",\"diagnose_data\":[{\"title\":\"Engine\",\"dtcs\":[{\"code\":\""
                + code + "\",\"fault_description\":\"" + text + "\",\"status\":\"Current\"}]}]}]");
        return report;
    }
}
