package com.renvenix.diagnosemodule.utils;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;

/**
 * Printing of an engine dialog's text: on when the setting DiagnoseConstants.DIALOG_CONTENT_PRINT
 * is set; the diagnosis screen registers what a print click does.
 */
public class DialogContentPrintUtil {

    public static interface OnClickPrintListener {
        void onClick(String content);
    }

    private static OnClickPrintListener onClickPrintListener;

    public static boolean enable(Context context) {
        return PreferencesManager.getInstance(context).get(DiagnoseConstants.DIALOG_CONTENT_PRINT, false);
    }

    public static void setOnClickPrintListener(OnClickPrintListener onClickPrintListener) {
        DialogContentPrintUtil.onClickPrintListener = onClickPrintListener;
    }

    public static void removeOnClickPrintListener() {
        onClickPrintListener = null;
    }

    /** Prints a dialog's text through the registered listener, if printing is on. */
    public static void print(String content) {
        if (onClickPrintListener != null) {
            onClickPrintListener.onClick(content);
        }
    }
}
