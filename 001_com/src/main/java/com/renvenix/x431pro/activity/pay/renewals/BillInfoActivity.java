package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;

/** The invoice of an order (extra "orderNO"): hosts BillInfoFragment. */
public class BillInfoActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            addFragment(BillInfoFragment.class.getName(), extras == null ? new Bundle() : extras);
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.bill_info);
    }

    @Override
    protected boolean isDestroyOnExit() {
        return true;
    }

    @Override
    protected boolean isEnableFragmentOnKeyDown() {
        return true;
    }

    @Override
    protected boolean isEnableFragmentOnResult() {
        return true;
    }

    @Override
    protected boolean isExitDialog() {
        return false;
    }
}
