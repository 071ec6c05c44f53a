/*
 * Presenter callback for ReportShowFragment. On success, it passes the bundle's "report_url"
 * string to getUploadReportUrl, but only while the fragment is still added. A bundle without that
 * key is ignored, and so is every failure.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.PresenterCallback;

class ReportUrlCallback implements PresenterCallback {
    final ReportShowFragment fragment;

    ReportUrlCallback(final ReportShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        if (bundle != null && bundle.containsKey("report_url")) {
            String reportUrl = bundle.getString("report_url");
            fragment.getUploadReportUrl(reportUrl);
        }
    }

    @Override
    public void onFailure(int code) {

    }
}
