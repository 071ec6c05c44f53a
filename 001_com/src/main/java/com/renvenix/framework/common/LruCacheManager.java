package com.renvenix.framework.common;

import android.util.LruCache;

/** A memory cache of objects shared across screens (e.g. the photo album's list). */
public class LruCacheManager {
    private static LruCacheManager instance;
    private final LruCache<String, Object> cache = new LruCache<>(64);

    public static synchronized LruCacheManager getInstance() {
        if (instance == null) instance = new LruCacheManager();
        return instance;
    }

    public Object get(String key) { return cache.get(key); }

    public void put(String key, Object value) {
        if (value == null) cache.remove(key);
        else cache.put(key, value);
    }
}
