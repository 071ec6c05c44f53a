package com.renvenix.translate;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * 用URLConnection请求翻译<br/>
 * Used below Android 5.0, where https goes through SSLSocketFactoryCompat.
 */
public class HttpURLConnectionRequest {

    private final TranslateEntity entity;
    private final TranslateCallBack callBack;

    public HttpURLConnectionRequest(TranslateEntity entity, TranslateCallBack callBack) {
        this.entity = entity;
        this.callBack = callBack;
    }

    public void translate() {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            form.append("q=").append(URLEncoder.encode(entity.q == null ? "" : entity.q, "UTF-8"));
            form.append("&target=").append(URLEncoder.encode(entity.target == null ? "" : entity.target, "UTF-8"));
            form.append("&format=").append(URLEncoder.encode(entity.format, "UTF-8"));
            form.append("&key=").append(URLEncoder.encode(entity.key, "UTF-8"));
            if (entity.source != null) {
                form.append("&source=").append(URLEncoder.encode(entity.source, "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(TranslateEntity.URL).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(new SSLSocketFactoryCompat());
            }
            connection.setConnectTimeout(TranslateManager.TIME_OUT);
            connection.setReadTimeout(TranslateManager.TIME_OUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            String body = buffer.toString("UTF-8");
            if (code >= 400) {
                callBack.fail(code, body);
                return;
            }
            deliver(body, callBack);
        } catch (Exception e) {
            callBack.fail(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Parses the service's answer; an answer without translations is a failure. */
    static void deliver(String body, TranslateCallBack callBack) {
        TranslateResult result;
        try {
            result = new Gson().fromJson(body, TranslateResult.class);
        } catch (Exception e) {
            callBack.fail(-2, body);
            return;
        }
        if (result == null || result.data == null || result.data.translations == null
                || result.data.translations.isEmpty()) {
            callBack.fail(-2, body);
            return;
        }
        callBack.success(result);
    }
}
