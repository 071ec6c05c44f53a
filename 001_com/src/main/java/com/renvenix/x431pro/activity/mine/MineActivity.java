/*
 * Personal-center screen that stacks a head fragment above a content fragment chosen by the
 * launching intent. On portrait devices it shows only the left or the right pane. The back key is
 * routed through a fragment listener, a busy lock, the back stack and then the pane switch.
 * Multitasking is enabled only between onResume and onPause.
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
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

/**
 * 我的界面
 */
public class MineActivity extends MutiActivity {
    private View divider;
    @Override
    public String getActivityTitle() {
        return getString(R.string.personal_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }

        // Fragments are added only on first creation, because on recreation the fragment manager
        // restores them and adding them again would duplicate them.
        if(savedInstanceState==null){
            String fragmentName_mine=  MineFragment.class.getName();
            Fragment mineFragment = Fragment.instantiate(mContext, fragmentName_mine);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_head, mineFragment,fragmentName_mine).commit();

            String fragmentName_setting=  SerialNumberFragment.class.getName();
            // A non-empty "fragmentName" extra replaces SerialNumberFragment as the content
            // fragment's class name handed to addFragment.
            if(getIntent()!=null&&!StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))){
                fragmentName_setting=getIntent().getStringExtra("fragmentName");
            }

            addFragment(fragmentName_setting);
        }
        // In portrait only one pane is visible: "showRight" true shows the right container, and a
        // missing or false extra shows the left. Landscape keeps the base layout.
        if (!MyTools.isLandSpace(mContext)) {
            if(getIntent()!=null && getIntent().getBooleanExtra("showRight",false)){
                setLeft_RightContarnerVisible(false, true);
            }else{
                setLeft_RightContarnerVisible(true, false);
            }
        }
        divider = findViewById(R.id.layout_fragment_divider);
        // The divider is shown only on PadX, with its drawable resolved from the current theme's
        // attribute.
        if(GDApplication.isPadX()) {
            divider.setVisibility(View.VISIBLE);
            divider.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_list_item_divider)));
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
        setEnableMultitasking(false);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment listener gets the key first.
        if (getOnFragmentKeyDownListener() != null && getOnFragmentKeyDownListener().onKeyDown(keyCode, event)) {
            return true;
        }
        // While isFixing is set, back is consumed and a wait toast is shown, so the screen cannot
        // be left.
        if (isFixing && keyCode == KeyEvent.KEYCODE_BACK) {
            NToast.shortToast(mContext, R.string.smartbox30_or_downloadbin_updating_with_wait);
            return true;
        }

        // On back key-down, one back-stack entry is popped first. With an empty stack, a portrait
        // screen whose left pane is gone switches back to it, restores the title and passes the
        // head fragment a blank Configuration. Any other case falls through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else if (!MyTools.isLandSpace(mContext) && leftContainer != null && leftContainer.getVisibility() == View.GONE) {
                setLeft_RightContarnerVisible(true, false);
                setTitle(getActivityTitle());
                Fragment headFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
                if (headFragment != null) {
                    headFragment.onConfigurationChanged(new Configuration());
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
