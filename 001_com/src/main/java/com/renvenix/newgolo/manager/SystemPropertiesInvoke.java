package com.renvenix.newgolo.manager;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties is hidden from apps). */
public class SystemPropertiesInvoke {

    public static boolean getBoolean(String key, boolean def) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
