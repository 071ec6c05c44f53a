package com.renvenix.diagnosemodule.utils;

public class DialogContentPrintUtil {

    public static interface OnClickPrintListener {
    }

    private Object onClickPrintListener;

    public void setOnClickPrintListener(Object onClickPrintListener) {
        this.onClickPrintListener = onClickPrintListener;
    }
}
