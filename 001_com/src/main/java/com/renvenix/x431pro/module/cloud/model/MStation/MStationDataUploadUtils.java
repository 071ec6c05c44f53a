/*
 * Gathers the emission-test data held by the diagnosis singletons into one JSON report and sends
 * it to the cloud. When there is no network, it caches the report to a file instead.
 * upLoadMStationData rebuilds jsonMStationInfo through the init methods in a fixed order, keeps
 * the text in content and serial_number, then calls request. doInBackground reads those fields and
 * hands them to the inner MStationAction, which posts them. startUploadReport fills the same
 * fields from a cached report and adds crash_report_file_name, so the post can remove that file
 * afterwards. doInBackground uses whatever the shared fields hold at the moment it runs.
 */
package com.renvenix.x431pro.module.cloud.model.MStation;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.EmissionCheckResultFragment;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.evtavo.thinkbase.common.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * M链
 */
public class MStationDataUploadUtils extends BasePresenter {
    /**
     * Inner-class instance that performs the post. It reads this presenter's
     * crash_report_file_name when deciding whether to delete a file.
     */
    private MStationAction mStationAction;

    public MStationDataUploadUtils(Context mContext) {
        super(mContext);
        mStationAction = new MStationAction(mContext);
    }

    /**
     * 收集环保诊断数据并上传，无网络时缓存到文件
     */

    public void upLoadMStationData() {
        // A new object on each call keeps keys from an earlier report out of this one. An empty
        // DiagCarInfo stands in when none is set, so the serial and version getters below have an
        // object to call.
        jsonMStationInfo = new JSONObject();
        diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        if (diagCarInfo == null) {
            diagCarInfo = new DiagCarInfo();
        }
        // Each init method adds its own keys to jsonMStationInfo. The fault code, readiness and
        // IUPR sections leave their key out entirely when their list is empty. freeze_frame_data
        // is always written, as an empty array if need be.
        initEpVehicleInfo();
        initLocation();
        initDTCInfo();
        initReadyStateInfo();
        initIUPRInfo();
        initFreezeFrameInfo();
        content = jsonMStationInfo.toString();
        NLog.i("haizhi", "upload json:" + content);
        // Kept in a field because doInBackground and the file task both need the serial alongside
        // the JSON text.
        serial_number = diagCarInfo.getSerialNo();
        // The request id is the value doInBackground switches on to reach the upload.
        if (CommonTools.isNetConnected(mContext)) {
            request(REQ_M_DATA_UPLOAD, true);
        } else if (FileUtils.getSDFreeSize() > 3) {   //剩余空间足够时才缓存到文件
            // The task receives the current string references, so later changes to these fields do
            // not alter what it writes.
            FixedThreadPool.getInstance().executeRunnable(new MStaticonDataSaveToFileTask(content, serial_number));
        } else {
            NToast.shortToast(mContext, R.string.sd_no_storage_space);
        }
    }

    /**
     * 上传MStation报告
     * crash_report_file_name 上传后删除该文件
     */
    public void startUploadReport(String content, String crash_report_file_name, String serial_number) {
        // These fields are read later by doInBackground. crash_report_file_name is deleted only
        // when the post does not throw.
        this.content = content;
        // Read by MStationAction after a post that did not throw, to delete the cached report it
        // came from.
        this.crash_report_file_name = crash_report_file_name;
        this.serial_number = serial_number;
        request(REQ_M_DATA_UPLOAD, true);
    }

    private String content;
    private String serial_number;
    private DiagCarInfo diagCarInfo;
    private JSONObject jsonMStationInfo;
    private String crash_report_file_name;
    /**
     * One request id serves both live uploads and resends of cached reports.
     */
    private final int REQ_M_DATA_UPLOAD = 8980;


