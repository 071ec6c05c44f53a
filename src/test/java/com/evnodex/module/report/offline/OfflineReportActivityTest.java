package com.evnodex.module.report.offline;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.elvatro.DeviceRunner;
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.model.PrinterBean;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.PdfSaveUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.base.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reports job 6 (saved report view): a report the report build saved (PrinterBean row) opens,
 * by its id as the report build hands it on, in the bundled report page, and the page gets the
 * report's vehicle and fault codes; the page area is on screen. The report time is kept as the report build keeps it. Once loaded, the
 * report is saved as a PDF.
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
        OfflineReportActivity screen = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = screen.findViewById(R.id.webview);
        // Robolectric's WebView takes no size (the browser engine measures it): the page area that holds it is on screen
        assertOnScreen((View) page.getParent());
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

    /**
     * Job 6 with a work order (expand3) that has no company name and a remark with double quotes: the page
     * still gets its data, the remark without the quotes that would break the page's JSON.
     */
    @Test
    @DeviceRunner.Bits32
    public void aWorkOrderWithoutCompanyNameAndAQuotedRemarkReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrintDaoManager.class, "instance", null);
        PrinterBean report = new PrinterBean();
        report.setReportType("0");
        report.setSoftPackageId("EOBD");
        report.setVin("LSVAU2180N2183294");
        report.setReportTime(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
        report.setJson("[]");
        report.setExpand3("{\"tester\":\"Tom\",\"remarks\":\"Check \\\"A\\\" pillar\"}");
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(report);
        ActivityController<OfflineReportActivity> controller = Robolectric.buildActivity(OfflineReportActivity.class,
                new Intent(app, OfflineReportActivity.class).putExtra("id", report.getId()));
        OfflineReportActivity screen = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("initViews(") && js.contains("Tom") && js.contains("Check A pillar"));
        controller.pause().stop().destroy();
    }

    /**
     * Job 6, save as PDF: once the report page has loaded, the saved report is written as a PDF; asked for the
     * repair stage (pre-repair), the report goes to ReportIntentService, which writes the PDF at the report's path.
     */
    @Test
    @DeviceRunner.Bits32
    public void theLoadedReportIsSavedAsPdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrintDaoManager.class, "instance", null);
        PrinterBean report = new PrinterBean();
        report.setReportType("0");
        report.setSoftPackageId("EOBD");
        report.setSn("98927001");
        report.setMake("VOLKSWAGEN");
        report.setVin("WVWZZZ1KZAW000011");
        report.setReportTime(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
        report.setJson("[{\"system\":\"Engine\",\"dtcs\":[{\"code\":\"P0300\",\"fault_description\":\"Misfire\",\"status\":\"Current\"}]}]");
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(report);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000); // the tablet's free space
        ActivityController<OfflineReportActivity> controller = Robolectric.buildActivity(OfflineReportActivity.class,
                new Intent(app, OfflineReportActivity.class).putExtra("id", report.getId()));
        OfflineReportActivity screen = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = screen.findViewById(R.id.webview);
        // Robolectric's WebView takes no size (the browser engine measures it): the page area that holds it is on screen
        assertOnScreen((View) page.getParent());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the page has loaded
        ArrayList<View> stage = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(stage, app.getString(R.string.pre_repair), View.FIND_VIEWS_WITH_TEXT);
        stage.get(0).performClick();
        Intent save = null;
        for (int i = 0; i < 100 && save == null; i++) { // the report is read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (ReportIntentService.class.getName().equals(started.getComponent().getClassName())) save = started;
            }
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader(); // the fonts are read as res/raw/… (ReportIntentServiceTest)
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{new File("001_com/src/main").toURI().toURL()}, loader));
        try {
            Robolectric.buildIntentService(ReportIntentService.class, save).create().handleIntent();
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
        }
        controller.pause().stop().destroy();

        PdfReader pdf = new PdfReader(PdfSaveUtils.getPath(report.getId()));
        String text = new PdfTextExtractor(pdf).getTextFromPage(1);
        pdf.close();
        assertTrue(text, text.contains("WVWZZZ1KZAW000011") && text.contains("P0300"));
    }

    /**
     * Job 6, save as PDF, a report of two systems (one with a fault code, one without): the report handed to the
     * report service lists each system once.
     */
    @Test
    @DeviceRunner.Bits32
    public void eachSystemOfTheSavedReportIsListedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrintDaoManager.class, "instance", null);
        PrinterBean report = new PrinterBean();
        report.setReportType("0");
        report.setSoftPackageId("EOBD");
        report.setVin("WVWZZZ1KZAW000011");
        report.setReportTime(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
        report.setJson("[{\"system\":\"Engine\",\"dtcs\":[{\"code\":\"P0300\",\"fault_description\":\"Misfire\",\"status\":\"Current\"}]},"
                + "{\"system\":\"ABS\",\"dtcs\":[]}]");
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(report);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ActivityController<OfflineReportActivity> controller = Robolectric.buildActivity(OfflineReportActivity.class,
                new Intent(app, OfflineReportActivity.class).putExtra("id", report.getId()));
        OfflineReportActivity screen = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = screen.findViewById(R.id.webview);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        ArrayList<View> stage = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(stage, app.getString(R.string.pre_repair), View.FIND_VIEWS_WITH_TEXT);
        stage.get(0).performClick();
        Intent save = null;
        for (int i = 0; i < 100 && save == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (ReportIntentService.class.getName().equals(started.getComponent().getClassName())) save = started;
            }
        }
        controller.pause().stop().destroy();

        ArrayList<String> systems = new ArrayList<>();
        for (BasicSystemStatusBean system : ((DiagReportOrHistoryInfo) save.getSerializableExtra("fault_code_report_content")).getSystemStateBeanList()) {
            systems.add(system.getSystemName());
        }
        assertEquals(Arrays.asList("Engine", "ABS"), systems);
    }
}
