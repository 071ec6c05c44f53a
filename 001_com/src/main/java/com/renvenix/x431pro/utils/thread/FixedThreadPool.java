/*
 * Holds one lazily created pair of executors shared by every caller: a fixed pool of five threads
 * for plain tasks and a scheduled pool of five threads for delayed or repeating tasks. Callers
 * reach both through getInstance, which uses double-checked locking so only one instance is built
 * even when several threads call it first at the same time. release shuts both pools down and
 * clears the instance, so the next getInstance builds fresh pools.
 */
package com.renvenix.x431pro.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 固定线程池，使用了单例，可随意调用
 * </p>
 *
 */

public class FixedThreadPool {

    private static final int POOL_SIZE = 5; // 线程池大小
    private ExecutorService fixedThreadPool = null;
    private ScheduledExecutorService scheduledThreadPool = null;


    /**
     * Volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile FixedThreadPool instance;

    private FixedThreadPool() {
        fixedThreadPool = Executors.newFixedThreadPool(POOL_SIZE);
        scheduledThreadPool = Executors.newScheduledThreadPool(POOL_SIZE);
    }

    public static FixedThreadPool getInstance() {
        // Reading the field once into a local means the common path, once the instance exists,
        // costs a single volatile read and no locking.
        FixedThreadPool local = instance;
        if (local == null) {
            synchronized (FixedThreadPool.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the synchronized block.
                local = instance;
                if (local == null) {
                    local = new FixedThreadPool();
                    instance = local;
                }
            }
        }
        return local;
    }

    public ExecutorService getFixedThreadPool(){
        return fixedThreadPool;
    }

    public ScheduledExecutorService getScheduledThreadPool(){
        return scheduledThreadPool;
    }

    public void executeRunnable(Runnable runnable) {
        fixedThreadPool.execute(runnable);
    }

    // ScheduledExecutorService 功能：延时功能
    public void scheduledRunnable(Runnable command, long delay, TimeUnit unit) {
        scheduledThreadPool.schedule(command, delay, unit);
    }

    // ScheduledExecutorService 功能：周期功能
    public void scheduleAtFixedRate(Runnable command, long initialDelay, long period,
                                           TimeUnit unit) {
        scheduledThreadPool.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    // ScheduledExecutorService 功能：周期功能
    public void scheduleWithFixedDelay(Runnable command, long initialDelay, long period,
                                              TimeUnit unit) {
        scheduledThreadPool.scheduleWithFixedDelay(command, initialDelay, period, unit);
    }

    /**
     * Synchronized on the class, the same lock getInstance takes, so release and creation cannot
     * interleave. shutdown lets already submitted tasks finish but accepts no new ones.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.fixedThreadPool.shutdown();
            instance.scheduledThreadPool.shutdown();
            instance = null;
        }
    }
}
