/*
 * Hosts LocalCacheReportFragment in the shared single-fragment layout and adds it only on first
 * creation.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.mine.fragment.LocalCacheReportFragment;

public class LocalCacheReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // A restored activity already has its fragment back from saved state, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(LocalCacheReportFragment.class.getName());
            
        }
    }
    
    @Override 
    public boolean isDestoryOnFinish() { 
        // Always answers true to BaseActivity's isDestoryOnFinish.
        return true; 
    }

}
