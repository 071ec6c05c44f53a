package com.renvenix.diagnosemodule.utils;

public class DialogContentPrintUtil {

    public static interface OnClickPrintListener {
    }

    private static Object onClickPrintListener;

    public static void setOnClickPrintListener(Object onClickPrintListener) {
        DialogContentPrintUtil.onClickPrintListener = onClickPrintListener;
    }
}
