/*
 * Works as a second settings container, choosing SettingFragmentNew or SettingFragmentForMacto as
 * the list by the throttle flag. It opens a detail fragment from the "fragmentName" extra, which
 * defaults to GeneralFragmentForMacto. The "showRight" extra can open portrait on the detail pane.
 * Multitasking is enabled only between onResume and onPause. Back is refused while
 * BaseActivity.isFixing is set, and a result for request 10001 is forwarded as event 2452 through
 * MessageEventCodeManager.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.setting.fragment.GeneralFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.SettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.SettingFragmentNew;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

/**
 * Setting Activity Container
 */
public class SettingActivityForMacto extends MutiActivity {
    private RelativeLayout llSettingMulti;
    private View divider;

    @Override
	public String getActivityTitle() {
		return getString(R.string.tab_menu_setting);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			builder.detectFileUriExposure();
		}
		// The layout is only looked up under the matco default theme; otherwise the field stays
		// null.
		if (GDApplication.is_matco_DefaultTheme()){
			llSettingMulti = (RelativeLayout) findViewById(R.id.ll_setting_multi);
		}


		if (savedInstanceState == null) {
			String clsName = null;
            // The same throttle flag also decides, further down, whether the pane divider is
            // shown.
            if (GDApplication.isThrottle()){
                clsName = SettingFragmentNew.class.getName();
            }else {
                clsName = SettingFragmentForMacto.class.getName();
            }
			Fragment f = Fragment.instantiate(this.mContext, clsName);
			getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_head, f, clsName).commit();
			String fragmentName = GeneralFragmentForMacto.class.getName();
			if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
				fragmentName = getIntent().getStringExtra("fragmentName");
			}
			NLog.e("haoran","fragmentName : "+fragmentName);
			addFragment(fragmentName);
		}
		if (!MyTools.isLandSpace(mContext)) {
			// With showRight true the detail pane shows and the list is hidden, so the first back
			// press returns to the list.
			if (getIntent()!=null&&getIntent().getBooleanExtra("showRight",false)){
				setLeft_RightContarnerVisible(false, true);
			}else {
				setLeft_RightContarnerVisible(true, false);
			}

		}
		divider = findViewById(R.id.layout_fragment_divider);
		if (GDApplication.isThrottle()){
			divider.setVisibility(View.VISIBLE);
			divider.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext,R.attr.setting_list_item_divider)));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, so multitasking is enabled only while this screen is in the
		// foreground.
		setEnableMultitasking(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		setEnableMultitasking(false);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (getOnFragmentKeyDownListener() != null && getOnFragmentKeyDownListener().onKeyDown(keyCode, event)) {
			return true;
		}
		// This test runs for any back event, not only ACTION_DOWN, and before the back-stack
		// handling, so nothing is popped while the flag is set.
		if (BaseActivity.isFixing&&keyCode==KeyEvent.KEYCODE_BACK){
			/**刷机过程中不允许退出，给出提示**/
			NToast.shortToast(mContext, R.string.downloadbin_exit_hit);
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
				return true;
			} else if (!MyTools.isLandSpace(mContext) && leftContainer != null && leftContainer.getVisibility() == View.GONE) {
				setLeft_RightContarnerVisible(true, false);
				setTitle(R.string.tab_menu_setting);
				// The head list fragment, not the detail fragment, is handed an empty
				// Configuration through onConfigurationChanged; what it does with it is up to that
				// fragment.
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
				if (fragment != null) {
					fragment.onConfigurationChanged(new Configuration());
				}
				if (!MyTools.isLandSpace(mContext)) {
					MutiItemController.getInstance().selectItem(0);
				}
				return true;
			}
		}

		// Unlike SettingActivity, there is no jump to another activity here, and the default
		// handling applies.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10001 is handled here without calling super, and a data URI is forwarded
		// whatever the result code; without a URI nothing happens.
		if (requestCode == 10001) {
			if (data != null && data.getData() != null) {
				Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2452, data.getData());
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

}
