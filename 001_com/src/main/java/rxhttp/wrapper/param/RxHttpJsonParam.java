package rxhttp.wrapper.param;

import java.util.Map;

/**
 * Written as RxHttp's annotation processor writes it: the request builder for a JSON object body.
 */
public class RxHttpJsonParam extends RxHttp<JsonParam, RxHttpJsonParam> {
    public RxHttpJsonParam(JsonParam param) {
        super(param);
    }

    public RxHttpJsonParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpJsonParam addAll(String jsonObject) {
        param.addAll(jsonObject);
        return this;
    }

    public RxHttpJsonParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            param.add(entry.getKey(), entry.getValue());
        }
        return this;
    }
}
