/*
 * Shows an invitation code passed in the intent extra "invitation_code", together with promotional
 * text built from fixed values: a 399 saving, a free 1-year offer and a $399 subscription price.
 */
package com.evnodex.module.sharecode;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class ShareCodeActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView(Integer.valueOf(R.string.invitation_code), 0, R.layout.activity_share_code, new int[0]);
        String stringExtra = getIntent().getStringExtra("invitation_code");
        // If the extra is missing or empty, tv_share_code keeps the text from the layout.
        if (!TextUtils.isEmpty(stringExtra)) {
            ((TextView) findViewById(R.id.tv_share_code)).setText(stringExtra);
        }
        ((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.save_an_additional_s, new Object[]{"399"}));
        ((TextView) findViewById(R.id.tv_time)).setText(getString(R.string.s_thinktool_pros_software, new Object[]{"a free 1-year"}));
        ((TextView) findViewById(R.id.tv_subscription_price)).setText(" $399");
    }
}
