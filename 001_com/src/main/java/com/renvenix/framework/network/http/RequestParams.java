package com.renvenix.framework.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in the order they were put; getParamString joins them as a query ("a=1&b=2"). */
public class RequestParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        if (key != null && value != null) params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
