package com.renvenix.x431pro.activity.diagnose.view;

public class DiagnoseWaitDialog {

    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    private String downloadBinVersion;

    public String getDownloadBinVersion() {
        return downloadBinVersion;
    }

    private boolean canceledOnTouchOutside;

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    private boolean cancelable;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
