package com.renvenix.gmap.map.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Holds one shared HttpUtils and the Context most recently passed to a builder.
 */
public class HttpMsgCenter {
    private static HttpMsgCenter instance;
    private Context context;
    private HttpUtils httpUtils;
    private HttpMsgCenter(Context context) {
        AppMethodBeat.i(58826);
        this.context = context;
        this.httpUtils = new HttpUtils();
        AppMethodBeat.o(58826);
    }

    private HttpMsgCenter(Context context,int timeOut) {
        AppMethodBeat.i(58827);
        this.context = context;
        this.httpUtils = new HttpUtils(timeOut);
        AppMethodBeat.o(58827);
    }
    /**
     * Always builds a new instance and replaces the shared one. The earlier HttpUtils is dropped
     * without being cancelled.
     */
    public static HttpMsgCenter builder(Context context) {
        AppMethodBeat.i(58828);
        HttpMsgCenter httpMsgCenter = new HttpMsgCenter(context);
        HttpMsgCenter.instance = httpMsgCenter;
        HttpMsgCenter.instance.context = context;
        AppMethodBeat.o(58828);
        return httpMsgCenter;
    }

    /**
     * Reuses the shared instance if there is one. The timeout applies only when this call creates
     * it, so an existing instance keeps its old timeout. The context is replaced on every call.
     */
    public static HttpMsgCenter builder(Context context,int timeOut) {
        AppMethodBeat.i(58829);
        if (HttpMsgCenter.instance == null) {
            synchronized (HttpMsgCenter.class) {
                try {
                    if (HttpMsgCenter.instance == null) {
                        HttpMsgCenter.instance = new HttpMsgCenter(context,timeOut);
                    }
                } catch (Throwable e) {
                    // Closes the trace before rethrowing, so each i() stays paired with an o().
                    AppMethodBeat.o(58829);
                    throw e;
                }
            }
        }
        HttpMsgCenter httpMsgCenter = HttpMsgCenter.instance;
        httpMsgCenter.context = context;
        AppMethodBeat.o(58829);
        return httpMsgCenter;
    }

    /**
     * Returns null before any builder call, and after release() or a successful close().
     */
    public static HttpMsgCenter getInstance() {
        return HttpMsgCenter.instance;
    }

    public static void cancelRequests(Context mContext) {
        AppMethodBeat.i(58830);
        if (HttpMsgCenter.instance != null) {
            HttpMsgCenter.instance.close(mContext);
        }
        AppMethodBeat.o(58830);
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
     * Cancels requests and clears the shared instance, except when the context class's simple name
     * is "GoloApplication". In that case nothing is cancelled and the instance stays.
     */
    private void close(Context mContext) {
        AppMethodBeat.i(58831);
        if (this.httpUtils != null) {
            if (mContext == null) {
                this.httpUtils.cancelRequests(mContext, true);
                HttpMsgCenter.instance = null;
            } else if (!TextUtils.equals(mContext.getClass().getSimpleName(), "GoloApplication")) {
                this.httpUtils.cancelRequests(mContext, true);
                HttpMsgCenter.instance = null;
            }
        }
        AppMethodBeat.o(58831);
    }
}
