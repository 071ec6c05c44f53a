package com.renvenix.golo3.tools;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例类.获得单例.
 *
 */

public class Singlton {

    private interface InsanceFactory<T> {
        /**
         * 根据更加详细的条件 创建实例.
         *
         * @return T 返回类型
         */
        T createInstance();
    }

    /**
     * Keyed by the class passed as cls, which need not be the instance's own class. Concurrent
     * reads let getInstance skip the lock once an instance is cached.
     */
    private static Map<Object, Object> all = new ConcurrentHashMap<Object, Object>(32);

    /**
     * 取得单例.
     *
     * @param cls 类
     * @return T 返回类型
     */
    public static <T> T getInstance(Class<T> cls) {
        return getInstance(cls, cls, null);
    }

    /**
     * 取得单例.
     *
     * @param cls 类
     * @param c   c
     * @return T 返回类型
     */
    @SuppressWarnings({"unchecked"})
    public static <T> T getInstance(Class<T> cls, Class<? extends T> c) {
        return getInstance(cls, c, null);
    }

    /**
     * 取得单例.
     *
     * @param cls     cls
     * @param factory factory
     * @return T 返回类型
     */
    public static <T> T getInstance(Class<T> cls, InsanceFactory<T> factory) {
        return getInstance(cls, cls, factory);
    }

    /**
     * 取得单例.
     *
     * @param cls     cls
     * @param c       c
     * @param factory factory
     * @return T 返回类型
     */
    @SuppressWarnings({"unchecked"})
    public static <T> T getInstance(Class<T> cls, Class<? extends T> c, InsanceFactory<T> factory) {
        Object obj = all.get(cls);

        if (obj == null) {
            // Locks per class object, so creating unrelated types never blocks each other.
            synchronized (cls) {
                // re-read under the lock so a concurrent caller's instance is reused
                obj = all.get(cls);
                if (obj == null) {
                    try {
                        // A supplied factory wins over c; otherwise c needs an accessible
                        // no-argument constructor.
                        obj = factory != null ? factory.createInstance() : c.newInstance();

                        all.put(cls, obj);

                    } catch (Exception e) {

                        // Nothing is cached on failure. That includes a null from the factory,
                        // which the map rejects. So null is returned and the next call tries
                        // again.
                        e.printStackTrace();
                        Log.e("Singlton", e.toString());
                    }
                }
            }
        }
        return (T) obj;
    }

    /**
     * 设置实例.
     *
     * @param obj obj
     */
    public synchronized static <T> void setInstance(T obj) {
        if (obj != null) {
            // Keyed by the runtime class, so a lookup by an interface or superclass misses it.
            all.put(obj.getClass(), obj);
        }
    }

    /**
     * 移除实例.
     *
     * @param cls cls
     */
    public synchronized static <T> void removeInstance(Class<T> cls) {
        all.remove(cls);
    }

    /**
     * 移除所有实例.
     *
     */
    public synchronized static <T> void removeAll() {
        all.clear();
    }

    /**
     * 设置实例.
     *
     * @param cls cls
     * @param obj obj
     */
    public synchronized static <T> void setInstance(Class<? super T> cls, T obj) {
        if (cls != null && obj != null) {
            all.put(cls, obj);
        }
    }
}
