package com.brivatia.sunlogin.util;

import android.content.Context;

/**
 * Application context and run mode (Knox, system app) of the remote-control SDK.
 */
public class ContextHolder {
    private static volatile Context context;
    private static volatile boolean isKnox;
    private static volatile boolean isSystem;

    private ContextHolder() {
    }

    public static void initContext(Context argContext) {
        context = argContext == null ? null : argContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setIsKnox(boolean knox) {
        isKnox = knox;
    }

    public static void setIsSystem(boolean system) {
        isSystem = system;
    }
}
