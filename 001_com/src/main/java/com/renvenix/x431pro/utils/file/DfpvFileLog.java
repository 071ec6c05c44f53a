/*
 * Writes tagged debug lines to dfpvlog.txt under the launch path, but only if the "dfpv_debug"
 * preference was true when the single shared instance was created. Creation uses double-checked
 * locking on a volatile field.
 */
package com.renvenix.x431pro.utils.file;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.utils.PathUtils;

public class DfpvFileLog {
    private static final String tag;
    private static volatile DfpvFileLog instance;
    private String mFilePath;
    private boolean mOpenDebug;

    static {
        tag = FileUtils.class.getSimpleName();
        instance = null;
    }

    private DfpvFileLog(Context context) {
        this.mFilePath = PathUtils.getLaunchPath() + "/dfpvlog.txt";
        // The flag is read once here, so later changes to the preference have no effect on the
        // existing instance.
        this.mOpenDebug = PreferencesManager.getInstance(context).get("dfpv_debug", false);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument.
     */
    public static DfpvFileLog getInstance(Context context) {
        DfpvFileLog dfpvFileLog;
        if (instance == null) {
            synchronized (DfpvFileLog.class) {
                try {
                    if (instance == null) {
                        instance = new DfpvFileLog(context);
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        dfpvFileLog = instance;
        return dfpvFileLog;
    }

    public void log(String tag, String text) {
        if (this.mOpenDebug) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(tag);
            sb.append("] ");
            // Each entry is appended as "[tag] text" plus a newline, for example "[Boot] started".
            FileUtils.saveFile(sb.toString() + text + "\n", this.mFilePath, true);
        }
    }
}
