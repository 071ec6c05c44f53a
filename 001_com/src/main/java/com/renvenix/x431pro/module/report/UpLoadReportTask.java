/*
 * Builds a diagnostic report from the running session and its function list through the shared
 * ReportProduceTool, then either uploads it or stores it in the local report database. The steps
 * are set theme, record functions, set cars, create the report, then clear the tool. Any upload
 * that cannot be made or does not succeed leads to a local save instead, keyed by the report's
 * product serial number.
 */
package com.renvenix.x431pro.module.report;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.LocationInfo;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.module.report.db.ReportDBUtils;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.module.report.model.UpLoadReportResponse;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

public class UpLoadReportTask implements Runnable {

    private DiagnoseRunningInfo runningInfo;
    /**
     * Seconds since the epoch as a string, fixed when the task is constructed rather than when it
     * runs.
     */
    private String diagnoseTime;
    private Context mContext;
    private LocationInfo location;
    private ArrayList<DiagnoseInfo.FuncItem> list;

    public UpLoadReportTask(Context context, DiagnoseRunningInfo runningInfo,
                            ArrayList<DiagnoseInfo.FuncItem> list ) {
        mContext = context;
        this.runningInfo = runningInfo;
        this.list = list;
        // Integer division drops the milliseconds, so 5999 ms gives "5".
        diagnoseTime = System.currentTimeMillis() / 1000 + "";
    }

    @Override
    public void run() {
        try {
            // The flag defaults to false, so nothing is built or uploaded until it has been set.
            boolean isUpLoadReport = PreferencesManager.getInstance(mContext).get(
                    "is_upload_report", false);
            if (!isUpLoadReport) {
                // The shared tool is cleared on this early exit as well, just as it is after
                // createReport below.
                ReportProduceTool.getInstall().clearReportProduceTool();
                return;
            }
            ReportProduceTool.getInstall().setReportTheme(runningInfo.getCarSoftName());
            ReportProduceTool.getInstall().setDiagFunRecord(mContext,list);
            // When the area ID is "RESET" in any letter case, setCars is skipped, but the theme
            // and function record are still set.
            if (!"RESET".equalsIgnoreCase(runningInfo.getAreaID())) {
                ReportProduceTool.getInstall().setCars(runningInfo.getCarSoftName());
            }
            UpLoadReportInfo uploadInfo = ReportProduceTool.getInstall().createReport(mContext,
                    runningInfo.getSerialNum(), diagnoseTime);
            // Clearing happens before the upload outcome is known, so the tool's state is reset
            // whether the report is later sent or saved.
            ReportProduceTool.getInstall().clearReportProduceTool();
            String uid = PreferencesManager.getInstance(mContext)
                    .get("user_id");
            // A null report ends the task with nothing saved. The next branch saves locally when
            // there is no network, or when this is not a RED build and no user_id is stored.
            if (uploadInfo == null) {
                return;
            } else if (!CommonTools.isNetConnected(mContext) || (!Tools.isRED(mContext) && TextUtils.isEmpty(uid))) {
                //缓存
                String report_key = uploadInfo.getPro_serial_no();
                ReportDBUtils reportData = new ReportDBUtils(mContext.getApplicationContext());
                // Each save branch uses the product serial number as the report key.
                uploadInfo.setReport_key(report_key);
                reportData.saveReport(uploadInfo);
                reportData.close();
            } else {
                UpLoadReportResponse response = null;
                ReportAction action = new ReportAction(mContext);

                // For RED builds, a returned code of "1" ends the task; any other code saves the
                // report locally.
                if (Tools.isRED(mContext)) {
                    String code = action.upLoadReportRed(uploadInfo);
                    if (code.equals("1")) {
                        return;
                    } else {
                        String report_key = uploadInfo.getPro_serial_no();
                        ReportDBUtils reportData = new ReportDBUtils(mContext.getApplicationContext());
                        uploadInfo.setReport_key(report_key);
                        reportData.saveReport(uploadInfo);
                        reportData.close();
                    }
                } else {
                    try {
                        // An HttpException is swallowed here, leaving response null, which sends
                        // the report to local storage below.
                        response = action.upLoadReport(uploadInfo);
                    } catch (HttpException e) {
                    }
                    // Any nonzero response code is treated as failure.
                    if (response == null || response.getCode() != 0) {
                        //缓存
                        String report_key = uploadInfo.getPro_serial_no();
                        ReportDBUtils reportData = new ReportDBUtils(mContext.getApplicationContext());
                        uploadInfo.setReport_key(report_key);
                        reportData.saveReport(uploadInfo);
                        reportData.close();
                    }
                }
            }
        } catch (Exception e) {
            // Other exceptions are only printed; a report that failed before being saved is
            // neither uploaded nor stored.
            e.printStackTrace();
        }
    }

}
