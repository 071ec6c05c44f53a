/*
 * Keeps one registry of CacheSimple instances. They are found by scanning a package for class
 * files named like "...Cache.class" and calling each class's static getInstance. Both add and
 * reload are synchronized on the single manager, so registrations and reloads run one at a time.
 */
package com.daltania.cache;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.ClassUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.ObjectStreamException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheSimpleManger {

    private static Log LOG;

    /**
     * Created eagerly during class initialization, so getInstance never returns null.
     */
    private static volatile CacheSimpleManger INSTANCE;

    static {
        LOG = LogFactory.getLogger(CacheSimpleManger.class);
        INSTANCE = new CacheSimpleManger();
    }

    /**
     * add appends to both structures together. The list keeps registration order, and the map
     * serves name lookups for add's duplicate check and for reload.
     */
    private List<CacheSimple> cacheSimpleList;
    private Map<String, CacheSimple> cacheSimpleMap;

    private CacheSimpleManger() {
        this.cacheSimpleList = new ArrayList<>();
        this.cacheSimpleMap = new ConcurrentHashMap<>();
    }

    public static CacheSimpleManger getInstance() {
        return INSTANCE;
    }

    /**
     * Serialization hook: a deserialized copy is replaced by the shared instance.
     */
    private Object readResolve() throws ObjectStreamException {
        return getInstance();
    }

    /**
     * Returns how many caches this call newly registered. A null or blank package skips the scan
     * and yields 0. A class without a public static getInstance, or one whose result is not a
     * CacheSimple, is logged and skipped, so one bad class does not stop the rest.
     */
    public synchronized int add(String packageName) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("CacheSimpleManger.add: packageName=" + packageName);
        }

        int result = 0;
        try {
            List<Class<?>> cacheSimpleSet = new ArrayList<>(100);
            if (packageName != null && !"".equalsIgnoreCase(packageName.trim())) {
                cacheSimpleSet.addAll(
                        ClassUtil.getClassList(
                                packageName,
                                true,
                                null,
                                new FilenameFilter() {

                                    @Override
                                    public boolean accept(File dir, String name) {
                                        // Only names ending exactly in "Cache.class" pass:
                                        // "UserCache.class" is accepted, while "CacheUser.class"
                                        // and "UserCache$1.class" are not.
                                        if (name.endsWith("Cache.class")) {
                                            return true;
                                        }
                                        return false;
                                    }
                                }));
            }

            final int classListSize = cacheSimpleSet.size();
            if (LOG.isDebugEnabled()) {
                LOG.debug(
                        "CacheSimpleManger.add: packageName="
                                + packageName
                                + " classListSize="
                                + classListSize);
            }
            for (final Class<?> clazz : cacheSimpleSet) {
                try {
                    Method method = clazz.getMethod("getInstance");
                    CacheSimple cacheSimple = (CacheSimple) method.invoke(null);
                    if (cacheSimple == null) {
                        LOG.error(
                                "CacheSimpleManger.add: cacheSimple == null clazz.getName()="
                                        + clazz.getName());
                    } else {
                        // The key is the class of the returned object, not of the scanned class.
                        // Two scanned classes returning the same singleton therefore register it
                        // once and count 1.
                        String cacheName = cacheSimple.getClass().getName();
                        if (!this.cacheSimpleMap.containsKey(cacheName)) {
                            result++;
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("CacheSimpleManger.add: cacheName=" + cacheName);
                            }
                            this.cacheSimpleList.add(cacheSimple);
                            this.cacheSimpleMap.put(cacheName, cacheSimple);
                        }
                    }
                } catch (Exception exception) {
                    LOG.error(
                            "CacheSimpleManger.add: packageName="
                                    + packageName
                                    + " classListSize="
                                    + classListSize,
                            exception);
                }
            }
        } catch (Exception exception) {
            LOG.error(exception.getMessage(), exception);
        }

        if (LOG.isInfoEnabled()) {
            LOG.info("CacheSimpleManger.add: packageName=" + packageName + " result=" + result);
        }
        return result;
    }

    public synchronized int reload(String cacheName) {
        int result = 0;

        if (LOG.isInfoEnabled()) {
            LOG.info("reload: simple cache start: className=" + cacheName);
        }
        String key = (cacheName == null ? "" : cacheName.trim());
        // The name is trimmed, so " a.BCache " matches "a.BCache". Unknown or null names return 0,
        // while an exception thrown by the cache's reload propagates to the caller.
        if (this.cacheSimpleMap.containsKey(key)) {
            this.cacheSimpleMap.get(key).reload();
            result = 1;
        }
        if (LOG.isInfoEnabled()) {
            LOG.info(
                    "reload: simple cache start: className=" + key + " reloadResult=" + result);
        }
        return result;
    }

    /**
     * Returns the live internal list, not a copy, and reads it without the manager's lock.
     */
    public List<CacheSimple> getCacheSimpleList() {
        return cacheSimpleList;
    }
}
