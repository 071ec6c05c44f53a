/*
 * Hosts the personal-center screen for the throttle layout, opening one fragment by class name on
 * a fresh start and managing the left and right containers in portrait. Back-key handling runs in
 * a fixed order: the fragment listener first, then the isFixing guard, then the back stack, and
 * finally restoring the left container before the default behaviour.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.setting.AboutFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;

/**
 * 个人中心  节流阀按键布局
 */
public class ProfileActivityForThrottle extends MutiActivity {
    @Override
    public String getActivityTitle() {
        return getString(R.string.personal_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a VM policy built with no detections, which replaces any VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // Runs only on a fresh start, not after a state restore, and only when the login check
        // passes; the intent extra "fragmentName" overrides the AboutFragment default only when it
        // is non-empty.
        if (savedInstanceState == null && LoginTools.isLogin(mContext, 1)) {
            String key = AboutFragment.class.getName();
            if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
                key = getIntent().getStringExtra("fragmentName");
            }
            addFragment(key);
        }

        // In portrait, starts in the same container state that the back key restores below.
        if (!MyTools.isLandSpace(mContext)) {
            setLeft_RightContarnerVisible(true, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setEnableMultitasking(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In throttle mode, multitasking stays enabled and a screenshot tagged
        // "ProfileFragmentForThrottle" is taken instead.
        if (GDApplication.isThrottle()) {
            AppHomeUtils.setHomePageActivityForeground(mContext, false);
            BitmapUtils.shotActivityNoStatusBar(this,"ProfileFragmentForThrottle");
        } else {
            setEnableMultitasking(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment that consumes the key stops all later handling, including the back-stack pop.
        if (getOnFragmentKeyDownListener() != null && getOnFragmentKeyDownListener().onKeyDown(keyCode, event)) {
            return true;
        }
        // While isFixing is set, back is swallowed with a hint for both key-down and key-up.
        if (isFixing && keyCode == KeyEvent.KEYCODE_BACK) {
            NToast.shortToast(mContext, R.string.downloadbin_exit_hit);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else if (!MyTools.isLandSpace(mContext) && leftContainer != null && leftContainer.getVisibility() == View.GONE) {
                setLeft_RightContarnerVisible(true, false);
                setTitle(R.string.personal_center);
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
                if (fragment != null) {
                    fragment.onConfigurationChanged(new Configuration());
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
