/*
 * Keeps named java.util.Timer schedules in a static map so callers can start, replace and cancel
 * jobs by name. Every startTimer overload leads into the synchronized five-argument version. That
 * version stops any timer already under the name, stores a new TimerZone and starts it. A
 * TimerZone owns one Timer and its task; with a Handler it posts the action to that handler's
 * thread, otherwise it runs the action on the Timer's own thread. stopTimer and stopAllTimer
 * remove zones from the map and cancel their timers and any pending handler posts.
 */
package com.evnodex.TCPrinter.utils;

import android.os.Handler;
import android.os.SystemClock;
import android.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *     desc  :TimerTask定时器帮助类
 * </pre>
 */
public class TimerTaskUtils {

    /**
     * 设置多个定时器组，需要在合适的地方:activity销毁时，销毁（cancel）所有timer
     */
    private static Map<String, TimerZone> timerZones = new ArrayMap<>();

    /**
     * Only static methods are used; no instances are made.
     */
    private TimerTaskUtils() {
    }


    /**
     * 立刻执行，间隔时间执行
     *
     * @param runnable  执行的方法
     * @param timerName 定时器名称
     * @param period    间隔的时间（毫秒）
     */
    public static void startTimer(String timerName, long period, final Runnable runnable) {
        // With no handler, the action runs on the Timer's background thread.
        startTimer(timerName, period, runnable, null);
    }


    /**
     * 立刻执行，间隔时间执行,自定义执行的线程
     *
     * @param runnable  执行的方法
     * @param timerName 定时器名称
     * @param handler   运行在哪个线程
     * @param period    间隔的时间（毫秒）
     */
    public static void startTimer(String timerName, long period, Runnable runnable,
            Handler handler) {
        // A delay of 0 makes the first run happen right away; after that it repeats every period.
        startTimer(timerName, 0L, period, runnable, handler);
    }


    /**
     * 延迟指定时间后执行
     *
     * @param delay    延迟执行的时间（毫秒）
     * @param runnable 执行的方法
     */
    public static void startTimer(String timerName, long delay, long period, Runnable runnable) {
        startTimer(timerName, delay, period, runnable, null);
    }


    /**
     * 延迟指定时间后执行,自定义执行的线程
     *
     * @param delay    延迟执行的时间（毫秒）
     * @param period   间隔时间（毫秒）
     * @param runnable 执行的方法
     * @param handler  运行在哪个线程
     */
    public synchronized static void startTimer(String timerName, long delay, long period,
            Runnable runnable, Handler handler) {
        // A period of 0 means a single run after the delay; a zero delay with a zero period is
        // rejected.
        if (delay == 0 && period == 0) {
            throw new IllegalArgumentException(
                    "delay and period can not be equal to 0 at the same time");
        }
        // 如果原来有，就先停止
        if (timerZones.containsKey(timerName)) {
            // Starting a name that already exists replaces the old timer, so there is never more
            // than one timer per name.
            stopTimer(timerName);
        }
        TimerZone timerZone = new TimerZone();
        timerZone.delay = delay;
        timerZone.period = period;
        // The zone is stored before it starts, so stopTimer can find it by name at once.
        timerZones.put(timerName, timerZone);
        timerZone.startTimer(runnable, handler);
    }

    public static void stopTimer(String... timerNameArray) {
        // A null or empty array does nothing.
        if (timerNameArray != null && timerNameArray.length > 0) {
            for (String timerName : timerNameArray) {
                // A single String resolves to the private non-varargs overload, which is chosen
                // before varargs, so this call does not recurse.
                stopTimer(timerName);
            }
        }
    }

    /**
     * @param timerName 定时器名字
     */
    private synchronized static void stopTimer(String timerName) {
        // An unknown name is a no-op.
        if (timerZones.containsKey(timerName)) {
            TimerZone timerZone = timerZones.remove(timerName);
            if (timerZone != null) {
                timerZone.stopTimer();
            }
        }
    }


    /**
     * 结束全部定时器线程，在activity退出的过程中调用
     */
    public synchronized static void stopAllTimer() {
        if (timerZones.isEmpty()) {
            return;
        }
        // Each zone is stopped and then removed through the iterator, so the map is empty
        // afterwards.
        for (Iterator<String> iterator = timerZones.keySet().iterator(); iterator.hasNext(); ) {
            String keyName = iterator.next();
            if (timerZones.containsKey(keyName)) {
                TimerZone timerZone = timerZones.get(keyName);
                timerZone.stopTimer();
            }
            iterator.remove();
        }
    }

    static class TimerZone {

        Timer timer;
        TimerTask timerTask;
        Handler handler;
        /**
         * Copied from the outer startTimer before the zone is started.
         */
        long delay;
        long period;

        /**
         * @param action 执行的事件
         * @param handler 运行在哪个线程
         */
        private void startTimer(final Runnable action, final Handler handler) {
            if (action== null) {
                throw new NullPointerException("call back is not null");
            }
            // Cancels any earlier timer and handler posts in this zone before replacing them.
            stopTimer();
            this.handler = handler;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (handler != null) {
                        // Posts are tagged with this zone, so stopTimer can remove the ones
                        // still queued on the handler.
                        synchronized (TimerZone.this) {
                            // stopTimer clears timerTask under the same lock, so a run that is
                            // already in progress after a stop, or after a restart with a new
                            // task, posts nothing.
                            if (timerTask == this) {
                                // Tagged with this zone as the token and due at the current
                                // uptime, so it runs as soon as the handler's thread is free.
                                handler.postAtTime(action, TimerZone.this,
                                        SystemClock.uptimeMillis());
                            }
                        }
                    } else {
                        action.run();
                    }
                }
            };

            // A period of 0 schedules one run after the delay; otherwise Timer repeats at a fixed
            // delay between runs.
            if (period== 0) {
                timer.schedule(timerTask,delay);
            } else {
                timer.schedule(timerTask,delay,period);
            }
        }

        /**
         * Synchronized on the same zone monitor as the posting block in run, so no post can slip
         * in between the cleanup steps.
         */
        private synchronized void stopTimer() {
            if (handler != null) {
                // removeCallbacksAndMessages(this) clears only the pending posts made by this
                // timer.
                handler.removeCallbacksAndMessages(this);
                // Cleared so a later startTimer starts from an empty state.
                handler = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                // cancel ends the Timer's thread, and purge drops the cancelled tasks from its
                // queue.
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }
}
