/*
 * Screen that hosts one fragment in the common fragment layout and picks it from
 * GDApplication.isThrottle(): VCIManagementFragment with no title when true, otherwise
 * DPULinkManagerFragment titled with the link manager text. The back key closes the screen.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.physics.utils.MLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.DPULinkManagerFragment;
import com.renvenix.x431pro.activity.mine.VCIManagementFragment;

public class DPUWiFiLinkModeSettingsActivity extends BaseActivity {
    private final String TAG = DPUWiFiLinkModeSettingsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title resource 0 is passed when isThrottle is true, and the same check then decides the
        // fragment.
        initView(GDApplication.isThrottle() ? 0 : R.string.text_dpu_link_manager, 0, R.layout.layout_common_fragment, new int[]{});
        //查看是否节气门车型
        if (GDApplication.isThrottle()) {
            addFragment(VCIManagementFragment.class.getName(), null);
        } else {
            addFragment(DPULinkManagerFragment.class.getName(), null);
        }
        MLog.d(TAG,"onCreate");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed here by finishing directly, so super.onKeyDown is not called
        // for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
