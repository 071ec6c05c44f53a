/*
 * Opens the JS-bridge web page in its own screen. start() puts the page address and title into the
 * Intent as "url" and "title". onCreate adds JsBridgeWebFragment, which reads "url" from that same
 * Intent, and the title bar uses "title". The overrides let key presses and activity results reach
 * the fragment.
 */
package com.renvenix.x431pro.module.dorritro.sfd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity2;

public class JsBridgeWebActivity extends BaseActivity2 {

    public static void start(Context activity, String url, String title) {
        Intent intent = new Intent(activity, JsBridgeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(JsBridgeWebFragment.class.getName(), null);
    }

    @Override
    protected String getActivityTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected boolean isDestroyOnExit() {
        return true;
    }

    @Override
    protected boolean isExitDialog() {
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

}
