package com.elvatro;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener (pom.xml): after each test the JVM's default uncaught-exception handler is dropped again.
 * Arm64Application installs one that ends the process; the whole suite shares one JVM, so a thread an earlier
 * test left running would otherwise end every later test with it. A test's own app installs it anew.
 */
public class CrashHandlerReset extends RunListener {
    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
