// Stand-in for xUtils 2 (com.lidroid.xutils, not served): HTTP requests and downloads over the served OkHttp, run in
// the background and answered on the main thread; requests sent with a Context can be cancelled by it.
package com.lidroid.xutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ParamsRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final List<Object[]> calls = new ArrayList<>();

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder().connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS).build();
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(null, method, url, null, callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        send(null, method, url, params, callBack);
    }

    public void send(Context context, HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(context, method, url, null, callBack);
    }

    public void send(Context context, HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        Request request;
        try {
            request = ParamsRequest.build(method, url, params);
        } catch (IllegalArgumentException e) {
            callBack.onFailure(new HttpException(e), e.getMessage());
            return;
        }
        callBack.onStart();
        enqueue(context, request, callBack, new Reader<String>() {
            @Override
            public String read(Response response, ResponseBody body) throws IOException {
                return body.string();
            }
        });
    }

    public void download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
        download(url, target, autoResume, false, callBack);
    }

    /** Writes the body to target (a new name beside it when autoRename and target exists). */
    public void download(String url, final String target, boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callBack.onFailure(new HttpException(e), e.getMessage());
            return;
        }
        callBack.onStart();
        enqueue(null, request, callBack, new Reader<File>() {
            @Override
            public File read(Response response, ResponseBody body) throws IOException {
                File file = new File(target);
                if (autoRename && file.exists()) {
                    file = new File(file.getParentFile(), System.currentTimeMillis() + "_" + file.getName());
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                final long total = body.contentLength();
                long current = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        MAIN.post(() -> callBack.onLoading(total, done, false));
                    }
                }
                return file;
            }
        });
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i)[0] == context) {
                    ((Call) calls.remove(i)[1]).cancel();
                }
            }
        }
    }

    public void cancelAllRequests() {
        synchronized (calls) {
            for (Object[] call : calls) {
                ((Call) call[1]).cancel();
            }
            calls.clear();
        }
    }

    private interface Reader<T> {
        T read(Response response, ResponseBody body) throws IOException;
    }

    private <T> void enqueue(Context context, Request request, final RequestCallBack<T> callBack, final Reader<T> reader) {
        final Call call = client.newCall(request);
        final Object[] entry = {context, call};
        synchronized (calls) {
            calls.add(entry);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                done();
                MAIN.post(() -> {
                    if (c.isCanceled()) {
                        callBack.onCancelled();
                    } else {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        final HttpException error = new HttpException(response.code(), response.message());
                        done();
                        MAIN.post(() -> callBack.onFailure(error, response.message()));
                        return;
                    }
                    final T result = reader.read(response, body);
                    final ResponseInfo<T> info = new ResponseInfo<>(result, response.code(), body.contentLength());
                    done();
                    MAIN.post(() -> callBack.onSuccess(info));
                } catch (IOException e) {
                    onFailure(c, e);
                }
            }

            private void done() {
                synchronized (calls) {
                    calls.remove(entry);
                }
            }
        });
    }
}
