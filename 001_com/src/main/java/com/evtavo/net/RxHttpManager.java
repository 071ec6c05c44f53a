/*
 * Sets up RxHttp's shared OkHttp client with persisted cookies, 20-second timeouts, an
 * authenticator and two interceptors, plus a 10 MB response cache. It also installs a hook that
 * adds common headers to every request and can redirect vendor-host URLs. init must run before
 * requests so that RxHttp uses this client, and it installs the header hook as its last step.
 */
package com.evtavo.net;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.evtavo.net.interceptor.LoganHttpInterceptor;
import com.evtavo.net.interceptor.RequestIntercept;
import com.evtavo.net.interceptor.TokenAuthInterceptor;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.Tools;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.RxHttp;

/**
 * @description: 网络框架管理
 */
public class RxHttpManager {
    /**
     * Built at class load with OkHttp defaults, so it has none of the cookies, timeouts or
     * interceptors that init configures.
     */
    public static OkHttpClient simpleClient;

    static {
        simpleClient = new OkHttpClient.Builder().build();
    }

    public static void init(Application context) {
        // Cookies are stored on disk under the external cache directory, so they persist across
        // restarts.
        File cacheDir = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cacheDir))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .authenticator(new TokenAuthInterceptor())
                .addInterceptor(new RequestIntercept(context))
                .addInterceptor(new LoganHttpInterceptor())
                .build();
        // Registers the configured client as the one RxHttp uses for its requests.
        RxHttp.init(client, false);
        File cacheDir1 = new File(context.getExternalCacheDir(), "RxHttpCache");
        // 1024 * 1024 * 10 is 10,485,760 bytes. ONLY_NETWORK is the default mode, so a request
        // reads the cache only if it chooses another mode.
        RxHttpPlugins.setCache(cacheDir1, 1024 * 1024 * 10, CacheMode.ONLY_NETWORK);  //缓存数据
        // The "time" parameter is left out of cache keys, so requests that differ only in that
        // value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");

        setCommonHead(context);
    }


    /**
     * 统一添加公共请求头
     */
    @SuppressLint("HardwareIds")
    public static void setCommonHead(Context context) {
        // The lambda runs as each request is assembled, so values such as lat and lon are read
        // again for every request.
        RxHttp.setOnParamAssembly(param -> {
            Param p = param.addHeader("customized", "SCAN_MAX_DORRITRO")
                    .addHeader("headsn", BaseApplication.getAISerialNumber(context))
                    .addHeader("appname", AppUtils.getAppName())
                    .addHeader("version", com.blankj.utilcode.util.AppUtils.getAppVersionName())
                    .addHeader("appversion", AppUtils.getVersionName(context))
                    .addHeader("appid", AppUtils.getAppID())
                    .addHeader("lat", Tools.getLocationLat(context))
                    .addHeader("lon", Tools.getLocationLon(context))
                    .addHeader("lang", LanguageUtils.getSystemLanguage().getLanguage().toLowerCase())
                    .addHeader("deviceId", DeviceUtils.getAndroidID());
            // The vendor's hosts (*.example) are placeholders: the setting "vendor.hosts.url" points them at one server.
            String vendorHosts = System.getProperty("vendor.hosts.url");
            if (vendorHosts != null && p.getUrl().matches("https?://[^/]+\\.example(:\\d+)?/.*")) {
                p.setUrl(vendorHosts + p.getUrl().replaceFirst("https?://[^/]+", ""));
            }

            // Returns the same param object that received the headers, with its URL rewritten when
            // the pattern matched.
            return p;
        });
    }
}
