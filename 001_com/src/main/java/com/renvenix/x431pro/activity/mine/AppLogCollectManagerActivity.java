/*
 * Hosts the app log collection management screen. It sets the title and the shared fragment
 * layout, and adds the managing fragment only on first creation, so recreation does not add a
 * second copy.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * app 用户日志上传管理
 *
 */
public class AppLogCollectManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.text_app_log_collect_manager, 0, R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(AppLogCollectManagerFragment.class.getName());
        }
    }
}
