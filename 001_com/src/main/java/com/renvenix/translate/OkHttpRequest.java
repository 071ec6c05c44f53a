package com.renvenix.translate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用okhttp请求翻译<br/>
 * Posts the entity as a form to TranslateEntity.URL and hands the parsed answer to the callback.
 */
public class OkHttpRequest {

    private final OkHttpClient okHttpClient;
    private final TranslateEntity entity;
    private final TranslateCallBack callBack;

    public OkHttpRequest(OkHttpClient okHttpClient, TranslateEntity entity, TranslateCallBack callBack) {
        this.okHttpClient = okHttpClient;
        this.entity = entity;
        this.callBack = callBack;
    }

    public void translate() {
        FormBody.Builder form = new FormBody.Builder().add("q", entity.q == null ? "" : entity.q)
                .add("target", entity.target == null ? "" : entity.target).add("format", entity.format)
                .add("key", entity.key);
        if (entity.source != null) {
            form.add("source", entity.source);
        }
        Request request = new Request.Builder().url(TranslateEntity.URL).post(form.build()).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                callBack.fail(response.code(), body);
                return;
            }
            HttpURLConnectionRequest.deliver(body, callBack);
        } catch (Exception e) {
            callBack.fail(-1, String.valueOf(e.getMessage()));
        }
    }
}
