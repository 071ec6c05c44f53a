/*
 * Resolves server interface addresses by action name, reading them from a local InterfaceTable and
 * refreshing that table from the server when an action is missing. A lookup hit answers the
 * callback at once. A miss sends a GET for the whole address list, parses and stores it on a pool
 * thread, then posts the result or failure back through ApplicationConfig.handler. The table also
 * holds the list's version and area, which are appended to the login address and sent with the
 * next list request.
 */
package com.renvenix.golo3.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.renvenix.golo3.db.InterfaceTable;
import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.http.HttpParamsUtils;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口地址数据访问对象
 */
public class InterfaceDao {
    /**
     * Key/value address rows; besides the real addresses it stores the list's version under
     * CONFIG_NO and its area under CONFIG_AREA.
     */
    private InterfaceTable mHelper;

    public InterfaceDao() {
        mHelper = new InterfaceTable();
    }

    /**
     * 同步获取地址
     */
    public String getInterfaceNoThread(String action) {

        // Reads only the local table and never triggers a network refresh.
        return mHelper.searchValue4Key(action);
    }

    /**
     * 获取地址
     *
     * @param action
     * @param callBack
     */
    public void requetConfigUrl(final String action, final SearchCallBack callBack) {
        // Captured before any request and later saved as stamptime, so the stored time marks when
        // the refresh started.
        Long currentTime = System.currentTimeMillis();
        String value = mHelper.searchValue4Key(action);
        if (TextUtils.isEmpty(value)) {//本地没有该地址，交由异步请求处理地址更新
            requestConfigUrls(action, currentTime, callBack);
        } else {//该地址已经存在，直接返回给调用者
            StringBuilder result = new StringBuilder(value);
            if (action.equals(InterfaceConfig.LOGIN)) {//若为登录地址，将版本编号和地区编号追加到地址后面
                String version = mHelper.searchValue4Key(InterfaceConfig.CONFIG_NO);
                // Example: address "L", version "2.1" and no stored area give "L,2.1,"; both
                // commas are added so callers can split the result into three parts.
                result.append(",");
                result.append(TextUtils.isEmpty(version) ? "" : version);

                String area = mHelper.searchValue4Key(InterfaceConfig.CONFIG_AREA);
                result.append(",");
                result.append(TextUtils.isEmpty(area) ? "" : area);
            }
            // On a hit the callback runs synchronously on the caller's thread, unlike the posted
            // callbacks of the network path.
            callBack.searchActionSuccess(result.toString());
        }
    }

