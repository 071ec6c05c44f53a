package com.renvenix.golo3.http;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds golo API requests from a parameter map.
 */
public class HttpParamsUtils {

    /**
     * method 0 (GET) appends the parameters to the url as a query; any other method keeps the url
     * and sends them in the body (getRequestParams).
     */
    public static String getRequestUrl(int method, String url, Map<String, String> params) {
        if (method != 0 || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            result.append(separator).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            separator = '&';
        }
        return result.toString();
    }

    public static RequestParams getRequestParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                requestParams.addBodyParameter(e.getKey(), e.getValue());
            }
        }
        return requestParams;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
