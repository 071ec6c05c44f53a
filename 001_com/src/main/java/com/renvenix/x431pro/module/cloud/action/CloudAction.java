package com.renvenix.x431pro.module.cloud.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.activity.healthDiagnose.model.HealthDensoFeedBackResponse;
import com.renvenix.x431pro.activity.healthDiagnose.model.HealthDensoLoginCheckResponse;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.module.cloud.model.CloudReportUploadResponse;
import com.renvenix.x431pro.module.cloud.model.HealthData;
import com.renvenix.x431pro.module.cloud.model.MergeReportResponse;
import com.renvenix.x431pro.module.cloud.model.MultiReportResponse;
import com.renvenix.x431pro.module.cloud.model.PlateResponse;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitWebAccountResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The report cloud: report and history lists, multi-report merge, VIN/plate look-ups, AIT device
 * binding, vehicle and health data upload. Each call posts a form to the address the app's address
 * list holds under its key (KEY_*); without an entry the built-in address of the cloud is used, so
 * a run points a key at this machine to reach a local host.
 */
public class CloudAction extends BaseAction {
    public static final String CLOUD_HOST = "https://cloud.vendor.example/";

    public CloudAction(Context context) {
        super(context);
    }

    private String address(String key) throws HttpException {
        String url = getUrlByKey(key);
        return TextUtils.isEmpty(url) ? CLOUD_HOST + key : url;
    }

    private String post(String key, RequestParams params) throws HttpException {
        getHeader(key);
        return httpManager.post(address(key), params);
    }

    private <T> T post(String key, RequestParams params, Class<T> cls) throws HttpException {
        String json = post(key, params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, cls);
    }

    private static RequestParams params(String... namesAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return params;
    }

    /** The "data" text of an answer whose code is 0, else "". */
    private static String data(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return object.optInt("code", -1) == 0 ? object.optString("data") : "";
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /** One page of the cloud's diagnosis reports; empty arguments do not filter, times 0 neither. */
    public CloudReportListResponse getCloudHistroyList(String vin, String plate, String model, String serialNo,
            String reportType, int page, int size, long startTime, long endTime) throws HttpException {
        return post("get_cloud_history_list", params("vin", vin, "plate", plate, "model", model,
                "serial_no", serialNo, "report_type", reportType, "page", String.valueOf(page),
                "size", String.valueOf(size), "start_time", String.valueOf(startTime),
                "end_time", String.valueOf(endTime)), CloudReportListResponse.class);
    }

    /** The reports of the vehicle that the crash-report store holds. */
    public CloudReportListResponse getCloudHistroyListCrash(String vin, String plate) throws HttpException {
        return post("get_cloud_history_list_crash", params("vin", vin, "plate", plate), CloudReportListResponse.class);
    }

    /** One page of the reports of a device by report type (e.g. "TP" for TPMS). */
    public CloudReportListResponse getReportList(String serialNo, String reportType, int page, int size,
            long startTime, long endTime) throws HttpException {
        return post("get_report_list", params("serial_no", serialNo, "report_type", reportType,
                "page", String.valueOf(page), "size", String.valueOf(size),
                "start_time", String.valueOf(startTime), "end_time", String.valueOf(endTime)), CloudReportListResponse.class);
    }

    public MultiReportResponse getMultiReportList(String userName, String password, int page, int size,
            long startTime, long endTime) throws HttpException {
        return post("get_multi_report_list", params("user_name", userName, "password", password,
                "page", String.valueOf(page), "size", String.valueOf(size),
                "start_time", String.valueOf(startTime), "end_time", String.valueOf(endTime)), MultiReportResponse.class);
    }

    public MergeReportResponse mergeMultiReport(String autoReportId, String x431ReportId, String tpmsReportId) throws HttpException {
        return post("merge_multi_report", params("auto_report_id", autoReportId, "x431_report_id", x431ReportId,
                "tpms_report_id", tpmsReportId), MergeReportResponse.class);
    }

    public AitBindingBean getAITBindingDevices(String userId) throws HttpException {
        return post("get_ait_binding_devices", params("cc_user_id", userId), AitBindingBean.class);
    }

    public CloudBaseResponse bindingAITDeviceBySN(String userId, String serialNo, String verifyCode, String language) throws HttpException {
        return post("binding_ait_device", params("cc_user_id", userId, "serial_number", serialNo,
                "verify_code", verifyCode, "language", language), CloudBaseResponse.class);
    }

    public CloudBaseResponse bindingAITDeviceByAccount(String userId, String account, String password) throws HttpException {
        return post("binding_ait_account", params("cc_user_id", userId, "account", account, "password", password),
                CloudBaseResponse.class);
    }

    public boolean unBindingAITDevice(String userId, String serialNo) throws HttpException {
        CloudBaseResponse response = post("unbinding_ait_device", params("cc_user_id", userId,
                "serial_number", serialNo), CloudBaseResponse.class);
        return response != null && response.getCode() == 0;
    }

    public AitWebAccountResponse getBindingAccount(String userId) throws HttpException {
        return post("get_ait_binding_account", params("cc_user_id", userId), AitWebAccountResponse.class);
    }

    /**
     * The address of the AIT web pages for the user ("" for the plain account): built here without a
     * call to the cloud, since the screens ask for it on a click.
     */
    public String getX431AITWebUrl(String userId) {
        String url;
        try {
            url = address("get_ait_web_url");
        } catch (HttpException e) {
            url = CLOUD_HOST + "get_ait_web_url";
        }
        return TextUtils.isEmpty(userId) ? url : url + (url.contains("?") ? "&" : "?") + "cc_user_id=" + Uri.encode(userId);
    }

    public BaseResponse upLoadCarBaseInfo(String serialNo, String carInfo) throws HttpException {
        return post("upload_car_base_info", params("serial_no", serialNo, "car_info", carInfo), BaseResponse.class);
    }

    /** Sends the licence plate picture; returns the plate the cloud reads from it ("" if none). */
    public String UploadLicensePlatePic(String path) throws HttpException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return data(post("upload_license_plate_pic", params("pic", Base64.encodeToString(bytes, Base64.NO_WRAP))));
    }

