// Stand-in for RxHttp's Param (RxHttp by liujingxing, not served): one request's URL, method, headers, cache
// mode and tag; subclasses give the query or the body. buildRequest() makes the OkHttp request.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import rxhttp.wrapper.cahce.CacheMode;

public abstract class Param {
    private String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();
    private CacheMode cacheMode;
    private Object tag;

    protected Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public Param addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
        return this;
    }

    public Param addAllHeader(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addHeader(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public Param setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public Param tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Param setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** The mode set on this request, or null for the one of RxHttpPlugins. */
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The URL with its query; the body params' keys and values are added by cacheKey() of subclasses. */
    public HttpUrl getHttpUrl() {
        return HttpUrl.get(url);
    }

    /** Key and value pairs that identify this request for the cache, besides the URL. */
    public abstract Map<String, Object> cacheParams();

    public abstract RequestBody getRequestBody();

    public Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(getHttpUrl()).headers(headers.build());
        if (tag != null) {
            builder.tag(tag);
        }
        if (method == Method.GET || method == Method.HEAD) {
            builder.method(method.name(), null);
        } else {
            builder.method(method.name(), getRequestBody());
        }
        return builder.build();
    }
}
