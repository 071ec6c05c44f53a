package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.utils.Tools;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class WifiPrintSettingActivity extends BaseActivity2 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppMethodBeat.i(73625);
		super.onCreate(savedInstanceState);
		// MM3 devices get the Macto variant of the print settings fragment; all others get the
		// default one.
		if (Tools.isMM3(mContext)) {
			addFragment(WifiPrintSettingFragmentForMacto.class.getName());
		}else {
			addFragment(WifiPrintSettingFragment.class.getName());
		}
		AppMethodBeat.o(73625);
	}

	@Override
	protected void onResume() {
		AppMethodBeat.i(73626);
		super.onResume();
		AppMethodBeat.o(73626);
	}

	@Override
	protected String getActivityTitle() {
		// The title is held in a local so that o() runs with the same id as i() before returning.
		AppMethodBeat.i(73627);
		String stringExtra = getString(R.string.print_launch_set);
		AppMethodBeat.o(73627);
		return stringExtra;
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

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reports each window focus change to the Matrix tracer after the superclass has handled
		// it.
		AppMethodBeat.at(this, hasFocus);
	}

}
