/*
 * Holds one process-wide HttpUtils behind a lazily created singleton, built with double-checked
 * locking on a volatile field. Each builder call replaces the stored context with the caller's.
 * release cancels all requests and clears the instance, so the next builder call creates a fresh
 * HttpUtils.
 */
package com.renvenix.golo3.http;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;

public class HttpMsgCenter {
    private static volatile HttpMsgCenter instance;
    private HttpUtils httpUtils;
    private Context context;

    public static HttpMsgCenter builder(Context context) {
        HttpMsgCenter center = instance;
        if (center == null) {
            synchronized (HttpMsgCenter.class) {
                center = instance;
                if (center == null) {
                    center = new HttpMsgCenter(context);
                    instance = center;
                }
            }
        }
        // Overwritten on every call, so getContext returns the context of the most recent builder
        // caller.
        center.context = context;
        return center;
    }

    public static void cancelRequests(Context context) {
        if (instance != null) {
            instance.close(context);
        }
    }


    public static void release() {
        synchronized (HttpMsgCenter.class) {
            if (instance != null) {
                if (instance.httpUtils != null) {
                    instance.httpUtils.cancelAllRequests();
                }
            }
            instance = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public HttpUtils getHttpUtils() {
        return httpUtils;
    }

    private HttpMsgCenter(Context context) {
        this.context = context;
        httpUtils = new HttpUtils();
    }

    private void close(Context context) {
        // Cancels requests tied to the given context, but skips any context whose class simple
        // name is "GoloApplication".
        if (httpUtils != null && (context == null || !TextUtils.equals(context.getClass().getSimpleName(), "GoloApplication"))) {
            httpUtils.cancelRequests(context, true);
        }
    }
}
