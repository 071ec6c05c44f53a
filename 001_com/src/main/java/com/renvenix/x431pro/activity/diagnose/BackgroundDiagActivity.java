/*
 * Shows the background diagnosis screen by placing BackgroundDiagFragment in a shared fragment
 * layout, handing it this activity's intent extras. Back-key presses go to the fragment in that
 * container first, and the default activity handling runs only if the fragment does not consume
 * them.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.BackgroundDiagFragment;

public class BackgroundDiagActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            replaceFragmentPopOther(BackgroundDiagFragment.class.getName(),getIntent().getExtras(),false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (fragment != null && fragment instanceof BaseFragment){
                // A true result means the fragment consumed the back press.
                boolean result = ((BaseFragment) fragment).onKeyDown(keyCode,event);
                if(result) {
                    return true;
                }
            }
        }
        // Reached for other keys, non-BaseFragment content, or a back press the fragment declined.
        return super.onKeyDown(keyCode, event);
    }
}
