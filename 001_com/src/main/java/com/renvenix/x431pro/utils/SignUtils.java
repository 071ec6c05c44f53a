package com.renvenix.x431pro.utils;

import com.renvenix.golo3.http.MD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Request signatures: getSign (the sorted "name=value" pairs followed by the key, as
 * com.renvenix.golo3.http.SignUtils signs, inherited) and getSignWithoutKey, which signs the values alone.
 */
public class SignUtils extends com.renvenix.golo3.http.SignUtils {

    /** MD5 of the non-empty values (except sign) in name order, followed by the key. */
    public static String getSignWithoutKey(String key, Map<String, String> params) {
        Map<String, String> filtered = paraFilter(params);
        List<String> names = new ArrayList<>(filtered.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(filtered.get(n));
        sb.append(key);
        return MD5Util.MD5(sb.toString());
    }
}
