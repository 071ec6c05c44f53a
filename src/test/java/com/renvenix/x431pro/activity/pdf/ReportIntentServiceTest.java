package com.renvenix.x431pro.activity.pdf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.diagnose.adapter.LeftSystemListAdapter;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 4 (the PDF report of a diagnosis): the report service, started as the report screens start it,
 * writes the PDF with the served OpenPDF; the file holds the vehicle's VIN and its fault code, and
 * the service broadcasts the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportIntentServiceTest {

    @Test
    public void faultCodeReportBecomesPdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getCacheDir(), "report.pdf");
        BasicFaultCodeBean code = new BasicFaultCodeBean();
        code.setTitle("P0300");
        code.setContext("Random misfire");
        code.setStatus("Current"); // the engine always gives one (DiagnoseUIDataBusiness: optString)
        BasicSystemStatusBean system = new BasicSystemStatusBean();
        system.setSystemName("Engine");
        system.setSystemFaultCodeBean(new ArrayList<>(List.of(code)));
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        info.setTitle("Diagnosis report");
        info.setStrCarVin("LSVAU2180N2183294");
        info.setType(0);
        // as the report screen (ReportShowFragment.saveReport) hands the systems on: faulty and normal apart
        ArrayList<BasicSystemStatusBean> systems = new ArrayList<>(List.of(system));
        info.setSystemStatusListErr(LeftSystemListAdapter.filterList(systems, LeftSystemListAdapter.ERRORCODE));
        info.setSystemStatusListNormal(LeftSystemListAdapter.filterList(systems, LeftSystemListAdapter.NORMALCODE));
        info.setPdfFileName(pdf.getPath());

        // The report fonts are read as res/raw/… through the class loader, which on a device is the APK's.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(
                new URL[]{new File("001_com/src/main").toURI().toURL()}, loader));
        Intent intent = new Intent(app, ReportIntentService.class).setAction("com.renvenix.report.action_save")
                .putExtra("fault_code_report_content", info).putExtra("reprot_type", "pdf");
        try {
            Robolectric.buildIntentService(ReportIntentService.class, intent).create().handleIntent();
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
        }

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("save_result", false));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(text, text.contains("LSVAU2180N2183294"));
        assertTrue(text, text.contains("P0300"));
    }
}
