package com.renvenix.diagnosemodule.bean;


public class BasicDialogScanBarcodeBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String context;

    public String getContext() {
        return context;
    }
}
