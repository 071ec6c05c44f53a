package com.brivatia.sunlogin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools of the SDK; the long pool runs tasks that block for a whole session (capture loop).
 */
public class ThreadPoolManage {
    private static final ExecutorService LONG_POOL = Executors.newCachedThreadPool();

    private ThreadPoolManage() {
    }

    public static ExecutorService getLongPool() {
        return LONG_POOL;
    }
}
