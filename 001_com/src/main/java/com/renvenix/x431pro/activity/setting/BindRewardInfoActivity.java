/*
 * Hosts the reward info fragment in a common fragment layout and lets that fragment handle the
 * back key first.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.common.FragmentKeyDownListener;

/**
 * 奖励信息
 */
public class BindRewardInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Adds the fragment by its class name.
        addFragment(BindRewardInfoFragment.class.getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press-down is offered to the fragment currently in the container, and
        // only if it implements the key-down listener. If it returns true the event stops here;
        // otherwise the default activity handling runs, as it does for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                if (fragment != null && fragment instanceof FragmentKeyDownListener.OnFragmentKeyDownListener) {
                    boolean consume = ((FragmentKeyDownListener.OnFragmentKeyDownListener) fragment).onKeyDown(keyCode, event);
                    if (consume) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
