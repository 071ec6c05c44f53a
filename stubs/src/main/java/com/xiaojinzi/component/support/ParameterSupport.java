// Stand-in for the component router's ParameterSupport (xiaojinzi Component): reads route parameters from a
// Bundle; a value that came in as text (from a route's query) is parsed.
package com.xiaojinzi.component.support;

import android.os.Bundle;

public class ParameterSupport {
    private ParameterSupport() {
    }

    public static Integer getInt(Bundle bundle, String key, Integer defaultValue) {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
