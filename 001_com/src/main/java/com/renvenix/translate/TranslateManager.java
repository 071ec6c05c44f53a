/*
 * Shared entry point that runs translation requests either on the caller's thread or on one
 * background thread. Both paths build a TranslateRunnable around the same OkHttpClient, the
 * request entity and the callback. Asynchronous calls queue on a single-thread executor, so they
 * run one at a time in submission order.
 */
package com.renvenix.translate;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * 翻译功能管理类<br/>
 */
public class TranslateManager {

    private ExecutorService executor;
    private OkHttpClient okHttpClient;

    public static final int TIME_OUT = 20000;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization makes that happen once across threads.
     */
    private static class SingletonInstance {
        private static final TranslateManager INSTANCE;

        static {
            INSTANCE = new TranslateManager();
        }
    }

    private TranslateManager() {
        okHttpClient = getHttpClient();
        executor = Executors.newSingleThreadExecutor();
    }

    public static TranslateManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 翻译
     *
     * @param entity     请求参数
     * @param async      是否为异步
     * @param translateCallBack 回调函数
     */
    public void translate(TranslateEntity entity, boolean async, TranslateCallBack translateCallBack) {
        // With async false, TranslateRunnable.translate runs directly on the calling thread
        // instead of being queued.
        if (async) {
            translate(entity, translateCallBack);
        } else {
            TranslateRunnable translateRunnable = new TranslateRunnable(okHttpClient, entity, translateCallBack);
            translateRunnable.translate();
        }
    }

    /**
     * 异步翻译
     *
     * @param entity     请求参数
     * @param translateCallBack 回调函数
     */
    public void translate(TranslateEntity entity, TranslateCallBack translateCallBack) {
        executor.execute(new TranslateRunnable(okHttpClient, entity, translateCallBack));
    }


    private OkHttpClient getHttpClient() {
        return new OkHttpClient();
    }
}
