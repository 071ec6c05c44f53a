/*
 * Hosts the wifi print settings screen. It adds WifiPrintSettingFragmentForMacto on MM3 devices
 * and WifiPrintSettingFragment otherwise, under a fixed title.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.utils.Tools;

public class WifiPrintSettingActivity extends BaseActivity2 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Tools.isMM3(mContext)) {
			addFragment(WifiPrintSettingFragmentForMacto.class.getName());
		}else {
			addFragment(WifiPrintSettingFragment.class.getName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.print_launch_set);
	}
	
	@Override
	protected boolean isDestroyOnExit() {
		return true;
	}

	@Override
	protected boolean isEnableFragmentOnKeyDown() {
		return true;
	}

    @Override
    protected boolean isEnableFragmentOnResult() {
        return true;
    }

	@Override
	protected boolean isExitDialog() {
		return false;
	}

}
