/*
 * Builds and sends spare-part request data to two server endpoints and reports the outcome through
 * a two-method Callback. releaseApi and uploadApi both turn the vehicle fields and part list into
 * one JSON document with getPostDataJson. releaseApi posts that JSON as the raw request body and
 * treats a "result" of 0 as success. uploadApi posts it as a form field and treats a "code" of 0
 * as success. Both hand every network outcome back to the activity's UI thread, and releaseDialog
 * only opens the dialog that later calls releaseApi.
 */
package com.renvenix.x431pro.module.FittingsReq;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FittingsReqUtil {

    /**
     * 日志开关
     */
    public static final boolean OPEN_LOG = false;

    /**
     * 发布配件请求按钮标记
     */
    public static final String BTN_TAG_RELEASE_REQ = "BTN_TAG_RELEASE_REQ";

    /**
     * 发布配件请求对话框
     *
     * @param activity
     * @param fault_code 故障代码
     * @param list       配件信息列表
     */
    public static void releaseDialog(Activity activity, String brand, String model, String year, String fault_code,
                                     String module, List<PartsData.PartsdataBean> list) {
        // Only opens the dialog; the dialog gathers the contact name, phone and validity period
        // and then calls releaseApi itself.
        ReleaseFittingsReqDialog.show(activity, brand, model, year, fault_code, module, list);
    }

    /**
     * 发布配件请求接口
     *
     * @param activity
     * @param vin
     * @param fault_code    故障代码
     * @param module        模块名称
     * @param contact_name  联系人
     * @param contact_phone 联系电话
     * @param valid_date    配件报价有效期
     * @param list          配件信息列表
     * @param callback
     */
    public static void releaseApi(final Activity activity, String vin, String fault_code, String module, String contact_name,
                                  String contact_phone, String valid_date, List<PartsData.PartsdataBean> list, final Callback callback) {
        log("release---vin=" + vin + ", fault_code=" + fault_code + ", module=" + module + ", contact_name=" + contact_name + ", contact_phone=" + contact_phone + ", valid_date=" + valid_date + ", list=" + list + ", callback=" + callback);
        // Without an activity there is no UI thread to post results to, and without a callback
        // there is nothing to report to, so the request is dropped without any callback.
        if (activity == null || callback == null) {
            return;
        }
        // The publish endpoint URL goes through getUrl a second time together with the "ak" and
        // "test" strings; how they are joined is decided by CommonUtils.Url.
        String url = CommonUtils.Url.getUrl(new String[]{CommonUtils.Url.getUrl(Constants.Url.API_PUBLISH_FITTINGS_REQ),
                "ak", "test"});
        log("url=" + url);
        String json = null;
        try {
            // Brand, style and style_year are passed as null, so this request's JSON never
            // contains those keys.
            json = getPostDataJson(activity, vin, null, null, null, fault_code, module, contact_name, contact_phone, valid_date, list);
        } catch (JSONException e) {
            e.printStackTrace();
            log("onFailure---" + e.getMessage());
            // This failure is reported at once on the calling thread, not posted to the UI thread;
            // json stays null, so the empty check below then stops the method.
            callback.onFailure(e.getMessage());
        }
        log("json---" + json);
        // Also reached when the part list is null or empty, because getPostDataJson then returns
        // null; in that case the callback is not called at all.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The whole JSON document is the body, sent as UTF-8 JSON, unlike uploadApi, which wraps
        // it in a form field.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = httpClient.newCall(request);
        // OkHttp runs these methods on its own background thread, so each path wraps the callback
        // in runOnUiThread before it touches the caller.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                log("onFailure---" + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                log("onResponse---" + response.code());
                String errorMsg = null;
                try {
                    // On an HTTP error status the failure message is just the code, for example
                    // "500"; the unread body is closed here so the connection is released.
                    if (!response.isSuccessful()) {
                        errorMsg = response.code() + "";
                        response.body().close();
                    } else {
                        String resp = response.body().string();
                        // 服务端返回非成功结果时，以响应内容作为失败信息
                        errorMsg = resp;
                        // A body that is not JSON, or has no integer "result", throws; the catch
                        // below then replaces the message with the exception text.
                        JSONObject object = new JSONObject(resp);
                        if (object.getInt("result") == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                            // The return skips the shared failure post below, so exactly one
                            // callback method runs per response.
                            return;
                        }
                    }
                } catch (Exception e) {
                    errorMsg = e.getMessage();
                }
                // The Runnable can only capture a final local, so the last value of errorMsg is
                // copied here.
                final String finalErrorMsg = errorMsg;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(finalErrorMsg);
                    }
                });
            }
        });
    }

    /**
     * Returns null when the context is null or the list is null or empty. Empty optional strings
     * are left out, while module and contact_phone are always written, as "" when null. For
     * example, two parts with vin "V1" and a null brand give {"vin":"V1","module":...,
     * "contact_phone":..., "longitude":..., "latitude":..., "accessory_list":[{...},{...}]}, with
     * no brand key.
     */
    private static String getPostDataJson(Context context, String vin, String brand, String style, String style_year,
                                          String fault_code, String module, String contact_name, String contact_phone, String valid_date,
                                          List<PartsData.PartsdataBean> list) throws JSONException {
        if (context == null || list == null || list.size() == 0) {
            return null;
        }
        JSONObject accessory_info = new JSONObject();
        if (!TextUtils.isEmpty(vin)) {
            accessory_info.put("vin", vin);
        }
        if (!TextUtils.isEmpty(brand)) {
            accessory_info.put("brand", brand);
        }
        if (!TextUtils.isEmpty(style)) {
            accessory_info.put("style", style);
        }
        if (!TextUtils.isEmpty(style_year)) {
            accessory_info.put("style_year", style_year);
        }
        if (!TextUtils.isEmpty(fault_code)) {
            accessory_info.put("fault_code", fault_code);
        }
        if (!TextUtils.isEmpty(contact_name)) {
            accessory_info.put("contact_name", contact_name);
        }
        if (!TextUtils.isEmpty(valid_date)) {
            accessory_info.put("valid_date", valid_date);
        }
        accessory_info.put("module", module == null ? "" : module);
        accessory_info.put("contact_phone", contact_phone == null ? "" : contact_phone);
        CloudDataManager manager = CloudDataManager.getInstance(context);
        // Index 0 of the GPS array is used as latitude and index 1 as longitude; an empty entry is
        // sent as "0".
        String[] arr = manager.getGPSInfo();
        accessory_info.put("longitude", TextUtils.isEmpty(arr[1]) ? "0" : arr[1]);
        accessory_info.put("latitude", TextUtils.isEmpty(arr[0]) ? "0" : arr[0]);
        JSONArray accessory_list = new JSONArray();
        // The empty array is attached first and filled afterwards; org.json keeps the reference,
        // so entries added in the loop still appear in the output.
        accessory_info.put("accessory_list", accessory_list);
        // Each part becomes one object with its OE code, name and count, a one-entry pic_list and
        // a one-entry price_list.
        for (PartsData.PartsdataBean bean : list) {
            JSONObject acc_data = new JSONObject();
            accessory_list.put(acc_data);
            acc_data.put("acc_code", bean.getOe());
            acc_data.put("acc_name", bean.getSname());
            acc_data.put("acc_count", bean.getCount());
            JSONArray pic_list = new JSONArray();
            acc_data.put("pic_list", pic_list);
            JSONObject pic_data = new JSONObject();
            pic_list.put(pic_data);
            // The icon value is sent as both the picture name and the picture URL.
            pic_data.put("pic_name", bean.getIcon());
            pic_data.put("pic_url", bean.getIcon());
            JSONArray price_list = new JSONArray();
            acc_data.put("price_list", price_list);
            JSONObject price_data = new JSONObject();
            price_list.put(price_data);
            // The price entry has an empty name and carries only the part's price.
            price_data.put("price_name", "");
            price_data.put("price_value", bean.getPrice());
        }
        return accessory_info.toString();
    }

    /**
     * 当前诊断系统 ID
     */
    public static String getSystem() {
        return DiagnoseInfo.getInstance().getSysId();
    }

    /**
     * 车辆车身识别码
     */
    public static String getVin() {
        // Returns "" when no diagnosed car info is present, otherwise whatever VIN that info
        // holds.
        String vin = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils.getInstance().getmDiagCarInfo().getVin();
        return vin;
    }

    /**
     * 上传座驾、车系、故障代码、模块、配件信息接口
     *
     * @param activity
     * @param vin
     * @param brand         品牌
     * @param style         车系
     * @param style_year    年款
     * @param fault_code    故障代码
     * @param module        模块名称
     * @param list          配件信息列表
     * @param callback
     */
    public static void uploadApi(final Activity activity, String vin, String brand, String style, String style_year,
                                 String fault_code, String module, List<PartsData.PartsdataBean> list, final Callback callback) {
        log("uploadApi---vin=" + vin + ", brand=" + brand + ", style=" + style + ", style_year=" + style_year +
                ", fault_code=" + fault_code + ", module=" + module + ", list=" + list + ", callback=" + callback);
        if (activity == null || callback == null) {
            return;
        }
        // Unlike releaseApi, the upload URL gets no extra parameters.
        String url = CommonUtils.Url.getUrl(Constants.Url.API_UPLOAD_FITTINGS_INFO);
        log("url=" + url);
        String json = null;
        try {
            // The contact name, phone and validity are passed as null, so the upload JSON omits
            // contact_name and valid_date and sends contact_phone as "".
            json = getPostDataJson(activity, vin, brand, style, style_year, fault_code, module, null, null, null, list);
        } catch (JSONException e) {
            e.printStackTrace();
            log("onFailure---" + e.getMessage());
            callback.onFailure(e.getMessage());
        }
        log("json---" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The JSON text is sent as the single form field "accessory_info".
        FormBody body = new FormBody.Builder().add("accessory_info", json).build();
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                log("onFailure---" + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that it can be logged; an error
                // response therefore also has its body consumed.
                String resp = response.body().string();
                log("onResponse---" + response.code() + "---" + resp);
                // 服务端返回非成功结果时，以响应内容作为失败信息
                String errorMsg = resp;
                try {
                    if (!response.isSuccessful()) {
                        errorMsg = response.code() + "";
                    } else {
                        JSONObject object = new JSONObject(resp);
                        // This endpoint reports success through "code" rather than the "result"
                        // field used by releaseApi; any other value leaves the full body as the
                        // failure message.
                        if (object.getInt("code") == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                            return;
                        }
                    }
                } catch (Exception e) {
                    errorMsg = e.getMessage();
                }
                final String finalErrorMsg = errorMsg;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(finalErrorMsg);
                    }
                });
            }
        });
    }

    /**
     * Both API methods post their network outcomes to the UI thread, but a JSON build failure
     * reaches onFailure synchronously on the caller's thread.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * The body is empty, so every log call in these classes, including the dialog's prefixed ones,
     * produces no output.
     */
    public static void log(String msg) {
    }
}
