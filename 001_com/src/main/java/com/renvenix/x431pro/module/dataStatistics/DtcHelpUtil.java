/*
 * Static helpers for the fault-code help page: a log gate, an event hook that only logs, a feature
 * switch that is off, and the page title resource.
 */
package com.renvenix.x431pro.module.dataStatistics;

import android.content.Context;
import android.util.Log;

import com.renvenix.x431.diag.R;

public class DtcHelpUtil {
    /**
     * Fixed at false, so log() and onEvent() write nothing.
     */
    private static final boolean OPEN_LOG = false;

    public static void onEvent(Context context, String point) {
        log("onEvent---" + point);
    }

    public static boolean enable() {
        return false;
    }

    public static void log(String msg) {
        if (OPEN_LOG) {
            Log.i("DtcHelp", msg);
        }
    }

    public static final int TITLE_RES_ID = R.string.fault_code_data_analysis;
}
