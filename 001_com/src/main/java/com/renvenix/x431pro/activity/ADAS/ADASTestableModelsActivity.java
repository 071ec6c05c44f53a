/*
 * Shows a fixed vehicle coverage web page inside BaseWebActivity, with its own title and no
 * report.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.app.Activity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.Tools;

public class ADASTestableModelsActivity extends BaseWebActivity {


    /**
     * Opens this page through Tools.closeAndShowActivity, passing the intent that
     * getLastActivityIntent returns for the calling activity.
     */
    public static void start(Activity from) {
        Tools.closeAndShowActivity(from, ADASTestableModelsActivity.class, getLastActivityIntent(from));
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.adas_test_car_model);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected String getUrl() {
        // The URL is a fixed constant; its query string is sent as is, with spaces already
        // percent-encoded.
        return "https://coverage.example/pages/vehicle-coverage?lag=7&pro=ADAS%20Functions&sea=target&veh=&mod=0&nowS=&Let=ALL";
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }
}
