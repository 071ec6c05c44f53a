package com.evtavo.net;

import com.blankj.utilcode.util.ProcessUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test helper: the JVM that runs a test stands for the app's main process (ProcessUtils compares the
 * package name with the name of the OS process, which is "java" here).
 */
@Implements(ProcessUtils.class)
public class ShadowProcessUtils {

    @Implementation
    protected static boolean isMainProcess() {
        return true;
    }
}
