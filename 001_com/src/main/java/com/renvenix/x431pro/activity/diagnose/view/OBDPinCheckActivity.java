package com.renvenix.x431pro.activity.diagnose.view;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class OBDPinCheckActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppMethodBeat.i(69015);
		super.onCreate(savedInstanceState);
		// The content layout is set before the fragment is added to it.
		setContentView(R.layout.layout_common_fragment);
		addFragment(OBDPinCheckFragment.class.getName());
		AppMethodBeat.o(69015);
	}

	@Override
	protected void onResume() {
		AppMethodBeat.i(69016);
		super.onResume();
		AppMethodBeat.o(69016);
	}

	@Override
	protected void onDestroy() {
		AppMethodBeat.i(69017);
		super.onDestroy();
		AppMethodBeat.o(69017);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reports each focus change to the trace library.
		AppMethodBeat.at(this, hasFocus);
	}
}
