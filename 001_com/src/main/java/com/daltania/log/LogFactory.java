/*
 * Chooses one logging backend for the process and hands out Log adapters for it, cached per
 * backend name and tag. The static block registers backend API class names with their adapter
 * classes in a fixed priority order. The first getLogger call runs init, which takes the backend
 * from configuration or else scans that list, then stores the chosen name and the adapter's String
 * constructor in static fields. getLog builds adapters through that constructor, except for
 * android.util.Log, which gets a direct constructor call. selectLog replaces the backend later and
 * clears the cache so that new adapters use it.
 */
package com.daltania.log;

import com.daltania.log.impl.AndroidLogCatImpl;
import com.daltania.log.impl.NoLogImpl;
import com.daltania.log.util.Util;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogFactory {
    private static final String TAG = LogFactory.class.getName();
    /**
     * Volatile so that the unsynchronised check in getLogger sees the value set inside the
     * synchronized init; init checks it again under the lock.
     */
    private static volatile boolean isInited = false;
    /**
     * Set only from the daltaniaLogPrintStackTrace system property in init.
     */
    private static volatile boolean daltaniaLogPrintStackTrace = false;
    private static String currentLogName = null;
    private static final List<String> LOG_NAMES = new ArrayList();
    /**
     * Maps each registered backend API class name to its adapter class name; this map and
     * LOG_NAMES are filled only in the static block, and the order of LOG_NAMES is the fallback
     * priority.
     */
    private static final Map<String, String> LOG_NAME_AND_IMPL_NAME_MAP = new HashMap();
    /**
     * Holds adapters keyed by backend name, a dash and the tag; it is a concurrent map because
     * getLog runs without a lock.
     */
    private static final Map<String, Log> LOG_CACHE_MAP = new ConcurrentHashMap(200);
    private static final Object OBJECT = new Object();
    /**
     * The String-taking constructor of the current adapter class; it stays null when
     * android.util.Log is the backend.
     */
    private static Constructor<?> daltaniaLogImplConstructor;

    /**
     * Uses the class's fully qualified name as the tag.
     */
    public static Log getLogger(Class<?> arg) {
        return getLogger(arg.getName());
    }

    /**
     * Returns null rather than throwing when init or adapter creation fails; the failure is
     * printed to standard error.
     */
    public static Log getLogger(String argTag) {
        Log log = null;
        try {
            if (!isInited) {
                init();
            }
            log = getLog(currentLogName, argTag);
        } catch (Throwable th) {
            System.err.println(new StringBuilder("LogFactory: getLog: currentLogName=").append(currentLogName).append(" tag=").append(argTag).append(" throwable=").append(th).toString());
            if (daltaniaLogPrintStackTrace) {
                th.printStackTrace();
            }
        }
        return log;
    }

    /**
     * Synchronized on the class, like selectLog, so the backend fields are never set by both at
     * once.
     */
    private static synchronized void init() {
        if (isInited) {
            return;
        }
        try {
            String customCfgLogName;
            Log log = null;
            // A non-blank system property daltaniaLogPrintStackTrace turns on full stack traces for
            // the errors this class reports.
            String customLogPrintStackTraceStr = System.getProperty("daltaniaLogPrintStackTrace");
            // A blank or missing value leaves the flag false; any other value goes through
            // Boolean.parseBoolean, so only "true" in any letter case turns it on.
            if (!(customLogPrintStackTraceStr == null || "".equals(customLogPrintStackTraceStr.trim()))) {
                daltaniaLogPrintStackTrace = Boolean.parseBoolean(customLogPrintStackTraceStr);
            }
            // The backend name comes from the daltaniaLogName system property, or from the
            // environment variable of the same name when the property is blank.
            customCfgLogName = System.getProperty("daltaniaLogName");
            // A blank property, and not only a missing one, defers to the environment variable.
            if (customCfgLogName == null || "".equals(customCfgLogName.trim())) {
                customCfgLogName = System.getenv("daltaniaLogName");
            }
            // A name outside the registry is only reported here; with no adapter class mapped to
            // it, getLogConstructor fails and returns null, so the fallback scan below runs.
            if (!(customCfgLogName == null || LOG_NAME_AND_IMPL_NAME_MAP.containsKey(customCfgLogName))) {
                System.err.println("init: LogFactory: logName undefined: '" + customCfgLogName + "', supported list: [" + LOG_NAMES + "]");
            }
            daltaniaLogImplConstructor = null;
            if (!(customCfgLogName == null || "".equals(customCfgLogName))) {
                // android.util.Log needs no constructor lookup; success here means getLog produced
                // an AndroidLogCatImpl while the constructor stays null.
                if ("android.util.Log".equals(customCfgLogName)) {
                    log = getLog(customCfgLogName, LogFactory.class.getName());
                } else {
                    daltaniaLogImplConstructor = getLogConstructor(customCfgLogName, LOG_NAME_AND_IMPL_NAME_MAP.get(customCfgLogName));
                }
            }
            // Reached when nothing was configured or the configured backend could not be loaded.
            if (log == null && daltaniaLogImplConstructor == null) {
                System.out.println(Util.createLogPrefix(null, "INFO", LogFactory.class.getName()).append("System.getProperty(\"daltaniaLogName\")=").append(customCfgLogName).append(" Unavalible").append(", try the list: ").append(LOG_NAMES).toString());
                for (String next : LOG_NAMES) {
                    // Skips the configured name, which has already failed, as well as
                    // java.util.logging.Logger and the two built-in adapters, so the scan picks
                    // only the first loadable registered library or Android. For example, without
                    // slf4j but with Log4j 2 present, org.apache.logging.log4j.Logger wins.
                    if (!(next.equalsIgnoreCase(customCfgLogName) || "java.util.logging.Logger".equalsIgnoreCase(next) || "com.daltania.log.impl.SystemOutErrLogImpl".equalsIgnoreCase(next) || "com.daltania.log.impl.NoLogImpl".equalsIgnoreCase(next))) {
                        if ("android.util.Log".equals(next)) {
                            log = getLog(next, TAG);
                        } else {
                            daltaniaLogImplConstructor = getLogConstructor(next, LOG_NAME_AND_IMPL_NAME_MAP.get(next));
                        }
                        if (log != null || daltaniaLogImplConstructor != null) {
                            currentLogName = next;
                            break;
                        }
                    }
                }
            } else {
                currentLogName = customCfgLogName;
            }
            // The last resort is NoLogImpl, loaded directly by class reference.
            if (log == null && daltaniaLogImplConstructor == null) {
                System.out.println(Util.createLogPrefix(null, "INFO", LogFactory.class.getName()).append("init: Not found in the list: ").append(LOG_NAMES).append(", Use ").append(NoLogImpl.class.getName()).toString());
                try {
                    daltaniaLogImplConstructor = NoLogImpl.class.getConstructor(String.class);
                    currentLogName = NoLogImpl.class.getName();
                } catch (Throwable th) {
                    System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("init: currentLogName=").append(currentLogName).append(" throwable=").append(Util.getThrowableStackTrace(th)).toString());
                    throw new IllegalStateException(th.getMessage(), th);
                }
            }
            // Drops any adapter cached during probing, such as the one getLog stores for
            // android.util.Log, so lookups start fresh with the chosen backend.
            LOG_CACHE_MAP.clear();
            System.out.println(Util.createLogPrefix(null, "INFO", LogFactory.class.getName()).append("init: finally use currentLogName=").append(currentLogName).toString());
            isInited = true;
        } catch (Throwable th2) {
            try {
                System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("init: currentLogName=").append(currentLogName).append(" throwable=").append(Util.getThrowableStackTrace(th2)).toString());
                if (daltaniaLogPrintStackTrace) {
                    th2.printStackTrace();
                }
            } finally {
                // The factory is marked initialised even after a failure, so getLogger does not
                // retry init on every call; it then keeps whatever name and constructor were
                // already set.
                isInited = true;
            }
        }
    }

    private static Log getLog(String argLogName, String tag) {
        Log log = null;
        try {
            // Example key: org.slf4j.Logger-com.example.Foo; String.valueOf turns a null name into
            // "null".
            String tmp = new StringBuilder(String.valueOf(argLogName)).append("-").append(tag).toString();
            if (LOG_CACHE_MAP.containsKey(tmp)) {
                log = (Log) LOG_CACHE_MAP.get(tmp);
            } else {

                    // Android adapters are built directly once the Log class can be loaded. Every
                    // other backend goes through the stored constructor, which belongs to
                    // currentLogName whatever argLogName says.
                    if ("android.util.Log".equals(argLogName)) {
                        if (ClassLoaderUtil.getClazz(argLogName) != null) {
                            log = new AndroidLogCatImpl(tag);
                        } else {
                            log = null;
                        }
                    } else if (daltaniaLogImplConstructor != null) {
                        log = (Log) daltaniaLogImplConstructor.newInstance(new Object[]{tag});
                    } else {
                        System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("getLog: daltaniaLogImplConstructor=null").toString());
                    }

                // Only successful adapters are cached, so a failed lookup is tried again on the
                // next call.
                if (log != null) {
                    LOG_CACHE_MAP.put(tmp, log);
                    System.out.println(Util.createLogPrefix(null, "INFO", LogFactory.class.getName()).append("getLog: newInstance logName=").append(argLogName).append(" log.getClass().getName()=").append(log.getClass().getName()).toString());
                }
            }
        } catch (Throwable th) {
            System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("getLog: throwable=").append(Util.getThrowableStackTrace(th)).toString());
            if (daltaniaLogPrintStackTrace) {
                th.printStackTrace();
            }
        }
        if (log == null) {
            System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("getLog: logName=").append(argLogName).append(" log == null").toString());
        }
        return log;
    }

    /**
     * Returns the adapter constructor, or null with the reason printed, when the library, the
     * adapter class or its trial instance fails.
     */
    private static Constructor<?> getLogConstructor(String argLogName, String logImplName) {
        Constructor<?> constructor = null;
        try {
            // Loading the backend API class first makes a missing library throw into the catch
            // below, which leaves the constructor null.
            if (!"android.util.Log".equalsIgnoreCase(argLogName) || !"com.daltania.log.impl.SystemOutErrLogImpl".equalsIgnoreCase(argLogName) || !"com.daltania.log.impl.NoLogImpl".equalsIgnoreCase(argLogName)) {
                ClassLoaderUtil.getClazz(argLogName);
            }
            constructor = ClassLoaderUtil.getClazz(logImplName).getConstructor(new Class[]{String.class});
            // The adapter must implement Log and have a public (String) constructor;
            // getConstructor throws otherwise.
            if (!Log.class.isAssignableFrom(constructor.getDeclaringClass())) {
                constructor = null;
            }
            if (constructor != null) {
                // Make sure the implementation can actually be instantiated
                try {
                    // Creates a trial instance with this class's name as the tag, so an adapter
                    // whose backend fails to start is rejected here rather than in getLog.
                    constructor.newInstance(new Object[]{LogFactory.class.getName()});
                } catch (Throwable e) {
                    constructor = null;
                }
            }
        } catch (Throwable th) {
            System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("getLogConstructor: ").append(" logName=").append(argLogName).append(" logImplName=").append(logImplName).append(" throwable=").append(Util.getThrowableForShort(th)).toString());
            if (daltaniaLogPrintStackTrace) {
                th.printStackTrace();
            }
        }
        if (constructor == null) {
            System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("getLogConstructor: ").append(" logName=").append(argLogName).append(" logImplName=").append(logImplName).append(" logConstructor == null").toString());
        } else {
            System.out.println(Util.createLogPrefix(null, "INFO", LogFactory.class.getName()).append("getLogConstructor: ").append(" logName=").append(argLogName).append(" logImplName=").append(logImplName).append(" logConstructor=").append(constructor).toString());
        }
        return constructor;
    }

    /**
     * Switches backend at runtime under the same class lock that init uses. It
     * marks the factory initialised, so the property and environment lookup in init is skipped
     * afterwards.
     */
    public static void selectLog(String argLogName) {
        synchronized (LogFactory.class) {
            String implName;
            try {
                if (argLogName == null) {
                    implName = null;
                } else {
                    implName = (String) LOG_NAME_AND_IMPL_NAME_MAP.get(argLogName);
                }
                // A null or unregistered name switches to NoLogImpl instead of failing.
                if (implName == null) {
                    daltaniaLogImplConstructor = getLogConstructor(NoLogImpl.class.getName(), NoLogImpl.class.getName());
                    currentLogName = NoLogImpl.class.getName();
                    isInited = true;
                    LOG_CACHE_MAP.clear();
                    System.out.println(Util.createLogPrefix(null, "INFO", LogFactory.class.getName()).append("selectLog: Not found argLogName=").append(argLogName).append(" impl in the list: ").append(LOG_NAMES).append(", Use currentLogName=").append(currentLogName).toString());

                } else {
                    // Throws ClassNotFoundException when the backend library is absent; the catch
                    // below only reports it, so the previous backend stays in place.
                    ClassLoaderUtil.getClazz(argLogName);
                    Constructor<?> constructor = ClassLoaderUtil.getClazz(implName) != null ? getLogConstructor(argLogName, implName) : null;
                    if (constructor != null) {
                        daltaniaLogImplConstructor = constructor;
                        currentLogName = argLogName;
                        isInited = true;
                        // The cached adapters belong to the old backend, so they are discarded.
                        LOG_CACHE_MAP.clear();
                        System.out.println(Util.createLogPrefix(null, "INFO", LogFactory.class.getName()).append("selectLog: currentLogName=").append(currentLogName).append(" logImplName=").append(implName).toString());
                    } else {
                        // If the adapter cannot be built, the current backend and the cache are
                        // left unchanged.
                        System.err.println(Util.createLogPrefix(null, "ERROR", LogFactory.class.getName()).append("selectLog: argLogName=").append(argLogName).append(" logImplName=").append(implName).append(" logImplClazz=null").toString());
                    }
                }
            } catch (Throwable th) {
                try {
                    System.err.println(new StringBuilder("selectLog: argLogName=").append(argLogName).append(" throwable=").append(Util.getThrowableForShort(th)).toString());
                    if (daltaniaLogPrintStackTrace) {
                        th.printStackTrace();
                    }
                } catch (Throwable th2) {
                    throw th2;
                }
            }
        }
    }

    static {
        // The registration order below is the fallback priority used by the scan in init.
        LOG_NAMES.add("org.slf4j.Logger");
        LOG_NAME_AND_IMPL_NAME_MAP.put("org.slf4j.Logger", "com.daltania.log.impl.Slf4jImpl");
        LOG_NAMES.add("org.apache.logging.log4j.Logger");
        LOG_NAME_AND_IMPL_NAME_MAP.put("org.apache.logging.log4j.Logger", "com.daltania.log.impl.Log4j2Impl");
        LOG_NAMES.add("org.apache.log4j.Logger");
        LOG_NAME_AND_IMPL_NAME_MAP.put("org.apache.log4j.Logger", "com.daltania.log.impl.Log4j1Impl");
        try {
            // Android is registered only when android.util.Log can be loaded; a failure just
            // leaves it out.
            if (ClassLoaderUtil.getClazz("android.util.Log") != null) {
                LOG_NAMES.add("android.util.Log");
                LOG_NAME_AND_IMPL_NAME_MAP.put("android.util.Log", AndroidLogCatImpl.class.getName());
            }
        } catch (Throwable th) {
        }
        LOG_NAMES.add("org.apache.commons.logging.LogFactory");
        LOG_NAME_AND_IMPL_NAME_MAP.put("org.apache.commons.logging.LogFactory", "com.daltania.log.impl.ApacheCommonLogImpl");
        LOG_NAMES.add("com.daltania.log.impl.SystemOutErrLogImpl");
        LOG_NAME_AND_IMPL_NAME_MAP.put("com.daltania.log.impl.SystemOutErrLogImpl", "com.daltania.log.impl.SystemOutErrLogImpl");
        LOG_NAMES.add("com.daltania.log.impl.NoLogImpl");
        LOG_NAME_AND_IMPL_NAME_MAP.put("com.daltania.log.impl.NoLogImpl", "com.daltania.log.impl.NoLogImpl");
        System.out.println(TAG + ".<static>: LOG_NAMES=" + LOG_NAMES + " LOG_NAME_AND_IMPL_NAME_MAP=" + LOG_NAME_AND_IMPL_NAME_MAP);
    }
}
