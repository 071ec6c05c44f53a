package com.renvenix.x431pro.module.FCAModel;

public class FCAPresenter {

    public static interface IFCACallBack {
    }

    private String toolSerial;

    public String getToolSerial() {
        return toolSerial;
    }

    private String[] fCARegistrationUrl;

    public String[] getFCARegistrationUrl() {
        return fCARegistrationUrl;
    }

    private String[] fCARegistrationEuropeUrl;

    public String[] getFCARegistrationEuropeUrl() {
        return fCARegistrationEuropeUrl;
    }
}
