/*
 * Full-screen host for DiagLogHistoryDetailFragment, with the left menu hidden and the intent
 * extras passed through as the fragment's arguments; the back key closes it.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

public class DiagLogHistoryDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLetfMenuVisibility(View.GONE);
        setContentView(R.layout.layout_common_fragment);
        // On the matco build the session is disabled and the main activity switch is turned off
        // while this screen is open.
        if (GDApplication.is_matco()) {
            disableSession();
            MainActivity.setEnableSwitch(false);
        }
        // After a recreation the saved state restores the fragment, so it is added only on the
        // first create to avoid a duplicate.
        if (savedInstanceState == null) {
            addFragment(DiagLogHistoryDetailFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this activity directly on key down instead of going through the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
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
