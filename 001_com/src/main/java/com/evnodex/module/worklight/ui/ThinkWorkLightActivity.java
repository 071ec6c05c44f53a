/*
 * Hosts the work-light screen: it sets up the common fragment layout and, only on a fresh start,
 * adds ThinkWorkLightFragment with the intent's extras, so a restored activity does not add a
 * second copy.
 */
package com.evnodex.module.worklight.ui;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * 简述：工作灯页面
 */
public class ThinkWorkLightActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.think_module, 0, R.layout.layout_common_fragment);
        if (null == savedInstanceState) {
            Bundle bundle = getIntent().getExtras();
            addFragment(ThinkWorkLightFragment.class.getName(), bundle);
        }
    }

}
