/*
 * Hands out three lazily created, process-wide single-thread executors (logger, printer and
 * reader), so tasks sent to each run one at a time in submission order. Each getter builds its
 * Executor on first use with double-checked locking on a volatile field. shutdown and
 * stopReceiveThread stop the printer and reader pools with shutdownNow and null the field, so the
 * next printer() or reader() call builds a fresh pool. The logger pool is never stopped here.
 */
package com.evnodex.TCPrinter.api;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TCExecutors {

    private static volatile Executor mLogExecutor = null;
    private static volatile Executor mPrinterExecutor = null;
    private static volatile Executor mPrinterReader = null;

    private final static TCExecutors mDefault = new TCExecutors();

    /**
     * Thin wrapper over an ExecutorService: a thread count of 1 or less gives a single-thread
     * executor, and larger counts give a fixed pool of that size.
     */
    public static class Executor{
        public TCExecutors factory;
        private final ExecutorService mPool;

        public Executor(TCExecutors factory, int threadMaxNum) {
            this.factory = factory;

            if (threadMaxNum <= 1) {
                mPool = Executors.newSingleThreadExecutor();
            } else {
                mPool = Executors.newFixedThreadPool(threadMaxNum);
            }
        }

        public void execute(Runnable r) {
            mPool.execute(r);
        }

        /**
         * Callables are submitted so the caller gets a Future for the result.
         */
        public <T> Future<T> execute(Callable<T> r) {
            return mPool.submit(r);
        }

        public void shutdownNow(){
            mPool.shutdownNow();
        }
    }

    private TCExecutors() {}

    /**
     * 日志记录线程
     */
    public static Executor logger() {
        if(mLogExecutor==null) {
            // logger() locks on Executor.class, while printer() and reader() lock on
            // TCExecutors.class.
            synchronized (Executor.class) {
                if (mLogExecutor == null) {
                    mLogExecutor = new Executor(mDefault, 1);
                }
            }
        }
        return mLogExecutor;
    }

    /**
     * 执行打印机操作的线程,确保打印机操作按照先后顺序执行
     */
    public static Executor printer() {
        // The volatile field is copied into a local so the fast path reads it only once.
        Executor e = mPrinterExecutor;
        if(e==null) {
            synchronized (TCExecutors.class) {
                e = mPrinterExecutor;
                if (e == null) {
                    e = new Executor(mDefault, 1);
                    mPrinterExecutor = e;
                }
            }
        }
        return e;
    }

    /**
     * 蓝牙读取数据的线程
     */
    public static Executor reader() {
        Executor e = mPrinterReader;
        if(e==null) {
            synchronized (TCExecutors.class) {
                e = mPrinterReader;
                if (e == null) {
                    e = new Executor(mDefault, 1);
                    mPrinterReader = e;
                }
            }
        }
        return e;
    }

    public  static void shutdown(){
        synchronized (TCExecutors.class) {
            if (mPrinterExecutor != null) {
                // shutdownNow interrupts the running task and discards queued ones.
                mPrinterExecutor.shutdownNow();
                mPrinterExecutor = null;
            }
        }
    }

    public  static void stopReceiveThread(){
        synchronized (TCExecutors.class) {
            if (mPrinterReader != null) {
                mPrinterReader.shutdownNow();
                mPrinterReader = null;
            }
        }
    }
}
