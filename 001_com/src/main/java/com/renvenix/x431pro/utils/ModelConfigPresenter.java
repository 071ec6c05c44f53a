/*
 * Fetches on/off feature switches from a remote config service and stores each answer in a
 * ModelConfig. A lazily created singleton picks its endpoint once, from the locale of the first
 * Context. getModelConfigFromServer first applies the caller's default, then builds a signed GET
 * query from stored preferences and the package version, and sends it asynchronously with OkHttp.
 * Every outcome (network failure, non-success status, empty body, missing or malformed "Value")
 * ends in setResult. setResult posts to the Handler, so the flag update and the callback run on
 * the thread that created the singleton. A switch is open only when the server's "Value" is
 * exactly "1".
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台接口返回数据控制类
 *
 */
public class ModelConfigPresenter extends BasePresenter {
    /**
     * Shared switch for the battery detection feature; it starts open until a default or a server
     * reply changes it.
     */
    public static ModelConfig NEW_BATTERT_DETECTION = new ModelConfig("new_battery_detection");//是否开启汽车蓄电池检测功能
    private final String GET_MODEL_CONFIG_TEST_URL = "http://config-test.example:8000/rest/syscode/getAppConfByKey.json?";
    private final String GET_MODEL_CONFIG_CN_URL = "http://config-cn.example/rest/syscode/getAppConfByKey.json?";
    private final String GET_MODEL_CONFIG_HW_URL = "http://config-intl.example/rest/syscode/getAppConfByKey.json?";

    /**
     * Endpoint used for every request; it starts as GET_MODEL_CONFIG_HW_URL and is replaced in the
     * constructor for Chinese locales.
     */
    private String CURREN_URL = GET_MODEL_CONFIG_HW_URL;
    public static ModelConfigPresenter instance;
    /**
     * Bound to the looper of the thread that builds the singleton, so constructing it on a thread
     * without a Looper throws.
     */
    private Handler handler = new Handler();

    /**
     * The first Context passed decides the endpoint; Contexts passed later are ignored.
     */
    public static ModelConfigPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new ModelConfigPresenter(context);
        }
        return instance;
    }

    private ModelConfigPresenter(Context context) {
        super(context);
        //根据语言环境,决定从哪个url获取配置信息
        if (Tools.isChineseLocal(context)) {
            CURREN_URL = GET_MODEL_CONFIG_CN_URL;
        }
    }

    public void getModelConfigFromServer(ModelConfig modelConfig) {
        // Default true with no callback, so the switch stays open unless the server answers
        // otherwise.
        getModelConfigFromServer(modelConfig, true, null);
    }

    public void getModelConfigFromServer(final ModelConfig modelConfig, final boolean defalutValue, final IModelConfigCallBack iModelConfigCallBack) {
        // Applies the default immediately, so the flag has a value while the request is pending. A
        // null callback is passed here so the caller is notified only once, with the final result.
        setResult(modelConfig, defalutValue, null);
        final String key = modelConfig.getKey();

        String app_id = PreferencesManager.getInstance(mContext).get("apk_soft_name");
        String app_versionName;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            app_versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            NLog.e(e);
            app_versionName = "";
        }
        // Strips version prefixes, so "V1.2.3" is sent as "1.2.3".
        app_versionName = app_versionName.replace("V", "").replace("v", "");
        String user_id = PreferencesManager.getInstance(mContext).get("user_id");
        String token = PreferencesManager.getInstance(mContext).get("token");
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = getConfigeKey("getAppConfByKey", CURREN_URL) + "APP_ID=" + app_id;
        url += "&APP_KEY=" + key;
        url += "&APP_VERSION=" + app_versionName;
        // The signature is the MD5 of app_id, key, version and token joined in that order with no
        // separator; changing the order or any field changes the signature.
        url += "&sign=" + MD5Util.MD5(app_id + key + app_versionName + token);
        url += "&cc=" + user_id;
        NLog.i("ModelConfig", "getModelConfigFromServer url:" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue delivers the callbacks on an OkHttp worker thread, which is why all results go
        // through setResult and the Handler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public synchronized void onFailure(Request request, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setResult(modelConfig, defalutValue, iModelConfigCallBack);
                    }
                });
            }

            @Override
            public synchronized void onResponse(final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it.
                        String json = response.body().string();
                        NLog.i("ModelConfig", "返回 json:" + json);
                        if (TextUtils.isEmpty(json)) {
                            setResult(modelConfig, defalutValue, iModelConfigCallBack);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // getString throws JSONException when "Value" is absent, which
                                // falls back to the default below.
                                String isOpen = jsonObject.getString("Value");
                                if (TextUtils.isEmpty(isOpen)) {
                                    setResult(modelConfig, defalutValue, iModelConfigCallBack);
                                } else {
                                    // Only the exact text "1" opens the switch; "0", "true" or any
                                    // other non-empty text closes it.
                                    setResult(modelConfig, "1".equals(isOpen), iModelConfigCallBack);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setResult(modelConfig, defalutValue, iModelConfigCallBack);
                            }
                        }
                    } else {
                        // The unread body is closed here so its connection is released.
                        response.body().close();
                        setResult(modelConfig, defalutValue, iModelConfigCallBack);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    setResult(modelConfig, defalutValue, iModelConfigCallBack);
                }
            }
        });
    }

    /**
     * Runs on the Handler thread. A null modelConfig only notifies the callback, and a null
     * callback only updates the flag.
     */
    private void setResult(final ModelConfig modelConfig, final boolean isOpen, final IModelConfigCallBack iModelConfigCallBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (modelConfig != null) {
                    modelConfig.setOpen(isOpen);
                }
                if (iModelConfigCallBack != null) {
                    iModelConfigCallBack.isOpen(isOpen);
                }
            }
        });
    }

    /**
     * A config key paired with its current switch state, which starts as true.
     */
    public static class ModelConfig {
        private String key;
        private boolean isOpen;

        public ModelConfig(String key) {
            this.key = key;
            this.isOpen = true;//默认允许启用
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }

    public interface IModelConfigCallBack {
        void isOpen(boolean is);
    }
}