    /**
     * After the refresh the table is consulted for the action. Each outcome ends in one callback:
     * success with the address, success with "" for an empty action, or failure.
     */
    public void requestConfigUrls(final String action, final Long currentTime, final SearchCallBack callBack) {
        HttpMsgCenter.builder(ApplicationConfig.context).getHttpUtils().send(HttpRequest.HttpMethod.GET, getConfigUrlsRequestUrl(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        // Parsing and the database rewrite run on a pool thread, off the thread
                        // that delivered the response.
                        ThreadPoolManager.getInstance(InterfaceDao.class.getName()).startTaskThread(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        JSONMsg msg = new JSONMsg();
                                        try {
                                            msg.decode(new JSONObject(responseInfo.result));
                                            // A non-zero code skips the update, but the action is
                                            // still looked up in the existing table, so a
                                            // previously stored address can still succeed.
                                            if (msg.getCode() == 0) {
                                                JSONObject json = msg.getJsonObject();
                                                if (json != null) {
                                                    handlerConfigUrls(json, currentTime);
                                                }
                                            }
                                            if (!TextUtils.isEmpty(action)) {
                                                String value = mHelper.searchValue4Key(action);
                                                if (TextUtils.isEmpty(value)) {
                                                    // Callbacks go through ApplicationConfig.handler so
                                                    // they run on the thread that called setAppInfo.
                                                    ApplicationConfig.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            callBack.searchActionFaile();
                                                        }
                                                    });
                                                } else {
                                                    final StringBuilder result = new StringBuilder(value);
                                                    if (action.equals(InterfaceConfig.LOGIN)) {//若为登录地址，将版本编号和地区编号追加到地址后面
                                                        String version = mHelper.searchValue4Key(InterfaceConfig.CONFIG_NO);
                                                        result.append(",");
                                                        result.append(TextUtils.isEmpty(version) ? "" : version);

                                                        String area = mHelper.searchValue4Key(InterfaceConfig.CONFIG_AREA);
                                                        result.append(",");
                                                        result.append(TextUtils.isEmpty(area) ? "" : area);
                                                    }

                                                    ApplicationConfig.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            callBack.searchActionSuccess(result.toString());
                                                        }
                                                    });
                                                }
                                            } else {
                                                ApplicationConfig.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callBack.searchActionSuccess("");
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            // Malformed JSON and fields missing in
                                            // handlerConfigUrls both end here as a failure.
                                            ApplicationConfig.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callBack.searchActionFaile();
                                                }
                                            });
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures call the callback directly, without the handler post
                        // used above.
                        callBack.searchActionFaile();
                    }
                });
    }

    /**
     * 处理请求到的接口地址并且存入数据库
     */
    private void handlerConfigUrls(JSONObject dataObject, Long currentTime) throws Exception {
        if (dataObject == null) {
            return;
        }

        // Area and version are added as ordinary key/value rows, so one table holds all three
        // kinds of entry.
        List<JSONObject> urls_array = new ArrayList<JSONObject>();
        // getJSONArray and getString throw when urls, area or version is missing, which happens
        // before the table is deleted, so the old rows remain.
        JSONArray jsonArray = dataObject.getJSONArray("urls");
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject urlJSON = jsonArray.getJSONObject(i);
            urls_array.add(urlJSON);
        }

        JSONObject areaJson = new JSONObject();
        areaJson.put("key", InterfaceConfig.CONFIG_AREA);
        areaJson.put("value", dataObject.getString("area"));
        urls_array.add(areaJson);

        JSONObject versionJson = new JSONObject();
        versionJson.put("key", InterfaceConfig.CONFIG_NO);
        versionJson.put("value", dataObject.getString("version"));
        urls_array.add(versionJson);

        // Delete then insert replaces the whole list; exceptions here are swallowed, so the prefix
        // copies and timestamp below still run.
        try {
            mHelper.deleteTable();
            mHelper.insertArray(urls_array);
        } catch (Exception e) {

        }

        // Read back from the table just written, so the prefixes follow the new list.
        ApplicationConfig.BASE_FILE_URL_SHENGZHEN = mHelper
                .searchValue4Key(InterfaceConfig.AVATAR_PATH_SHENGZHENG);

        ApplicationConfig.BASE_FILE_URL_USA = mHelper
                .searchValue4Key(InterfaceConfig.AVATAR_PATH_USA);

        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(ApplicationConfig.context).edit();
        // commit writes synchronously, here on the pool thread.
        editor.putLong("stamptime", currentTime);
        editor.commit();
    }

    /**
     * 获取接口地址请求的url
     */
    private String getConfigUrlsRequestUrl() {
        // A never-stored version or area gives the defaults "0.0.0" and "1"; switchable forces
        // those defaults even when values are stored, while an empty but non-null value is sent as
        // is.
        String local_no = mHelper.searchValue4Key(InterfaceConfig.CONFIG_NO);
        String local_area = mHelper.searchValue4Key(InterfaceConfig.CONFIG_AREA);
        // if switchable
        local_no = (local_no == null || ApplicationConfig.switchable) ? "0.0.0" : local_no;
        local_area = (local_area == null || ApplicationConfig.switchable) ? "1" : local_area;
        final Map<String, String> param = new HashMap<String, String>();
        param.put(InterfaceConfig.CONFIG_NO, local_no);
        param.put("area", local_area);
        // Added only once a user id is set, e.g. user_id=123 after initLoginUserBaseInfo("123",
        // token).
        if (!TextUtils.isEmpty(ApplicationConfig.getUserId())) {
            param.put("user_id", ApplicationConfig.getUserId());
        }
        // The address is cur_path plus "/?action=" and CONFIG_URLS, with the parameters attached
        // by HttpParamsUtils.
        return HttpParamsUtils.getRequestUrl(
                0,
                new StringBuffer(ApplicationConfig.cur_path).append("/?action=")
                        .append(InterfaceConfig.CONFIG_URLS).toString(), param);
    }
}
