package com.renvenix.x431pro.activity.diagnose;

public class DiagnoseDataLister {

    public static class DiagnoseWaitDialog {
    }

    public static class Bundle {
    }

    private DiagnoseWaitDialog diagnoseWaitDialog;

    public void setDiagnoseWaitDialog(DiagnoseWaitDialog diagnoseWaitDialog) {
        this.diagnoseWaitDialog = diagnoseWaitDialog;
    }

    private Bundle diagDataForRequsetWebService;

    public void setDiagDataForRequsetWebService(Bundle diagDataForRequsetWebService) {
        this.diagDataForRequsetWebService = diagDataForRequsetWebService;
    }

    private boolean showDTCHelpNeedRetDiag;

    public void setShowDTCHelpNeedRetDiag(boolean showDTCHelpNeedRetDiag) {
        this.showDTCHelpNeedRetDiag = showDTCHelpNeedRetDiag;
    }
}
