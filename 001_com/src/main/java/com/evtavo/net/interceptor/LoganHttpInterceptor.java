package com.evtavo.net.interceptor;

import com.evtavo.thinkbase.logan.LoganUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Writes each request's method, URL, status and time to the Logan network log. */
public class LoganHttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            LoganUtils.loganNet(request.method() + " " + request.url() + " " + response.code() + " "
                    + (System.currentTimeMillis() - start) + "ms");
            return response;
        } catch (IOException e) {
            LoganUtils.loganNet(request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
    }
}
