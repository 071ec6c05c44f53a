/*
 * Hands an auto-code lookup result to the diagnose screen: on success the Bundle is passed to the
 * captured DiagnoseUtils, which then starts the activity in AUTO_DIAG with the diagnose mode fixed
 * at construction; a failure does nothing.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;

class DiagnoseAutoCodeCallback implements IAutoCodeResult {
    final Activity activity;
    final int diagMode;
    final DiagnoseUtils diagnoseUtils;

    DiagnoseAutoCodeCallback(DiagnoseUtils diagnoseUtils, Activity activity, int diagMode) {
        this.diagnoseUtils = diagnoseUtils;
        this.activity = activity;
        this.diagMode = diagMode;
    }

    @Override
    public void onSuccess(Bundle data) {
        diagnoseUtils.setBundle(data);
        diagnoseUtils.startDiagnoseActivity(activity, DiagnoseUtils.AUTO_DIAG, diagMode);
    }

    @Override
    public void onFailed() {
    }
}
