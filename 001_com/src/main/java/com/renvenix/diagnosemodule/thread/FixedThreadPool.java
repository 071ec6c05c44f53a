/*
 * Holds one shared pair of executors, created lazily on the first getInstance call: a ten-thread
 * pool for immediate tasks and a ten-thread scheduled pool for delayed or repeating ones. Each
 * helper hands a task to one pool and discards the returned future. release shuts both pools down
 * and clears the singleton, so the next getInstance builds fresh pools.
 */
package com.renvenix.diagnosemodule.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FixedThreadPool {

    /**
     * volatile lets the double-checked locking below publish a fully constructed instance to other
     * threads.
     */
    private static volatile FixedThreadPool instance = null;

    private final static int POOL_SIZE = 10;
    private ExecutorService fixedThreadPool = null;
    private ScheduledExecutorService scheduledThreadPool = null;

    private FixedThreadPool() {
        fixedThreadPool = Executors.newFixedThreadPool(POOL_SIZE);
        scheduledThreadPool = Executors.newScheduledThreadPool(POOL_SIZE);
    }

    public static FixedThreadPool getInstance() {
        if (instance == null) {
            synchronized (FixedThreadPool.class) {
                // The second check stops two threads that both passed the first check from
                // creating two sets of pools.
                if (instance == null) {
                    instance = new FixedThreadPool();
                }
            }
        }
        return instance;
    }

    public ExecutorService getFixedThreadPool() {
        return fixedThreadPool;
    }

    public ScheduledExecutorService getScheduledThreadPool() {
        return scheduledThreadPool;
    }


    public void executeRunnable(Runnable runnable) {
        fixedThreadPool.execute(runnable);
    }

    /**
     * 延时执行
     */
    public void scheduledRunnable(Runnable runnable, long delay, TimeUnit unit) {
        scheduledThreadPool.schedule(runnable, delay, unit);
    }

    /**
     * 延时循环执行, 任务间隔时间段 (FixedRate)
     * ScheduledExecutorService
     */
    public void scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // If one run throws, the executor cancels all later runs of that task.
        scheduledThreadPool.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    /*
     * 延时循环执行, (FixedDelay, 上一次任务执行结束后开始计时)
     */
    public void scheduleWithFixedDelay(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        scheduledThreadPool.scheduleWithFixedDelay(runnable, initialDelay, period, unit);
    }

    public static void release() {
        if (instance != null) {
            instance.fixedThreadPool.shutdown();
            // Anyone still holding the old instance now sees null pools.
            instance.fixedThreadPool = null;
            instance.scheduledThreadPool.shutdown();
            instance.scheduledThreadPool = null;
            instance = null;
        }
    }

}
