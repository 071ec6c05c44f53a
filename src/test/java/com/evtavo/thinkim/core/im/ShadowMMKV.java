package com.evtavo.thinkim.core.im;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** Test helper: MMKV's key-value store in memory (its native library does not load on the JVM). */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static MMKV instance;
    private static final Map<String, Object> values = new HashMap<>();

    @Implementation
    protected static String initialize(Context context) {
        values.clear();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
        }
        return instance;
    }

    @Implementation
    protected boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected boolean encode(String key, Parcelable value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? (T) value : null;
    }

    @Implementation
    protected void removeValueForKey(String key) {
        values.remove(key);
    }
}