    /**
     * Expects getGPSInfo to return at least five entries, in the order lat, lon, gps_type,
     * address, city. Only JSONException is caught here.
     */
    private void initLocation() {
        {
            try {
                String gpsInfo[] = CloudDataManager.getInstance(mContext).getGPSInfo();
                JSONObject jsonObjectLocation = new JSONObject();
                jsonObjectLocation.put("lat", gpsInfo[0]);
                jsonObjectLocation.put("lon", gpsInfo[1]);
                jsonObjectLocation.put("gps_type", gpsInfo[2]);
                jsonObjectLocation.put("address", gpsInfo[3]);
                jsonObjectLocation.put("city", gpsInfo[4]);
                //定位
                jsonMStationInfo.put("location", jsonObjectLocation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects getEp_VehicleInfo to be non-null, because getArrECU is called on it without a check.
     * The vehicle object always gets vin, year and protocol. The obd, odometer and lamp fields and
     * the ECU list are added only when an ECU list exists.
     */
    private void initEpVehicleInfo() {
        EP_VehicleInfo ep_VehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
        try {
            JSONObject jsonObjectEMP = new JSONObject();
            {
                jsonObjectEMP.put("vin", DiagnoseConstants.VIN_CODE);
                jsonObjectEMP.put("year", DiagnoseInfo.getInstance().getYear());
                jsonObjectEMP.put("protocol", DiagnoseConstants.obdCheckProtocal);

                ArrayList<EP_ECUInfoBean> arrECU = ep_VehicleInfo.getArrECU();
                JSONArray arrayEcu = new JSONArray();
                if (arrECU != null) {
                    for (int i = 0; i < arrECU.size(); i++) {
                        JSONObject jsonObjectEcu = new JSONObject();
                        EP_ECUInfoBean epEcuInfoBean = arrECU.get(i);
                        // An ECU is skipped unless it has both calibration IDs and CVNs. For
                        // example, three ECUs where the middle one lacks CVNs give an arrECU array
                        // of two.
                        if(epEcuInfoBean.getArrCalID() == null || epEcuInfoBean.getArrCalID().size() == 0
                           ||epEcuInfoBean.getArrCVN()==null ||epEcuInfoBean.getArrCVN().size() == 0) continue;
                        {
                            JSONArray arrayCal = new JSONArray();
                            for (String value : epEcuInfoBean.getArrCalID()) {
                                arrayCal.put(value);
                            }
                            jsonObjectEcu.put("arrCalID", arrayCal);

                            JSONArray arrayCVN = new JSONArray();
                            for (String value : epEcuInfoBean.getArrCVN()) {
                                arrayCVN.put(value);
                            }
                            jsonObjectEcu.put("arrCVN", arrayCVN);
                            jsonObjectEcu.put("name", epEcuInfoBean.getName());
                            jsonObjectEcu.put("vin", epEcuInfoBean.getVIN());
                            arrayEcu.put(jsonObjectEcu);
                        }
                    }

                    // Reached only when arrECU is non-null, even if every ECU was skipped above.
                    jsonObjectEMP.put("obd", ep_VehicleInfo.getObd_req());
                    jsonObjectEMP.put("ignition_type", ep_VehicleInfo.getIgnition_Type());
                    jsonObjectEMP.put("odo", ep_VehicleInfo.getODO());
                    jsonObjectEMP.put("mil_status", ep_VehicleInfo.getFaultCodeLampStatus());
                    jsonObjectEMP.put("mil_odo", ep_VehicleInfo.getClearDTCODO());
                    jsonObjectEMP.put("arrECU", arrayEcu);

                    //车辆环保数据的测试结果（暂根据故障指示灯 检测是否合格）
                    int result = 0;
                    // The pass/fail value comes only from the fault lamp status, through
                    // isCheckQualified: 1 for pass, 0 otherwise.
                    if (EmissionCheckResultFragment.isCheckQualified(ep_VehicleInfo.getFaultCodeLampStatus())) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                    jsonMStationInfo.put("result", result);
                } else {
                    // A result of -1 marks a report where the vehicle had no ECU list at all.
                    jsonMStationInfo.put("result", -1);
                }
            }

            //设备序列号
            jsonMStationInfo.put("serial_number", diagCarInfo.getSerialNo());
            jsonMStationInfo.put("diagnose_soft_ver", diagCarInfo.getSoftVersion());
            jsonMStationInfo.put("app_ver", diagCarInfo.getApkVersion());
            jsonMStationInfo.put("bin_ver", diagCarInfo.getBin_ver());
            jsonMStationInfo.put("bin_ver", diagCarInfo.getBin_ver());

            // Seconds, not milliseconds. For example, 12,345 ms since the epoch gives 12.
            jsonMStationInfo.put("test_time", System.currentTimeMillis() / 1000);
            jsonMStationInfo.put("vehicleInfo", jsonObjectEMP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 故障
     */

    private void initDTCInfo() {
        ArrayList<BasicFaultCodeBean> arEP_DTC = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
        // A null or empty list leaves faultCodeInfo out of the report rather than sending an empty
        // array.
        if (arEP_DTC == null || arEP_DTC.size() <= 0) return;

        try {
            JSONArray jsonArrayDTC = new JSONArray();
            for (BasicFaultCodeBean basicFaultCodeBean : arEP_DTC) {
                JSONObject jsonObjectDTC = new JSONObject();
                jsonObjectDTC.put("sysIDForEP", basicFaultCodeBean.getSysIDForEP());
                jsonObjectDTC.put("title", basicFaultCodeBean.getTitle());
                jsonObjectDTC.put("context", basicFaultCodeBean.getContext());
                jsonObjectDTC.put("status", basicFaultCodeBean.getStatus());
                jsonArrayDTC.put(jsonObjectDTC);
            }
            /**
             * 故障
             */
            jsonMStationInfo.put("faultCodeInfo", jsonArrayDTC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * readState
     */
    private void initReadyStateInfo() {
        ArrayList<AbbreviationBean> arEP_ReadyData = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
        // As with fault codes, no readiness data means no readyStateInfo key.
        if (arEP_ReadyData == null || arEP_ReadyData.size() <= 0) return;
        try {
            JSONArray jsonArrayReadyData = new JSONArray();
            for (AbbreviationBean abbreviationBean : arEP_ReadyData) {
                JSONObject jsonObjectReadyData = new JSONObject();
                jsonObjectReadyData.put("abbreviation", abbreviationBean.getAbbreviation());
                jsonObjectReadyData.put("name", abbreviationBean.getName());
                jsonObjectReadyData.put("value", abbreviationBean.getValue());
                jsonObjectReadyData.put("status", abbreviationBean.getStatus());
                jsonArrayReadyData.put(jsonObjectReadyData);
            }
            /**
             * readStateInfo
             */
            jsonMStationInfo.put("readyStateInfo", jsonArrayReadyData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IUPR
     */

    private void initIUPRInfo() {
        ArrayList<AbbreviationBean> arEP_IUPR = DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR();
        // No IUPR entries means no iupr_data key.
        if (arEP_IUPR == null || arEP_IUPR.size() <= 0) return;
        try {
            JSONArray jsonArrayIUPR = new JSONArray();
            for (AbbreviationBean abbreviationBean : arEP_IUPR) {
                JSONObject jsonObjectIUPR = new JSONObject();
                jsonObjectIUPR.put("abbreviation", abbreviationBean.getAbbreviation());
                jsonObjectIUPR.put("name", abbreviationBean.getName());
                jsonObjectIUPR.put("value", abbreviationBean.getValue());
                jsonObjectIUPR.put("status", abbreviationBean.getStatus());
                jsonArrayIUPR.put(jsonObjectIUPR);
            }

            /**
             * IUPR
             */
            jsonMStationInfo.put("iupr_data", jsonArrayIUPR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据冻结
     */
    private void initFreezeFrameInfo() {
        try {
            ArrayList<EP_FreezeBean> arEP_Freeze = DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze();

            JSONArray jsonArrayFreeze = new JSONArray();
            // Unlike the sections above, this one still writes freeze_frame_data when the list is
            // null or empty, as an empty array.
            if (arEP_Freeze != null && arEP_Freeze.size() > 0) {
                for (int i = 0; i < arEP_Freeze.size(); i++) {

                    EP_FreezeBean epFreezeBean = arEP_Freeze.get(i);
                    JSONObject jsonObjectFreeze = new JSONObject();
                    jsonObjectFreeze.put("sysID", epFreezeBean.getSysID());
                    jsonObjectFreeze.put("title", epFreezeBean.getTitle());
                    jsonObjectFreeze.put("context", epFreezeBean.getContext());
                    jsonObjectFreeze.put("status", epFreezeBean.getStatus());

                    /**
                     * arrFreeze
                     */
                    ArrayList<EP_DataStreamBean> arrFreeze = epFreezeBean.getArrFreeze();
                    JSONArray jsonArrayStream = new JSONArray();
                    // A frame with no stream values still carries arrFreeze, as an empty array.
                    if (arrFreeze != null && arrFreeze.size() > 0) {
                        for (int j = 0; j < arrFreeze.size(); j++) {
                            EP_DataStreamBean epDataStreamBean = arrFreeze.get(j);
                            JSONObject jsonObjectStream = new JSONObject();
                            jsonObjectStream.put("title", epDataStreamBean.getDsName());
                            jsonObjectStream.put("value", epDataStreamBean.getValue());
                            jsonObjectStream.put("unit", epDataStreamBean.getDsUnit());
                            jsonArrayStream.put(jsonObjectStream);
                        }
                    }
                    jsonObjectFreeze.put("arrFreeze", jsonArrayStream);
                    jsonArrayFreeze.put(jsonObjectFreeze);
                }
            }
            /**
             * 数据冻结（freeze_frame_data）
             */
            jsonMStationInfo.put("freeze_frame_data", jsonArrayFreeze);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(int requestId, Object result) {

    }

    @Override
    public Object doInBackground(int requestId) throws HttpException {
        // For the upload id, posts the current content and serial and returns null. The boolean
        // from uploadMStationData is not used. Any other id returns true without doing work.
        switch (requestId) {
            case REQ_M_DATA_UPLOAD:
                mStationAction.uploadMStationData(content, serial_number);
                break;
            default:
                return true;
        }
        return null;
    }

    @Override
    public void onFailure(int requestId, int errorCode, Object result) {
        // Only the loading dialog is cleared on failure. Nothing is cached or retried here.
        LoadDialog.dismiss(mContext);
    }

    @Override
    protected String getConfigeKey(String apiconfit, String apiName) {
        String url;
        try {
            url = ConfigDBManager.getInstance(mContext).getUrlByKey(apiconfit);
            if (!TextUtils.isEmpty(url)) {
            } else {
                NLog.e("haizhi", apiconfit + "没有配置下发 采用默认值:" + apiName);
                url = apiName;
            }
        } catch (HttpException e) {
            url = apiName;
            e.printStackTrace();
        }
        return url;
    }


    private class MStationAction extends BaseAction {
        public MStationAction(Context mContext) {
            super(mContext);
        }

        private String M_STATION_DATA_UPLOAD_TEST_URL = "http://upload-test.example/Home/MaintainStation/upload_data";

        /**
         * Sends the report as two form parameters and only logs the server reply. Encoding and
         * HTTP errors return false before the file deletion step.
         */
        public boolean uploadMStationData(String content, String serial_number) {
            try {
                RequestParams params1 = new RequestParams();
                params1.put("serial_number", serial_number);

                // The JSON is URL-encoded as UTF-8 before it goes into the params, so "{" travels
                // as "%7B" and a space as "+".
                params1.put("content", URLEncoder.encode(content, "utf-8"));
                NLog.i("haizhi", "--->开始上传:" + content);

                // The header for the MStationUploadData key is prepared on the action before the
                // post to the cloud function URL.
                getHeader("MStationUploadData");
                String httpPost2 = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, params1);
                NLog.e("haizhi", "--->上传返回json:" + httpPost2);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (HttpException e) {
                e.printStackTrace();
                return false;
            }
            // Reached only when the post did not throw, so the report file is kept for a later
            // attempt when encoding or the post failed. The method always returns false.
            if (!TextUtils.isEmpty(crash_report_file_name)) {
                FileUtils.deleteFile(crash_report_file_name);
            }
            return false;
        }
    }
}
