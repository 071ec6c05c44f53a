/*
 * Rewrites each outgoing OkHttp request with JSON Accept and authorization headers. The access
 * token comes from the application's auth bean. Requests carrying the upload marker header, or
 * made while the token is null, only lose that marker and gain Accept. Otherwise hosts that match
 * a fixed set of substrings get either a token pair, no auth or a Bearer header plus the system
 * OTA version, and all other hosts pass through untouched.
 */
package com.evtavo.net.interceptor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestIntercept implements Interceptor {
    private static final boolean USE_ERROR_LOG = false;

    private static final String TAG = "RequestIntercept";
    /**
     * Used only to reach the stored preference token for the first host group.
     */
    private Context context;

    public RequestIntercept(Application mApplication) {
        this.context = mApplication;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取进来的请求,并进行修改（添加token）
        Request oldRequest = chain.request();
        // Stays "" when there is no auth bean, which still counts as non-null below, so signed-out
        // requests reach the host checks.
        String access_token = "";

        AuthBean authBean = ((BaseApplication)(AppUtils.getApp())).getAuthBean();
        if(authBean!=null){
            access_token = authBean.getAccess_token();
        }


        String dorritro_upload = chain.request().header("tsplus_upload");

        Request newRequest;
        if (access_token != null && TextUtils.isEmpty(dorritro_upload)) {
            String host = oldRequest.url().host();
            // Hosts are matched by substring, so any host name containing one of these fragments
            // gets the added headers.
            if (host.contains("apicloud.evnodex") || host.contains("tcapi") || host.contains("ithinkcar")
                    || host.contains("sns") || host.contains("evtavo")) {
                if (host.contains("apicloud.evnodex")) {
                    // When the stored preference is empty, "-" is sent as headerToken instead.
                    String value = PreferencesManager.getInstance(context).get("DORRITRO_TOKEN");

                    String token = "-";
                    if (!TextUtils.isEmpty(value)) {
                        token = value;
                    }
                    newRequest = chain.request().newBuilder()
                            .header("Accept", "application/json")
                            .header("token", access_token)
                            .header("headerToken", token)
                            .build();
                } else if (access_token.isEmpty()) {
                    // not signed in: no empty Bearer header
                    newRequest = chain.request().newBuilder()
                            .header("Accept", "application/json")
                            .build();
                } else {
                    newRequest = chain.request().newBuilder()
                            .header("systemversion", getOTAVersion())
                            .header("Accept", "application/json")
                            .header("Authorization", " Bearer " + access_token)
                            .build();
                }

            } else {
                // other hosts are sent unchanged
                newRequest = oldRequest;
            }
        } else {
            // Reached when the upload marker is present or the token is null; the marker is
            // removed so it never goes to the server.
            newRequest = chain.request().newBuilder()
                    .removeHeader("tsplus_upload")
                    .header("Accept", "application/json")
                    .build();
        }

        Response response = chain.proceed(newRequest);

        return response;
    }

    /**
     * Reads a hidden system property through reflection on SystemProperties.get; any reflection
     * failure yields "", so the header is still set.
     */
    private String getOTAVersion() {
        String otaVersion = "";
        try {
            @SuppressLint("PrivateApi") Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            otaVersion = (String) get.invoke(c, "ro.fota.version");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return otaVersion;
    }
}
