package com.renvenix.x431pro.activity.tpms;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsSoftinfoFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DiagnoseTPMSActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppMethodBeat.i(74618);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// The fragment is added only on first creation. After a restore, the fragment manager
		// brings it back, and adding it again would stack a duplicate.
		if(savedInstanceState == null){
			Bundle bundle =getIntent().getExtras();
			// The intent extras are passed on unchanged as the fragment's arguments.
			addFragment(TpmsSoftinfoFragment.class.getName(), bundle);
		}

        setTitle(R.string.tire_pressure_diag);
		AppMethodBeat.o(74618);
	}

	@Override
	public boolean isDestoryOnFinish() {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}
}
