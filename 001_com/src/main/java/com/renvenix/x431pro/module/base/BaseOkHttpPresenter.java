/*
 * Sends HTTP requests through OkHttp and posts every outcome to a Handler made when the presenter
 * is built, so results arrive on that thread. Subclasses get results either through
 * onRequestResponse with the caller's integer type tag, or through an ICommonExCallBack passed to
 * each call, where 0 means a response arrived and -1 means failure. Most requests use
 * getNoCertificateOkHttpClient, which builds a new client on every call, checks server chains
 * against the platform default trust store and applies nTimeout to connect and read. A two-hop
 * form login path follows 302 responses by hand and carries the first cookie from the first hop to
 * the second.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.tools.ICommonExCallBack;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.evtavo.net.interceptor.LoganHttpInterceptor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseOkHttpPresenter {

    protected String url;
    /**
     * Built with the no-argument constructor on whatever thread creates the presenter, so that
     * thread needs a Looper. Each callback result is posted here rather than run on OkHttp's
     * worker threads.
     */
    protected Handler handler = new Handler();
    /**
     * Seconds used for both the connect and read timeouts in getNoCertificateOkHttpClient. The
     * value is read each time a client is built, so a change in a subclass affects only later
     * requests.
     */
    protected int nTimeout = 16;
    protected Context mContext;

    public BaseOkHttpPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps only the cookie list from the latest response and replaces any earlier list. It
     * returns that list for every request whatever the URL, and an empty list before any response
     * has been saved.
     */
    class LocalCookieJar implements CookieJar {
        List<Cookie> cookies;

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            this.cookies = cookies;
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            if (cookies != null) {
                return cookies;
            }
            return new ArrayList<Cookie>();

        }
    }

    /**
     * Redirects are turned off so that a 302 reaches RedirectCallback instead of being followed.
     * This client has no custom timeouts, no trust manager setup and no interceptor.
     */
    private OkHttpClient getRedirectsOkHttpClient() {
        return new OkHttpClient().newBuilder().followRedirects(false).followSslRedirects(false).build();
    }

    /**
     * First hop of the login chain: posts the form and lets RedirectCallback chase one redirect.
     * The callback gets 0 with the second hop's Location header, or -1.
     */
    protected void requestRedirectsOkHttpClientPost(String url, FormBody body, ICommonExCallBack iCommonExCallBack) {
        NLog.d("haizhi", "fca_login_url:" + url);
        OkHttpClient mOkHttpClient = getRedirectsOkHttpClient();
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new RedirectCallback(iCommonExCallBack));
    }

    /**
     * Expects two 302 responses in a row. Any other status at either hop gives -1 with an empty
     * message, and a network error gives -1 with the exception text.
     */
    class RedirectCallback implements Callback {
        final ICommonExCallBack iCommonExCallBack;

        RedirectCallback(ICommonExCallBack iCommonExCallBack) {
            this.iCommonExCallBack = iCommonExCallBack;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    iCommonExCallBack.onResult(-1, e.toString());
                }
            });
        }

        @Override
        public void onResponse(final Call call, final Response response) throws IOException {
            final int code = response.code();
            NLog.d("haizhi", "onResponse code:" + code + " message:" + response.message());
            if (302 == code) {
                // Only the first Set-Cookie header is kept, cut at its first ';' so attributes are
                // dropped; for example 'sid=abc; Path=/' becomes 'sid=abc'. With no such header,
                // an empty Cookie value is sent on the second hop.
                String cookey = "";
                List<String> cookies = response.headers("Set-Cookie");
                if (cookies != null && cookies.size() > 0) {
                    String cookey_temp = cookies.get(0);
                    int index = cookey_temp.indexOf(";");
                    cookey = index >= 0 ? cookey_temp.substring(0, index) : cookey_temp;
                }
                String locationUrl = response.headers().get("Location");//重定向的地址
                NLog.d("haizhi", "----location:" + locationUrl);
                Request request = new Request.Builder().url(locationUrl).addHeader("Cookie", cookey).build();
                // The second hop also turns redirects off, so that its own 302 and Location header
                // can be read instead of followed.
                getNoCertificateOkHttpClient().newBuilder().followRedirects(false).followSslRedirects(false).build().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                iCommonExCallBack.onResult(-1, e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        final int code = response.code();
                        NLog.d("haizhi", "onResponse code:" + code + " message:" + response.message());
                        if (302 == code) {
                            String cookey = "";
                            List<String> cookies = response.headers("Set-Cookie");
                            if (cookies != null && cookies.size() > 0) {
                                String cookey_temp = cookies.get(0);
                                int index = cookey_temp.indexOf(";");
                                cookey = index >= 0 ? cookey_temp.substring(0, index) : cookey_temp;
                            }
                            // This second Location value is the result passed to the caller; it is
                            // final so the posted Runnable can capture it.
                            final String locationUrl = response.headers().get("Location");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    iCommonExCallBack.onResult(0, locationUrl);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    iCommonExCallBack.onResult(-1, "");
                                }
                            });
                        }
                        response.close();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(-1, "");
                    }
                });
            }
            // Closed once the second request has been enqueued; that call runs on its own and
            // closes its own response.
            response.close();
        }
    }

    /**
     * Headers are copied from the map in its iteration order, and a null value throws
     * NullPointerException before any request is made. Any HTTP status, error codes included,
     * gives 0 with the body text; only I/O failures give -1.
     */
    public void requestByHeaderPost(String url, Map<String, String> map_header, FormBody body, final ICommonExCallBack iCommonExCallBack) {
        Headers.Builder headers_bulider = new Headers.Builder();
        for (String key : map_header.keySet()) {
            String value = map_header.get(key);
            Objects.requireNonNull(value);
            headers_bulider.add(key, value);
        }
        Headers headers = headers_bulider.build();
        getNoCertificateOkHttpClient().newCall(new Request.Builder()
                .url(url)
                .headers(headers)
                .post(body)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                NLog.d("haizhi", "onFailure:" + e.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(-1, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it.
                final String json = response.body().string();
                NLog.d("haizhi", "onResponse json:" + json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(0, json);
                    }
                });
            }
        });
    }

    /**
     * The result goes to onRequestResponse with the same type, so one subclass can tell its
     * requests apart. A non-2xx status gives success false with an empty string and drops the
     * body.
     */
    public void requestByGet(String url, final int type) {
        Request request = new Request.Builder().url(url).get().build();
        getNoCertificateOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                NLog.d("haizhi", "onFailure:" + e.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestResponse(false, e.toString(), type);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String json = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestResponse(true, json, type);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestResponse(false, "", type);
                        }
                    });
                }
                response.close();
            }
        });
    }


    /**
     * Unlike requestByGet, the body is read before the status check, so an error status still
     * passes its body text to onRequestResponse with success false.
     */
    public void requestByPost(String url, FormBody body, final int type) {
        getNoCertificateOkHttpClient().newCall(new Request.Builder()
                .url(url)
                .post(body)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // 请求失败
                NLog.d("haizhi", "onFailure:" + e.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestResponse(false, e.toString(), type);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (response.isSuccessful()) {
                    // 请求成功
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestResponse(true, json, type);
                        }
                    });
                } else {
                    // 请求失败
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestResponse(false, json, type);
                        }
                    });
                }
            }
        });
    }


    /**
     * Works like requestByHeaderPost but sends the string as an application/json body in UTF-8.
     * The local variable named url in onResponse holds the response body text, and that text is
     * what is passed on with code 0.
     */
    public void requestHearderJsonPost(String url, Map<String, String> map_header, String json, final ICommonExCallBack iCommonExCallBack) {

        Headers.Builder headers_bulider = new Headers.Builder();
        for (String key : map_header.keySet()) {
            String value = map_header.get(key);
            Objects.requireNonNull(value);
            headers_bulider.add(key, value);
        }
        Headers headers = headers_bulider.build();
        NLog.d("haizhi", "send json:" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(body)
                .build();
        OkHttpClient okHttpClient = getNoCertificateOkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                NLog.d("haizhi", "--------onFailure--------------:" + e.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(-1, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String url = response.body().string();
                NLog.d("haizhi", "onResponse json:" + url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(0, url);
                    }
                });
            }
        });
    }


    /**
     * Builds a new client on every call. If setting up the SSL context throws, the stack trace is
     * printed and a default OkHttpClient is returned, with OkHttp's default timeouts and no
     * interceptor.
     */
    public OkHttpClient getNoCertificateOkHttpClient() {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(nTimeout, TimeUnit.SECONDS) // 连接超时
                .readTimeout(nTimeout, TimeUnit.SECONDS); // 读取超时
        try {
            // Create a trust manager that validates server certificate chains against the system store
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                                       String authType) {
                        }

                        @Override
                        public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                            // Server chains are handed to the platform default trust manager,
                            // which is looked up again on every handshake. A rejected chain throws
                            // CertificateException, and the request then fails through onFailure.
                            getDefaultTrustManager().checkServerTrusted(chain, authType);
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new java.security.cert.X509Certificate[]{};
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());
            // The hostname check is handed to the default HttpsURLConnection verifier.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            builder.addInterceptor(new LoganHttpInterceptor());
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return new OkHttpClient();
        }
    }

    /**
     * Initialising the factory with a null KeyStore makes it load the system's default trusted
     * certificates, and the first X509TrustManager it returns is used. Security setup errors are
     * wrapped in CertificateException so callers only handle that one type.
     */
    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Looks the key up through ConfigDBManager. A null or empty result, or a lookup that throws
     * HttpException, falls back to defaultStr.
     */
    public String getConfigeKey(String key, String defaultStr) {
        String str = defaultStr;
        try {
            str = ConfigDBManager.getInstance(mContext).getUrlByKey(key);
            if (TextUtils.isEmpty(str)) {
                NLog.d("haizhi", key + "没有配置下发 采用默认值:" + defaultStr);
                str = defaultStr;
                return str;
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Runs on the Handler's thread with the type given to requestByGet or requestByPost. json
     * holds the response body, the exception text on a network failure, or an empty string when
     * requestByGet gets a non-2xx status.
     */
    protected abstract void onRequestResponse(boolean success, String json, int type);
}
