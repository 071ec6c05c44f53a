/*
 * Shows the offline report screen by loading OfflineReportFragment into a shared fragment layout
 * and handing it the launching intent's extras.
 */
package com.evnodex.module.report.offline;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class OfflineReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(Integer.valueOf(R.string.btn_report), 0, R.layout.layout_common_fragment, new int[0]);
        // A non-null bundle means the activity is being recreated, and Android restores the
        // earlier fragment itself.
        if (savedInstanceState == null) {
            addFragment(OfflineReportFragment.class.getName(), getIntent().getExtras());
        }
    }
}
