// Stand-in for RxHttp's request runner (RxHttp by liujingxing, not served), the base of the generated
// rxhttp.wrapper.param.RxHttp classes: runs a Param through OkHttp (the shared client, with this request's
// timeouts), on Schedulers.io() unless subscribeOnCurrent was asked, honours the cache mode, and hands the
// response to a parser.
package rxhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ResponseText;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public abstract class BaseRxHttp {
    protected Scheduler scheduler = Schedulers.io();
    protected long connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis;

    public abstract Param getParam();

    public <T> Observable<T> asParser(final Parser<T> parser) {
        Observable<T> observable = Observable.fromCallable(() -> {
            try (Response response = execute()) {
                return parser.onParse(response);
            }
        });
        return scheduler == null ? observable : observable.subscribeOn(scheduler);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>((Type) type));
    }

    public Observable<String> asString() {
        return asClass(String.class);
    }

    /** Writes the body to destPath and emits that path. */
    public Observable<String> asDownload(final String destPath) {
        Observable<String> observable = Observable.fromCallable(() -> {
            try (Response response = newCall(build().buildRequest()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response, body == null ? null : body.string());
                }
                File file = new File(destPath);
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                return destPath;
            }
        });
        return scheduler == null ? observable : observable.subscribeOn(scheduler);
    }

    /** Runs the request on the calling thread and returns the body as text. */
    public String executeString() throws IOException {
        try (Response response = execute()) {
            return new SimpleParser<String>((Type) String.class).onParse(response);
        }
    }

    /**
     * Runs the request on the calling thread. The body comes back read into memory, its text also kept as a tag
     * of the request (for the exceptions' messages).
     */
    public Response execute() throws IOException {
        Param param = build();
        CacheMode mode = param.getCacheMode() != null ? param.getCacheMode() : RxHttpPlugins.getCacheMode();
        Request request = param.buildRequest();
        Response response;
        byte[] bytes;
        if (mode == CacheMode.ONLY_CACHE) {
            bytes = cachedAnswer(param, request, null);
            response = cachedResponse(request);
        } else {
            boolean cached = mode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
            try {
                response = newCall(request).execute();
                ResponseBody body = response.body();
                bytes = body == null ? new byte[0] : body.bytes();
                if (cached && response.isSuccessful()) {
                    RxHttpPlugins.writeCache(param, bytes);
                }
            } catch (IOException e) {
                if (!cached) {
                    throw e;
                }
                bytes = cachedAnswer(param, request, e);
                response = cachedResponse(request);
            }
        }
        ResponseBody old = response.body();
        MediaType type = old == null ? null : old.contentType();
        Request tagged = response.request().newBuilder()
                .tag(ResponseText.class, new ResponseText(new String(bytes, StandardCharsets.UTF_8))).build();
        return response.newBuilder().request(tagged).body(ResponseBody.create(type, bytes)).build();
    }

    private static byte[] cachedAnswer(Param param, Request request, IOException networkError) throws IOException {
        byte[] cache = RxHttpPlugins.readCache(param);
        if (cache == null) {
            throw networkError != null ? networkError : new IOException("no cached answer for " + request.url());
        }
        return cache;
    }

    private static Response cachedResponse(Request request) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
    }

    private Param build() throws IOException {
        try {
            return RxHttpPlugins.onParamAssembly(getParam());
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private okhttp3.Call newCall(Request request) {
        OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        if (connectTimeoutMillis > 0 || readTimeoutMillis > 0 || writeTimeoutMillis > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connectTimeoutMillis > 0) {
                builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (readTimeoutMillis > 0) {
                builder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (writeTimeoutMillis > 0) {
                builder.writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        return client.newCall(request);
    }
}
