/*
 * Talks to a remote programming service for three kinds of request: fetching a file list,
 * reporting a download and check state, and uploading a programming report. Each public method
 * stores its inputs in fields and then calls request with id 500, 501 or 502. The base class runs
 * doInBackground with that id and hands the result to onSuccess or onFailure with the same id.
 * File-list and state results go to the OnDataRequestListener. The report upload instead sends a
 * feedback message through the diagnose business utility, and writes the report JSON to a local
 * file when the upload is not accepted or there is no network.
 */
package com.renvenix.x431pro.activity.diagnose.onlineprogramming_df;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDataBusinessUtil;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.listener.OnDataRequestListener;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.module.dfpv.action.DFPVAction;
import com.renvenix.x431pro.module.dfpv.model.FileRequestParam;
import com.renvenix.x431pro.module.dfpv.model.FileRequestResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateParam;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResponse;
import com.renvenix.x431pro.module.dfpv.model.ReportContent;
import com.renvenix.x431pro.module.dfpv.model.UploadReportResponse;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Dfpv_ProgrammingFunction extends NetworkBase {
    private FileRequestParam fileRequestParam;
    private Handler handler;
    private String m_DfpvToken;
    private String m_UserID;
    OnDataRequestListener onDataRequestListener;
    private DFPVAction dfpvAction = null;
    private UpgradeAction mUpgradeAction = null;
    private NotifyStateParam notifyStateParam = null;
    private ReportContent mReportContent = null;
    private String data;
    private DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil = null;
    private PreferencesManager preferManager = null;
    private String mSerialNo = null;
    /**
     * Request ids passed to request. doInBackground, onSuccess and onFailure switch on the same
     * values written as literals 500 to 502, so changing an id here means changing those cases
     * too.
     */
    public static final int REQ_REQUEST_FILELIST_CODE = 500;
    public static final int REQ_NOTIFY_REQUEST_STATE_CODE = 501;
    public static final int REQ_UPLOAD_PROGRAMMING_RESULT = 502;
    private final String tag;
    /**
     * Read from the "dfpv_simulate" preference in the constructor; when true, uploadReport puts
     * fixed android and device ids into the report instead of reading them from the device.
     */
    private boolean mOpenSimulation;

    public Dfpv_ProgrammingFunction(Context context, OnDataRequestListener dataRequestListener, DiagnoseActivity diagnoseActivity) {
        super(context);
        this.tag = Dfpv_ProgrammingFunction.class.getSimpleName();
        this.mOpenSimulation = false;
        this.onDataRequestListener = dataRequestListener;
        this.dfpvAction = new DFPVAction(this.mContext);
        this.mUpgradeAction = new UpgradeAction(this.mContext);
        this.preferManager = PreferencesManager.getInstance(this.mContext);
        this.mOpenSimulation = PreferencesManager.getInstance(this.mContext).get("dfpv_simulate", false);
        // Taken from the static field on DiagnoseActivity as it stands when this object is built,
        // so a later change to that field is not seen here.
        this.mDiagnoseDataBusinessUtil = DiagnoseActivity.mDiagnoseDataBusinessUtil;
        // The serial number is read once here and is used only for the version lookups in request
        // 500; uploadReport and saveECUReport read "serialNo" again from preferences at call time.
        this.mSerialNo = PreferencesManager.getInstance(this.mContext).get("serialNo");
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case 500: {
                String appVersion = Tools.getAPPVersion(this.mContext);
                // Package versions for the current serial number: the "DFECU" one is passed as the
                // flash version and the "DFBF" one as the soft version.
                String maxFlashVersionByECUISO = CarIconUtils.getInstance(this.mContext).getMaxVersionBySoftPackageId(this.mSerialNo, "DFECU");
                String maxVersionBySoftPackageId = CarIconUtils.getInstance(this.mContext).getMaxVersionBySoftPackageId(this.mSerialNo, "DFBF");
                NLog.i("devuser", "softversion:" + maxVersionBySoftPackageId + "  flashversion：" + maxFlashVersionByECUISO + "   Apkversion：" + appVersion);
                try {
                    return this.dfpvAction.requestFile(this.m_UserID, this.m_DfpvToken, this.fileRequestParam, maxVersionBySoftPackageId, maxFlashVersionByECUISO, appVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // a failed file request falls back to the default result
                break;
            }
            case 501:
                try {
                    return this.dfpvAction.notifyState(this.m_UserID, this.m_DfpvToken, this.notifyStateParam);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case 502:
                try {
                    return this.dfpvAction.uploadReport(this.m_UserID, this.m_DfpvToken, this.mReportContent);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object obj) {
        switch (id) {
            case 500:
                FileRequestResponse fileRequestResponse = (FileRequestResponse) obj;
                OnDataRequestListener onDataRequestListener = this.onDataRequestListener;
                if (onDataRequestListener != null) {
                    onDataRequestListener.requestFileResult(fileRequestResponse);
                    break;
                }
                break;
            case 501:
                if (obj != null) {
                    NotifyStateResponse notifyStateResponse = (NotifyStateResponse) obj;
                    OnDataRequestListener onDataRequestListener2 = this.onDataRequestListener;
                    if (onDataRequestListener2 != null) {
                        onDataRequestListener2.notifyResult(notifyStateResponse);
                    }
                }
                break;
            case 502:
                if (obj != null) {
                    UploadReportResponse uploadReportResponse = (UploadReportResponse) obj;
                    // Only code 600 counts as accepted: a "notifyUploadDFPVReport" broadcast is
                    // sent and feedback "00" goes out, then the switch exits. Any other code saves
                    // the cached report JSON locally and falls through to feedback "01", as a null
                    // result also does.
                    if (uploadReportResponse.getCode() == 600) {
                        uploadReportResponse.getMessage();
                        Intent intent = new Intent("notifyUploadDFPVReport");
                        this.mContext.sendBroadcast(intent);
                        this.mDiagnoseDataBusinessUtil.SendFeedbackMessage("72", "00", 3);
                        break;
                    } else {
                        saveECUReport(this.data);
                    }
                }
                this.mDiagnoseDataBusinessUtil.SendFeedbackMessage("72", "01", 3);
                break;
        }
    }

    @Override
    public void onFailure(int id, int code, Object obj) {
        if (id == 500) {
            this.onDataRequestListener.requestFileResult(null);
        } else if (id == 502) {
            saveECUReport(this.data);
            this.mDiagnoseDataBusinessUtil.SendFeedbackMessage("72", "01", 3);
        }
    }

    /**
     * Stores the credentials and parameters that doInBackground reads for id 500, then starts that
     * request.
     */
    public void requestFile(String userid, String token, FileRequestParam fileRequestParams) {
        this.m_UserID = userid;
        this.m_DfpvToken = token;
        this.fileRequestParam = fileRequestParams;
        request(500);
    }

    /**
     * Builds a new NotifyStateParam on each call, so no value carries over from an earlier
     * notification.
     */
    public void notifyState(String userid, String token, String fileid, int downflag, int md5checkflag, long monitortime, String deviceid) {
        this.m_UserID = userid;
        this.m_DfpvToken = token;
        NotifyStateParam notifyStateParam = new NotifyStateParam();
        this.notifyStateParam = notifyStateParam;
        notifyStateParam.setDownflag(downflag);
        this.notifyStateParam.setUserid(userid);
        this.notifyStateParam.setFileid(fileid);
        this.notifyStateParam.setMd5checkflag(md5checkflag);
        this.notifyStateParam.setMonitortime(monitortime);
        this.notifyStateParam.setDeviceid(deviceid);
        request(501);
    }

    /**
     * Parses the JSON into a ReportContent, stamps the device identity and the stored file id, and
     * scales four time fields. It then caches both the bean and its JSON for the 502 callbacks and
     * either uploads the report or saves it offline. Any exception during this preparation sends
     * feedback "01" and returns without uploading or saving.
     */
    public void uploadReport(String userid, String token, String jsoninfo) {
        this.m_UserID = userid;
        this.m_DfpvToken = token;
        try {
            ReportContent reportContent;
            if (!StringUtils.isEmpty(jsoninfo)) {
                reportContent = JsonMananger.getInstance().jsonToBean(jsoninfo, ReportContent.class);
                String androidId;
                String deviceId;
                if (this.mOpenSimulation) {
                    androidId = "a2011ea8a6737756";
                    deviceId = "986090000100";
                } else {
                    androidId = Settings.System.getString(this.mContext.getContentResolver(), "android_id");
                    deviceId = this.preferManager.get("serialNo", "");
                }
                reportContent.setAndroidid(androidId);
                reportContent.setDeviceid(deviceId);
            } else {
                reportContent = null;
            }
            // Each of the four time values is multiplied by 1000, so a stored 5 becomes 5000; the
            // long literal keeps the product in long arithmetic.
            long beforechecktime = reportContent.getBeforechecktime() * 1000L;
            long afterchecktime = reportContent.getAfterchecktime() * 1000L;
            long starttime = reportContent.getStarttime() * 1000L;
            long endtime = reportContent.getEndtime() * 1000L;
            reportContent.setBeforechecktime(beforechecktime);
            reportContent.setAfterchecktime(afterchecktime);
            reportContent.setStarttime(starttime);
            reportContent.setEndtime(endtime);
            // The file id comes from the "dfpv_fileid" preference, defaulting to an empty string.
            reportContent.setFileid(PreferencesManager.getInstance(this.mContext).get("dfpv_fileid", ""));
            this.mReportContent = reportContent;
            if (reportContent != null) {
                this.data = JsonMananger.getInstance().beanToJson(this.mReportContent);
            } else {
                this.data = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.mDiagnoseDataBusinessUtil.SendFeedbackMessage("72", "01", 3);
            return;
        }
        // With no network the report is written to a file at once; no request is made and no
        // feedback message is sent on this path.
        if (!CommonUtils.isNetworkConnected(this.mContext)) {
            saveECUReport(this.data);
        } else {
            request(502);
        }
    }

    /**
     * Saves the report under the DFPV report path followed by the serial number, in a file named
     * by the current time in yyyyMMddHHmmss form plus ".txt". An empty report writes nothing. Two
     * saves within the same second use the same name; createNewFile leaves the existing file, and
     * FileOutputStream then overwrites it.
     */
    private void saveECUReport(String reportJson) {
        if (StringUtils.isEmpty(reportJson)) {
            return;
        }
        String reportDir = PathUtils.getDfpvReportPath() + this.preferManager.get("serialNo", "");
        File file = new File(reportDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".txt";
        try {
            File reportFile = new File(reportDir, fileName);
            reportFile.createNewFile();
            DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(reportFile));
            try {
                // writeUTF writes a two-byte length prefix followed by modified UTF-8, so the file
                // must be read back with DataInputStream.readUTF. A string whose encoded form
                // exceeds 65535 bytes throws UTFDataFormatException, which the catch below prints
                // and drops.
                dataOutputStream.writeUTF(reportJson);
            } finally {
                dataOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
