/*
 * Hosts DownloadFragment with the left menu hidden and passes along the launching Intent's extras.
 * The back key pops the fragment back stack and closes the activity only when the stack is empty.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 *<p>标题: DownloadAutoActivity.java</>
 *<p>描述: 自动进入下载列表，不显示左边菜单</p>
 */
public class DownloadAutoActivity extends BaseActivity {
    static {
        // The native library loads once, when the class initialises and before any instance
        // exists; if it is absent, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("LICENSE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setLetfMenuVisibility(View.GONE);
        Intent intent = getIntent();
        Bundle bundle = null;
        if(intent != null){
            bundle = intent.getExtras();
        }
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a duplicate.
        if(savedInstanceState == null){
            addFragment(DownloadFragment.class.getName(), bundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	}
}
