/*
 * Blocks the calling thread for the given number of milliseconds; an interruption only prints its
 * stack trace and returns.
 */
package com.brivatia.sunlogin.util;

public class ThreadUtil {

    public static void sleep(int duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
