/*
 * Keeps one shared HttpUtils client in a static instance, together with the latest Context handed
 * in. builder creates or fetches it, getInstance reads it, and release or cancelRequests clear it.
 * getInstance therefore returns null before any builder call, after release, and after a
 * cancelRequests that was not skipped.
 */
package com.renvenix.gmap.map.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;

public class HttpMsgCenter {
    private static HttpMsgCenter instance;
    private Context context;
    private HttpUtils httpUtils;
    private HttpMsgCenter(Context context) {
        this.context = context;
        this.httpUtils = new HttpUtils();
    }

    private HttpMsgCenter(Context context,int timeOut) {
        this.context = context;
        this.httpUtils = new HttpUtils(timeOut);
    }
    /**
     * Always creates a fresh instance and replaces the static one, without locking.
     */
    public static HttpMsgCenter builder(Context context) {
        HttpMsgCenter httpMsgCenter = new HttpMsgCenter(context);
        HttpMsgCenter.instance = httpMsgCenter;
        HttpMsgCenter.instance.context = context;
        return httpMsgCenter;
    }

    /**
     * Any existing instance is reused, so timeOut only takes effect when none exists yet. For
     * example, builder(ctx, 5000) after builder(ctx) keeps the default-timeout client. Both
     * builders overwrite the stored context.
     */
    public static HttpMsgCenter builder(Context context,int timeOut) {
        if (HttpMsgCenter.instance == null) {
            synchronized (HttpMsgCenter.class) {
                if (HttpMsgCenter.instance == null) {
                    HttpMsgCenter.instance = new HttpMsgCenter(context,timeOut);
                }
            }
        }
        HttpMsgCenter httpMsgCenter = HttpMsgCenter.instance;
        httpMsgCenter.context = context;
        return httpMsgCenter;
    }

    public static HttpMsgCenter getInstance() {
        return HttpMsgCenter.instance;
    }

    public static void cancelRequests(Context mContext) {
        if (HttpMsgCenter.instance != null) {
            HttpMsgCenter.instance.close(mContext);
        }
    }

    public static void release() {
        synchronized (HttpMsgCenter.class) {
            HttpMsgCenter.instance = null;
        }
    }

    public Context getContext() {
        return this.context;
    }

    public HttpUtils getHttpUtils() {
        return this.httpUtils;
    }

    /**
     * Cancels the client's requests and drops the static instance. The exception is a context
     * whose class simple name is GoloApplication, where nothing is cancelled or cleared.
     */
    private void close(Context mContext) {
        if (this.httpUtils != null) {
            if (mContext == null) {
                this.httpUtils.cancelRequests(mContext, true);
                HttpMsgCenter.instance = null;
            } else if (!TextUtils.equals(mContext.getClass().getSimpleName(), "GoloApplication")) {
                this.httpUtils.cancelRequests(mContext, true);
                HttpMsgCenter.instance = null;
            }
        }
    }
}
