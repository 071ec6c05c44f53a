/*
 * Time-limited key/value store: put stamps each entry with an absolute expiry, get treats stale
 * entries as missing, and a periodic timer task deletes them. A read-write lock over the
 * ConcurrentHashMap lets get and size run together, while put, remove, clear and the sweep take
 * the exclusive lock. AppMethodBeat.i and AppMethodBeat.o calls with matching numbers bracket each
 * method body.
 */
package com.daltania.cache;

import com.daltania.bean.KeyValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Key/value store where each entry carries an absolute expiry time in milliseconds. A background
 * timer removes expired entries. Each instance starts its own java.util.Timer, and that thread is
 * a daemon.
 */
public class CommonCache {

    private static final String TAG;
    private static final Log LOG;

    static {
        AppMethodBeat.i(45157);
        TAG = CommonCache.class.getName();
        LOG = LogFactory.getLogger(CommonCache.class);
        AppMethodBeat.o(45157);
    }

    // Far-future expiration timestamp used for entries without a limited lifetime
    private static final long MAX_EXPIRE_TIME = 253402214400000L;

    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private final String id;
    private final Map<String, KeyValue<Long, Object>> cacheMap;
    /**
     * Sweep interval in milliseconds, never below 5000.
     */
    private final long refreshPeriod;
    private final Timer refreshTimer = new Timer(true);
    /**
     * Set and cleared only while the write lock is held, and marks a sweep in progress.
     */
    private boolean isRefreshing = false;

