/*
 * Hosts ScreenShotFragment in the common fragment layout. The fragment is added only on first
 * creation, so a recreated activity reuses the restored fragment instead of adding a second one.
 * When GDApplication.is_matco returns true, it also disables the session and MainActivity's
 * switch.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.fragment.ScreenShotFragment;

/**
 * @Description 截屏
 */
public class ScreenShotActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        if (savedInstanceState == null) {
            addFragment(ScreenShotFragment.class.getName());
        }
        if(GDApplication.is_matco()){
            disableSession();
            MainActivity.setEnableSwitch(false);
        }
    }



}
