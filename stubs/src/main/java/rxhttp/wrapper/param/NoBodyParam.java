// Stand-in for RxHttp's NoBodyParam (RxHttp by liujingxing, not served): parameters go into the URL's query.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class NoBodyParam extends Param {
    private final Map<String, Object> query = new LinkedHashMap<>();

    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    public NoBodyParam add(String key, Object value) {
        query.put(key, value);
        return this;
    }

    @Override
    public HttpUrl getHttpUrl() {
        HttpUrl.Builder builder = HttpUrl.get(getUrl()).newBuilder();
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    @Override
    public Map<String, Object> cacheParams() {
        return query;
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }
}
