package com.renvenix.x431pro.activity.address;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** Adds a shop address (route "diagnose/add_address"): hosts ChinaAddShopAddressFragment. */
public class ChinaAddShopAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(ChinaAddShopAddressFragment.class.getName());
        }
    }
}
