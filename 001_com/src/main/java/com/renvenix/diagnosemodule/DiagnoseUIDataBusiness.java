package com.renvenix.diagnosemodule;

public class DiagnoseUIDataBusiness {

    private int currentVer;

    public int getCurrentVer() {
        return currentVer;
    }

    public void setCurrentVer(int currentVer) {
        this.currentVer = currentVer;
    }

    private boolean isDiagnoseFlagAfterMenuIsDisplay;

    public boolean getIsDiagnoseFlagAfterMenuIsDisplay() {
        return isDiagnoseFlagAfterMenuIsDisplay;
    }

    private boolean notAllowShowReconnectDialog;

    public void setNotAllowShowReconnectDialog(boolean notAllowShowReconnectDialog) {
        this.notAllowShowReconnectDialog = notAllowShowReconnectDialog;
    }

    private boolean bCanShowDialog;

    public void setbCanShowDialog(boolean bCanShowDialog) {
        this.bCanShowDialog = bCanShowDialog;
    }

    private Object callbackListener;

    public void setCallbackListener(Object callbackListener) {
        this.callbackListener = callbackListener;
    }
}
