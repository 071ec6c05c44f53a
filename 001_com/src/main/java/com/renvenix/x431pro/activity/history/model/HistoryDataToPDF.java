/*
 * Turns one saved diagnosis history record into a PDF report through a background service, then
 * reports the outcome to a caller's callback. createPdfFile reuses an existing PDF named after the
 * vehicle id and refuses when free storage is below 3 percent. Otherwise it registers a result
 * receiver, waits for the watermark setup callback, builds the report data with getReportInfo and
 * starts the save service. The receiver later dismisses the wait dialog and calls onSuccess or
 * onFailure. The context, file name and callback are fields shared by both halves, and destory
 * unregisters the receiver.
 */
package com.renvenix.x431pro.activity.history.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.WaterMarkUtil;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.io.File;

/**
 * 类名: HistoryDataToPDF
 * 功能：诊断历史中的报告处理类
 */
public class HistoryDataToPDF {


    private Context mContext;

    /**
     * Full path of the PDF for the current request; set before the service starts and read again
     * by the receiver, so a new createPdfFile call changes what a pending result reports.
     */
    private String pdfFileName;

    /**
     * Overwritten by each createPdfFile call; the receiver reports to whichever callback was set
     * last.
     */
    private ICreatePdfCallBack iCreatePdfCallBack;

    private DiagReportOrHistoryInfo reportInfo;

    /**
     * Used as a directory prefix: file names are appended to it with no separator added.
     */
    private final static String logoFilePath = FileConstant.SELECT_DIAG_HISTORY_PDF_TEMP_PATH;

    public HistoryDataToPDF() {
    }

    public void createPdfFile(final Activity activity, final VehicleInfo vi, final String dtcJson, final String mEngineSizeInfo,
                              ICreatePdfCallBack iPdfCallBack) {
        mContext = (Context) activity;
        this.iCreatePdfCallBack = iPdfCallBack;
        File file = new File(logoFilePath);
        if (!file.exists()) {
            FileUtils.createFileSafely(file);
        }
        // For a vehicle id of 42 this gives the prefix followed by 42.pdf, so each vehicle maps to
        // one file.
        pdfFileName = logoFilePath + vi.getVehicleId() + ".pdf";
        NLog.i("HistoryPdf", "pdfFileName:" + pdfFileName);
        File pdfFile = new File(pdfFileName);
        // An existing file counts as already generated and is returned at once; no receiver is
        // registered on this path.
        if (pdfFile.exists()) {
            iCreatePdfCallBack.onSuccess(pdfFileName);
            return;
        }
        /**estimate free space of Storage,warn if less than 3%**/
        if (FileUtils.getFreeSDCardPercentage() < 3) {
            NToast.shortToast(mContext, R.string.txt_less_storage_space);
            iCreatePdfCallBack.onFailure(1);
            return;
        }
        // Registered before the service starts so the result broadcast cannot arrive before
        // anything listens.
        registerBroadcastReceiver();
        // The dialog, report data and service start all wait until the watermark setup calls
        // next().
        WaterMarkUtil.initPrint(activity, new WaterMarkUtil.Callback() {
            @Override
            public void next() {
                LoadDialog.show(mContext, mContext.getString(R.string.please_wait), true);
                reportInfo = getReportInfo(vi, dtcJson, mEngineSizeInfo);
                Intent intent = new Intent(mContext, ReportIntentService.class);
                intent.setAction("com.renvenix.report.action_save");
                intent.putExtra("fault_code_report_content", reportInfo);
                intent.putExtra("reprot_type", "pdf");
                mContext.startService(intent);
            }
        });

    }

    /**
     * Copies the vehicle fields into the report object; mileage becomes text formatted by
     * Tools.getInitMileage, the timestamp goes through getTime, and pdfFileName tells the service
     * where to write, so it must already be set.
     */
    private DiagReportOrHistoryInfo getReportInfo(VehicleInfo vi, String dtcJson, String mEngineSizeInfo) {
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        info.setTitle(mContext.getString(R.string.print_automobile_fault_diagnosis_test_report));
        info.setDiagnoseReportPlatenumber(vi.getLicenseNumber());
        info.setStrCarYear(vi.getYear());
        info.setStrcarType(vi.getMark());
        info.setStrCarMode(vi.getModel());
        info.setStrCarVin(vi.getVIN());
        info.setStrODO(Tools.getInitMileage(mContext, vi.getMileage() + "", true));
        info.setStrEngineSize(mEngineSizeInfo);
        info.setStrTime(getTime(vi.getTimeStamp()));
        info.setStrSoftVer(vi.getVehicleSoftVersion());
        info.setStrApkVer(vi.getDiagSoftVersion());
        info.setStrPath(vi.getMenuPath());
        info.setHistory_detail_json(dtcJson);
        info.setPdfFileName(pdfFileName);
        info.setType(4385);
        return info;
    }

    /**
     * For the USA project, rewrites a "Y-M-D time" string as "M/D/Y time" by splitting on spaces
     * and then on dashes. Any other layout, or null, throws inside the try, and the input comes
     * back unchanged because it is reassigned only after every part has been read.
     */
    private String getTime(String formatTime) {
        try {
            if (Tools.isUSAProject(mContext)) {
                String[] ss = formatTime.split(" ");
                String[] split = ss[0].split("-");
                formatTime = split[1] + "/" + split[2] + "/" + split[0] + " " + ss[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.report.action_result");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * The receiver is registered only when the service was started, so unregistering after a
     * cached or low-storage return throws; the catch absorbs that.
     */
    public void destory() {
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.toString();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && iCreatePdfCallBack != null) {
                if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                    String reportType = intent
                            .getStringExtra("reprot_type");
                    // Broadcasts with any other report type are ignored and leave the dialog
                    // showing.
                    if (!"txt".equals(reportType) && !"pdf".equals(reportType)) {
                        return;
                    }
                    LoadDialog.dismiss(mContext);
                    // A missing save_result extra counts as a failure.
                    boolean lastResult = intent.getBooleanExtra("save_result", false);
                    NLog.d("HistoryPdf", "Report 返回结果 " + lastResult);
                    if (lastResult) {
                        iCreatePdfCallBack.onSuccess(pdfFileName);
                    } else {
                        iCreatePdfCallBack.onFailure(1);
                        NToast.shortToast(mContext,
                                R.string.diagnose_report_create_pdf_file_err);
                    }
                }
            }
        }
    };


    public interface ICreatePdfCallBack {
        public void onSuccess(String pdfFileName);

        public void onFailure(int errorCode);
    }
}
