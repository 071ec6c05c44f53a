/*
 * Looks up the URL configured for an action name through InterfaceDao, then sends an HTTP request
 * with the HttpUtils shared through HttpMsgCenter. Every outcome is reported through a single
 * HttpResponseEntityCallBack call, using a leading status code. The code is 8 when the action or
 * its URL is empty or the lookup fails, and 3 on transport failure. It is 4 when the response JSON
 * decodes with code 0, and 5 otherwise. Subclasses can override resetUrl to rewrite the looked-up
 * URL before parameters are applied.
 */
package com.renvenix.golo3.http;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.InterfaceDao;
import com.renvenix.golo3.config.SearchCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @apiNote: 以后创建新的HttpInterface需要继承此抽象类
 */
public abstract class BaseInterface {
    /**
     * Each instance creates its own lookup object, and both searchAction and requestServerJson use
     * it to resolve action names.
     */
    protected InterfaceDao interfaceDao;
    /**
     * Taken from the HttpMsgCenter singleton, so every BaseInterface instance sends through the
     * same HttpUtils.
     */
    public HttpUtils http;
    public Context context;

    public BaseInterface(Context context) {
        http = HttpMsgCenter.builder(context).getHttpUtils();
        this.context = context;
        interfaceDao = new InterfaceDao();
    }

    protected void searchAction(final String action, final SearchCallBack searchCallBack) {
        interfaceDao.requetConfigUrl(action, searchCallBack);
    }

    public void destroy() {
    }

    /**
     * @param url    接口的action
     * @param params 参数
     * @apiNote: 发送http get请求
     */
    public void getServerJson(String url, final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Method 0 selects GET in requestServerJson, and any other value selects POST.
        requestServerJson(url, 0, params, callBack);
    }

    /**
     * @param action 接口的action
     * @param method 发送请求的方式  get还是post
     * @param params 请求字段
     * @apiNote: 发送http请求，请求字段或参数
     */
    private void requestServerJson(String action, final int method, final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // An empty action reports 8 at once and skips the URL lookup entirely.
        if (TextUtils.isEmpty(action)) {
            callBack.onResponse(8, 0, -1, null, null);
            return;
        }
        interfaceDao.requetConfigUrl(action, new SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                // A lookup that succeeds but yields an empty URL is reported the same way as a
                // failed lookup.
                if (TextUtils.isEmpty(url)) {
                    callBack.onResponse(8, 0, -1, null, null);
                    return;
                }
                // The subclass hook runs before HttpParamsUtils combines the URL with the
                // parameters, so it sees the URL exactly as looked up.
                url = resetUrl(url, params);
                String action = HttpParamsUtils.getRequestUrl(method, url, params);
                HttpRequest.HttpMethod httpMethod = null;
                if (method == 0) {
                    httpMethod = HttpRequest.HttpMethod.GET;
                } else {
                    httpMethod = HttpRequest.HttpMethod.POST;
                }

                http.send(context, httpMethod, action, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        if (info == null || TextUtils.isEmpty(info.result)) {
                            callBack.onResponse(5, 0, -1, null, null);
                        } else {
                            JSONMsg msg = new JSONMsg();
                            // Starts at 5, so a JSONException or a nonzero decoded code both
                            // report 5; only a decoded code of 0 switches it to 4.
                            int faileCode = 5;
                            try {
                                JSONObject jsonObject = new JSONObject(info.result);

                                msg.decode(jsonObject);
                                if (msg.getCode() == 0) {
                                    faileCode = 4;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Placed in finally so the callback fires exactly once even when
                                // parsing throws; msg then carries whatever it held before decode
                                // succeeded.
                                callBack.onResponse(faileCode, 0, msg.getCode(), msg.getMsg(), msg.getJsonObject());
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The HttpException and message are discarded; the caller only sees status
                        // 3 with code -1.
                        callBack.onResponse(3, 0, -1, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * Returns the URL unchanged unless a subclass overrides it.
     */
    protected String resetUrl(String url, Map<String, String> params) {
        return url;
    }
}
