/*
 * Carries one translation request and picks the HTTP path for it from the device's API level,
 * whether an executor runs it or a caller invokes translate directly.
 */
package com.renvenix.translate;

import android.os.Build;


import okhttp3.OkHttpClient;

/**
 * 请求Runnable<br/>
 */
public class TranslateRunnable implements Runnable {

    private OkHttpClient okHttpClient;
    private TranslateCallBack callBack;
    private TranslateEntity entity;


    public TranslateRunnable(OkHttpClient okHttpClient, TranslateEntity entity, TranslateCallBack callBack) {
        this.okHttpClient = okHttpClient;
        this.entity = entity;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // run and translate do the same work; run lets an executor queue this object.
        translate();
    }

    /**
     * 翻译
     */
    public void translate() {
        // 如果API大于20，即android 5.0及以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // 用okhttp网络框架请求
            OkHttpRequest okHttpRequest = new OkHttpRequest(okHttpClient, entity, callBack);
            okHttpRequest.translate();
        } else {
            // 用URLConnection请求
            HttpURLConnectionRequest httpURLConnectionRequest = new HttpURLConnectionRequest(entity, callBack);
            // Below that API level the OkHttpClient is not used; HttpURLConnectionRequest gets
            // only the entity and callback.
            httpURLConnectionRequest.translate();
        }
    }

}
