package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;

public class DiagnoseDataLister {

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
