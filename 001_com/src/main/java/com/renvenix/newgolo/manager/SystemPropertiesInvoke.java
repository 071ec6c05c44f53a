package com.renvenix.newgolo.manager;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties, reached by name). */
public class SystemPropertiesInvoke {
    /** The boolean property key, or defaultValue when it is unset or cannot be read. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) get.invoke(null, key, defaultValue);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }
}
