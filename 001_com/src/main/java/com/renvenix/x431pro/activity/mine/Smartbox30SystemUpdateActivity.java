/*
 * Shows FirmwareFixFragment as this activity's only content with the header hidden, passing on
 * three smartbox30 update settings from the launching intent as the fragment's arguments. While
 * isFixing is true, the back key shows a wait toast and does nothing else; otherwise back closes
 * the activity.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class Smartbox30SystemUpdateActivity extends BaseActivity {

    private final String TAG = "Smartbox30SystemUpdateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartbox30_system_update);
        Intent intent = getIntent();
        if (MLog.isDebug) {
            MLog.d(TAG, "getIntent()=" + intent);
        }
        // The bundle stays null when there is no intent. Otherwise a missing extra becomes false,
        // 0 or null.
        Bundle bundle = null;
        if(intent != null) {
            bundle = new Bundle();
            bundle.putBoolean("is_need_auto_do_smartbox30_update", intent.getBooleanExtra("is_need_auto_do_smartbox30_update", false));
            bundle.putInt("smartbox30_update_type", intent.getIntExtra("smartbox30_update_type", 0));
            bundle.putString("smartbox30_auto_update_new_version_tips", intent.getStringExtra("smartbox30_auto_update_new_version_tips"));
        }
        addFragment(FirmwareFixFragment.class.getName(), bundle);
        setHeadVisibility(View.GONE);
        if (MLog.isDebug) {
            MLog.d(TAG, "onCreate");
        }
    }

    @Override
    public void addFragment(String tag, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(getApplicationContext(),
                tag, bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in fragment_navigation and tags the fragment with this activity's
        // TAG, not with the class name passed in.
        ft.replace(R.id.fragment_navigation, fragment, TAG);
        // Allowing state loss means the commit does not throw if it runs after the activity has
        // saved its state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here; every other key, and back's up event,
        // goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isFixing && keyCode == KeyEvent.KEYCODE_BACK) {
                NToast.shortToast(mContext, R.string.smartbox30_or_downloadbin_updating_with_wait);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
