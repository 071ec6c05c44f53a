/*
 * Presenter callback for a report upload in ReportShowFragment. It closes the loading dialog and
 * shows an upload success or failure toast, and does nothing once the fragment is no longer added.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

class UploadResultCallback implements PresenterCallback  {
    final ReportShowFragment fragment;

    UploadResultCallback(final ReportShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        // The isAdded check above keeps fragment.mContext from being used after the fragment has
        // been detached.
        LoadDialog.dismiss(fragment.mContext);
        NToast.shortToast(fragment.mContext, R.string.tbox_upload_success);
    }

    @Override
    public void onFailure(int code) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadDialog.dismiss(fragment.mContext);
        NToast.shortToast(fragment.mContext, R.string.tbox_upload_fail);
    }
}
