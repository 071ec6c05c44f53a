/*
 * Screen that shows ThinkModuleMainFragment: it sets the title and a common fragment layout, and
 * only on first creation adds the fragment with the launching intent's extras.
 */
package com.evnodex.module.thinkmodule;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class ThinkModuleMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.home_page_title_moudle, 0, R.layout.layout_common_fragment, new int[0]);
        if(savedInstanceState==null) {
            Bundle bundle = getIntent().getExtras();
            addFragment(ThinkModuleMainFragment.class.getName(), bundle);
        }
    }
}
