/*
 * Hosts the printer setup screen and adds PrintSettingFragment, passing on the launching intent's
 * extras.
 */
package com.evnodex.TCPrinter.ui;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class PrintSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.think_module_printer, 0, R.layout.layout_common_fragment);

        //Set fragment
        if (savedInstanceState == null) {
            // Runs only on first creation, since a recreated activity gets its fragment back from
            // saved state and adding it again would give two copies.
            final Bundle bundle = getIntent().getExtras();
            addFragment(PrintSettingFragment.class.getName(), bundle);
        }
    }
}