    public PlateResponse getPlateByVin(String vin) throws HttpException {
        return post("get_plate_by_vin", params("vin", vin), PlateResponse.class);
    }

    /** The VIN of the plate ("" if unknown). */
    public String getVinByPlateNumber(String plate) throws HttpException {
        return data(post("get_vin_by_plate", params("plate_number", plate)));
    }

    public HealthDensoFeedBackResponse uploadHealthReportData(HealthData healthData) throws HttpException {
        return post("upload_health_report_data", params("data", gson.toJson(healthData)), HealthDensoFeedBackResponse.class);
    }

    public HealthDensoLoginCheckResponse healthLoginDensoCheck(String serialNo, String mobile, String usage, String vin) throws HttpException {
        return post("health_login_check", params("serial_no", serialNo, "mobile", mobile, "usage", usage, "vin", vin),
                HealthDensoLoginCheckResponse.class);
    }

    /**
     * Sends one package of a cloud diagnosis record (as ADASAction.uploadADASData sends the ADAS
     * ones). Code 0 is success; the answer to the last package carries the report's address, type
     * and id in "data" (an object, or the address alone).
     */
    public CloudReportUploadResponse uploadCloudData(CloudData cloudData) throws HttpException {
        CloudReportUploadResponse response = new CloudReportUploadResponse();
        String content;
        try {
            content = URLEncoder.encode(cloudData.getContent() == null ? "" : cloudData.getContent(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new HttpException(e);
        }
        String json = post("upload_cloud_diagnose_data", params("serial_no", cloudData.getSerial_no(),
                "type", cloudData.getType(), "diagnose_no", cloudData.getDiagnose_no(), "content", content,
                "bag_no", cloudData.getBag_no()));
        try {
            JSONObject answer = new JSONObject(json);
            if (answer.optInt("code", -1) == 0) {
                String data = answer.optString("data");
                if (data.startsWith("{")) {
                    JSONObject report = new JSONObject(data);
                    response.setUrl(report.optString("report_url"));
                    response.setReport_type(report.optString("report_type"));
                    response.setReport_id(report.optString("diagnose_record_id"));
                } else if (!TextUtils.isEmpty(data)) {
                    response.setUrl(data);
                }
                response.setSuccess(true);
            }
        } catch (JSONException | NullPointerException e) {
            response.setSuccess(false);
        }
        return response;
    }
}
