package com.renvenix.golo3.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One thread pool per name: tasks of a caller run in the background and can be cancelled by name.
 */
public class ThreadPoolManager {
    private static final Map<String, ThreadPoolManager> instances = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String name;
    private final List<Future<?>> tasks = new ArrayList<>();

    private ThreadPoolManager(String name) {
        this.name = name;
    }

    public static synchronized ThreadPoolManager getInstance(String name) {
        ThreadPoolManager manager = instances.get(name);
        if (manager == null) {
            manager = new ThreadPoolManager(name);
            instances.put(name, manager);
        }
        return manager;
    }

    public synchronized void startTaskThread(Runnable task) {
        for (Iterator<Future<?>> it = tasks.iterator(); it.hasNext(); ) {
            if (it.next().isDone()) {
                it.remove();
            }
        }
        tasks.add(executor.submit(task));
    }

    /** Cancels the tasks started under this name that have not finished. */
    public synchronized void cancelTaskThreads(String name, boolean mayInterruptIfRunning) {
        if (!this.name.equals(name)) {
            return;
        }
        for (Future<?> task : tasks) {
            task.cancel(mayInterruptIfRunning);
        }
        tasks.clear();
    }
}
