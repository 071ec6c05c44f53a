package com.evtavo.main.utils;

import java.util.Map;

/** The request signature of the remote-diagnosis API; the same rule as the golo HTTP layer's. */
public class SignUtils {
    public static String getSign(String key, Map<String, String> params) {
        return com.renvenix.golo3.http.SignUtils.getSign(key, params);
    }
}
