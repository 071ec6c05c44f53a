/*
 * Hosts SmallEcologyDiagFragment inside the common fragment layout under the diagnose title. It
 * sends activity results to one registered OnActivityResultListenter, and falls back to the
 * default handling when no listener is set.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;

/**
 * 小生态车诊断Activity.
 */

public class SmallEcologyDiagActivity extends BaseActivity implements InfaceFragmentParent {

    private OnActivityResultListenter onActivityResultListenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.tab_menu_diagnose, 0, R.layout.layout_common_fragment);
        // The fragment is added only on a fresh start, because a restored state already brings its
        // fragments back and adding again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(SmallEcologyDiagFragment.class.getName());
        }
    }

    @Override
    public void removeListener(long keyCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While a listener is set, it takes every result in place of super.
        if (onActivityResultListenter != null) {
            onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);// fragment重写此方法接收消息
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {
        // This replaces any earlier listener. Passing null brings back the default result
        // handling.
        this.onActivityResultListenter = onActivityResultListenter;
    }
}
