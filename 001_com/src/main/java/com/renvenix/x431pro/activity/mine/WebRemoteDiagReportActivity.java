package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** Shows one remote-diagnosis report page (extra "urlkey": its address) in WebRemoteDiagReportFragment. */
public class WebRemoteDiagReportActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        replaceFragment(WebRemoteDiagReportFragment.class.getName(), getIntent().getExtras(), false);
    }
}
