/*
 * Hosts the ADAS activation tip screen in a single-fragment layout and asks to be destroyed when
 * it finishes.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.fragment.ADASActivateTipFragment;
import com.renvenix.x431pro.activity.BaseActivity;

public class ADASActiveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // The fragment is added only on first creation; after recreation the saved fragment is
        // restored, and adding it again would stack a duplicate.
        if(savedInstanceState == null) {
            addFragment(ADASActivateTipFragment.class.getName());
        }
    }

    @Override
    public boolean isDestoryOnFinish() {
        return true;
    }
}