    public CommonCache(String id, long refreshPeriod) {
        super();
        AppMethodBeat.i(45158);
        this.id = id;
        this.cacheMap = new ConcurrentHashMap<String, KeyValue<Long, Object>>();

        // Periods up to 5 s are raised to 5 s: 2000 and 5000 both become 5000, and 6000 stays
        // 6000.
        if (refreshPeriod <= 5 * 1000) {
            this.refreshPeriod = 5 * 1000;
        } else {
            this.refreshPeriod = refreshPeriod;
        }

        // The first sweep waits one period plus 3 s, then repeats every period with fixed delay.
        // For a 5000 ms period it runs 8 s after construction and then about every 5 s.
        this.refreshTimer.schedule(
                new TimerTask() {

                    @Override
                    public void run() {
                        AppMethodBeat.i(45156);
                        // The exclusive lock blocks get, put, remove, clear and size for the whole
                        // sweep. The clock is read once, so every entry is judged against the same
                        // instant.
                        readWriteLock.writeLock().lock();
                        long startTimeMillis = System.currentTimeMillis();
                        if (isRefreshing) {
                            if (LOG.isInfoEnabled()) {
                                LOG.info(
                                        TAG
                                                + ".schedule: id="
                                                + id
                                                + " isRefreshing="
                                                + isRefreshing);
                            }
                            AppMethodBeat.o(45156);
                            return;
                        }
                        try {
                            isRefreshing = true;
                            try {
                                if (LOG.isInfoEnabled()) {
                                    LOG.info(TAG + ".schedule: id=" + id + " start...");
                                }
                                Iterator<Map.Entry<String, KeyValue<Long, Object>>> iterator =
                                        cacheMap.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, KeyValue<Long, Object>> entry = iterator.next();
                                    String key = entry.getKey();
                                    Long expirationTime = entry.getValue().getKey();
                                    // The comparison is strictly greater: an entry whose expiry
                                    // equals the sweep start survives until the next run, matching
                                    // the check in get.
                                    if (startTimeMillis > expirationTime) {
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug(
                                                    TAG
                                                            + ".schedule: id="
                                                            + id
                                                            + " expire key="
                                                            + key);
                                        }
                                        iterator.remove();
                                    }
                                }
                                if (LOG.isInfoEnabled()) {
                                    LOG.info(TAG + ".schedule: id=" + id + " end");
                                }
                            } catch (Exception exception) {
                                LOG.error(TAG + ".schedule: id=" + id, exception);
                            }
                        } finally {
                            isRefreshing = false;
                            readWriteLock.writeLock().unlock();
                        }
                        if (LOG.isInfoEnabled()) {
                            long elapsedMilliseconds = System.currentTimeMillis() - startTimeMillis;
                            LOG.info(
                                    TAG
                                            + ".schedule: id="
                                            + id
                                            + " performance elapsedMilliseconds="
                                            + elapsedMilliseconds);
                        }
                        AppMethodBeat.o(45156);
                    }
                },
                new Date(System.currentTimeMillis() + this.refreshPeriod + 3 * 1000),
                this.refreshPeriod);
        AppMethodBeat.o(45158);
    }

    /**
     * Returns null for a null key, a missing key, an expired entry or a stored null value, so
     * callers cannot tell these apart. An expired entry only reads as missing here: it stays in
     * the map, and still counts in size, until the sweep removes it.
     */
    public Object get(String key) {
        AppMethodBeat.i(45159);
        if (key == null) {
            AppMethodBeat.o(45159);
            return null;
        }
        Object value;
        readWriteLock.readLock().lock();
        try {
            KeyValue<Long, Object> keyValue = cacheMap.get(key);
            if (keyValue == null) {
                return null;
            }
            Long maxExperisTime = keyValue.getKey();
            if (System.currentTimeMillis() > maxExperisTime) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(TAG + ".get: id=" + id + " expire key=" + key);
                }
                return null;
            }
            value = keyValue.getValue();
        } finally {
            readWriteLock.readLock().unlock();
            AppMethodBeat.o(45159);
        }
        return value;
    }

    public boolean put(String key, Object value) {
        AppMethodBeat.i(45160);
        // Passing MAX_EXPIRE_TIME as the term takes the pinned branch in the three-argument put,
        // so the entry never expires by time.
        boolean result = put(key, value, MAX_EXPIRE_TIME);
        AppMethodBeat.o(45160);
        return result;
    }

    /**
     * termOfValidity is a lifetime in milliseconds counted from now, except that values at or
     * above MAX_EXPIRE_TIME pin the entry to that fixed expiry. Example: at time T, a term of
     * 60000 stores T+60000, and get returns the value until the clock passes that mark. Returns
     * true when an older entry was replaced, even an expired one not yet swept.
     */
    public boolean put(String key, Object value, long termOfValidity) {
        AppMethodBeat.i(45161);
        if (key == null) {
            NullPointerException nullPointerException = new NullPointerException("key = null");
            AppMethodBeat.o(45161);
            throw nullPointerException;
        }
        // Both argument checks run before locking, so a bad argument leaves the map untouched.
        if (termOfValidity <= 0) {
            IllegalArgumentException argumentException =
                    new IllegalArgumentException("termOfValidity <= 0");
            AppMethodBeat.o(45161);
            throw argumentException;
        }

        readWriteLock.writeLock().lock();
        try {
            Long dataExpire;
            if (termOfValidity >= MAX_EXPIRE_TIME) {
                dataExpire = MAX_EXPIRE_TIME;
            } else {
                dataExpire = System.currentTimeMillis() + termOfValidity;
            }
            KeyValue<Long, Object> keyValue = new KeyValue<Long, Object>(dataExpire, value);
            return cacheMap.put(key, keyValue) != null;
        } finally {
            readWriteLock.writeLock().unlock();
            AppMethodBeat.o(45161);
        }
    }

    public boolean remove(String key) {
        AppMethodBeat.i(45162);
        if (key == null) {
            AppMethodBeat.o(45162);
            return false;
        }
        // An absent key returns false without taking the lock. Otherwise the write lock waits out
        // any running sweep, and the result is true only if this call removed the entry.
        if (!cacheMap.containsKey(key)) {
            AppMethodBeat.o(45162);
            return false;
        }

        readWriteLock.writeLock().lock();
        try {
            return !(cacheMap.remove(key) == null);
        } finally {
            readWriteLock.writeLock().unlock();
            AppMethodBeat.o(45162);
        }
    }

    public void clear() {
        AppMethodBeat.i(45163);
        if (LOG.isDebugEnabled()) {
            LOG.debug(TAG + ".clear: id=" + id + " start...");
        }
        try {
            // lock() sits inside try, so if it fails, the unlock in finally throws
            // IllegalMonitorStateException, which the inner catch logs instead of letting it
            // escape.
            readWriteLock.writeLock().lock();
            cacheMap.clear();
        } catch (Exception exception) {
            LOG.error(TAG + ".clear: id=" + id, exception);
        } finally {
            try {
                readWriteLock.writeLock().unlock();
            } catch (Exception exception) {
                LOG.error(exception.getMessage(), exception);
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug(TAG + ".clear: id=" + id + " end");
        }
        AppMethodBeat.o(45163);
    }

    /**
     * Counts expired entries not yet swept, so it can exceed the number of keys for which get
     * returns a value.
     */
    public int size() {
        AppMethodBeat.i(45164);
        readWriteLock.readLock().lock();
        try {
            return cacheMap.size();
        } finally {
            readWriteLock.readLock().unlock();
            AppMethodBeat.o(45164);
        }
    }
}
