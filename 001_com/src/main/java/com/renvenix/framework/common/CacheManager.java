package com.renvenix.framework.common;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Serializable answers cached as files in the app's cache folder, one file per key. */
public class CacheManager {

    private static File file(String key) {
        File dir = new File(GDApplication.getContext().getCacheDir(), "objects");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(key.hashCode()) + ".cache");
    }

    /** True when a copy under key exists and is younger than maxAgeSeconds, i.e. the cache may be used. */
    public static boolean isInvalidCache(String key, long maxAgeSeconds) {
        File f = file(key);
        return f.exists() && System.currentTimeMillis() - f.lastModified() < maxAgeSeconds * 1000L;
    }

    public static Object readObject(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeObject(Serializable object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
