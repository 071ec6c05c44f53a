package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 分屏
 *
 */

public class MultiWindowUtil {
    private static final boolean OPEN_LOG = false;

    public static boolean enable() {
        AppMethodBeat.i(89810);
        boolean enable = false;
        try {
            String property = CommonUtils.getProperty(GDApplication.getContext(), "multi_window");
            enable = Boolean.parseBoolean(property);
        } catch (Exception e) {
        }

        log("enable=" + enable);

        AppMethodBeat.o(89810);
        return enable;
    }

    public static void startActivity1(Context context, Intent intent) {
        AppMethodBeat.i(89811);
        startActivity1(context, intent, true);
        AppMethodBeat.o(89811);
    }

    public static void startActivity1(Context context, Intent intent, boolean deleteRecordOnFinished) {
        AppMethodBeat.i(89812);
        startActivity(context, intent, 1, deleteRecordOnFinished);
        AppMethodBeat.o(89812);
    }

    public static void startActivity2(Context context, Intent intent) {
        AppMethodBeat.i(89813);
        startActivity(context, intent, 2, true);
        AppMethodBeat.o(89813);
    }

    private static void startActivity(Context context, Intent intent, int type, boolean
            deleteRecordOnFinished) {
        AppMethodBeat.i(89814);
        if (context == null || intent == null) {
            AppMethodBeat.o(89814);
            return;
        }
        log("startActivity---context=" + context + ", intent=" + intent + ", type=" + type + ", deleteRecordOnFinished=" + deleteRecordOnFinished);
        switch (type) {
            case 1: {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (deleteRecordOnFinished) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                }
                break;
            }
            case 2: {
                intent.addFlags(0x80000);
                intent.addFlags(0x08000000);
                break;
            }
            default:
        }
        context.startActivity(intent);
        AppMethodBeat.o(89814);
    }

    public static void log(String msg) {
    }
}
