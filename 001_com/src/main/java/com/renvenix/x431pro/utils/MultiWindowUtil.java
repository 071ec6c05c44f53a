/*
 * Launches activities in one of two window styles and reports whether the multi-window feature is
 * on. enable reads the "multi_window" property; any value other than "true" (case-insensitive), or
 * any exception, counts as off. Type 1 opens a new task, which is left out of recents by default.
 * Type 2 opens a fresh document task on every call. log discards its messages.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * 分屏
 *
 */

public class MultiWindowUtil {
    private static final boolean OPEN_LOG = false;

    public static boolean enable() {
        boolean enable = false;
        try {
            String property = CommonUtils.getProperty(GDApplication.getContext(), "multi_window");
            enable = Boolean.parseBoolean(property);
        } catch (Exception e) {
        }

        log("enable=" + enable);

        return enable;
    }

    public static void startActivity1(Context context, Intent intent) {
        startActivity1(context, intent, true);
    }

    public static void startActivity1(Context context, Intent intent, boolean deleteRecordOnFinished) {
        startActivity(context, intent, 1, deleteRecordOnFinished);
    }

    public static void startActivity2(Context context, Intent intent) {
        startActivity(context, intent, 2, true);
    }

    private static void startActivity(Context context, Intent intent, int type, boolean
            deleteRecordOnFinished) {
        // A null context or intent silently skips the launch.
        if (context == null || intent == null) {
            return;
        }
        log("startActivity---context=" + context + ", intent=" + intent + ", type=" + type + ", deleteRecordOnFinished=" + deleteRecordOnFinished);
        switch (type) {
            case 1: {
                // NEW_TASK allows launching from a non-Activity context, and EXCLUDE_FROM_RECENTS
                // keeps that task out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (deleteRecordOnFinished) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                }
                break;
            }
            case 2: {
                // NEW_DOCUMENT combined with MULTIPLE_TASK creates a new task even when one
                // already exists for the same intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                break;
            }
            default:
        }
        context.startActivity(intent);
    }

    public static void log(String msg) {
    }
}
