// Stand-in for RxHttp's JsonParam (RxHttp by liujingxing, not served): parameters go out as one JSON object.
package rxhttp.wrapper.param;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.utils.GsonUtil;

public class JsonParam extends Param {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Map<String, Object> map = new LinkedHashMap<>();

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    public JsonParam add(String key, Object value) {
        map.put(key, value);
        return this;
    }

    /** Adds every member of a JSON object given as text. */
    public JsonParam addAll(String jsonObject) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(jsonObject).getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    public Map<String, Object> cacheParams() {
        return map;
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(JSON, GsonUtil.toJsonStr(map));
    }
}
