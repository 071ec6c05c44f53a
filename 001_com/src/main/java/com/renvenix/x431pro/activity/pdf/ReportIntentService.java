package com.renvenix.x431pro.activity.pdf;

import android.app.IntentService;
import android.content.Intent;

import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Saves a report off the main thread. The request (action com.renvenix.report.action_save) names
 * the kind in "reprot_type": pdf (fault code or, type 4385, history report), txt (text to
 * "filepath"), txt_pdf (text report as PDF), data_stream (the report serialized beforehand),
 * obd_pdf and obd_pdf_adili. The result goes back as com.renvenix.report.action_result with the
 * same "reprot_type" and "save_result".
 */
public class ReportIntentService extends IntentService {

    public static final String ACTION_SAVE = "com.renvenix.report.action_save";
    public static final String ACTION_RESULT = "com.renvenix.report.action_result";

    public ReportIntentService() {
        super("ReportIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_SAVE.equals(intent.getAction())) {
            return;
        }
        String reportType = intent.getStringExtra("reprot_type");
        boolean result = false;
        try {
            result = save(intent, reportType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent resultIntent = new Intent(ACTION_RESULT);
        resultIntent.putExtra("reprot_type", reportType);
        resultIntent.putExtra("save_result", result);
        sendBroadcast(resultIntent);
    }

    private boolean save(Intent intent, String reportType) {
        PDFReportsUtils pdfReportsUtils = new PDFReportsUtils();
        if ("txt".equals(reportType)) {
            return writeText(intent.getStringExtra("filepath"), intent.getStringExtra("txt_content"));
        } else if ("txt_pdf".equals(reportType)) {
            DiagReportOrHistoryInfo info = (DiagReportOrHistoryInfo) intent.getSerializableExtra("txt_content");
            return pdfReportsUtils.createTxtPdf(this, info, intent.getStringExtra("webBitmapPath"));
        } else if ("data_stream".equals(reportType)) {
            DiagReportOrHistoryInfo info = PDFReportsUtils.deSerializationReportInfo(this).blockingFirst();
            String standard = intent.getStringExtra("if_has_standard_value");
            int ifHasStandard = standard == null ? 0 : Integer.parseInt(standard);
            return pdfReportsUtils.createDataStreamReport(this, info, ifHasStandard);
        }
        DiagReportOrHistoryInfo info = (DiagReportOrHistoryInfo) intent.getSerializableExtra("fault_code_report_content");
        if ("pdf".equals(reportType)) {
            if (info != null && info.getType() == 4385) {
                return pdfReportsUtils.createHistoryDetailReport(this, info);
            }
            return pdfReportsUtils.createFaultCodeReport(this, info);
        } else if ("obd_pdf".equals(reportType)) {
            return pdfReportsUtils.createObdTestPdf(this, info);
        } else if ("obd_pdf_adili".equals(reportType)) {
            return pdfReportsUtils.createObdTestAdiliPdf(this, info);
        }
        return false;
    }

    private boolean writeText(String path, String text) {
        if (path == null || text == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
