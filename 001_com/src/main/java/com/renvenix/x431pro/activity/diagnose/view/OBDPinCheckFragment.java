package com.renvenix.x431pro.activity.diagnose.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.OBDPinCheckUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Forwards its view, configuration and teardown to the shared OBDPinCheckUtils instance, which
 * holds the screen's state.
 */
public class OBDPinCheckFragment extends BaseFragment{
	private OBDPinCheckUtils obdPinCheckUtils;
	public OBDPinCheckFragment(){
		AppMethodBeat.i(69018);
		obdPinCheckUtils = OBDPinCheckUtils.getInstance();
		AppMethodBeat.o(69018);
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		AppMethodBeat.i(69019);
		// The activity is set before getView so the view is built for the current activity.
		obdPinCheckUtils.setActivity(getActivity());
		View view = obdPinCheckUtils.getView();
		AppMethodBeat.o(69019);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppMethodBeat.i(69020);
		super.onActivityCreated(savedInstanceState);
		AppMethodBeat.o(69020);
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AppMethodBeat.i(69021);
		super.onConfigurationChanged(newConfig);
		obdPinCheckUtils.onConfigurationChanged(newConfig);
		AppMethodBeat.o(69021);
	}

	@Override
	public void onDestroy() {
		AppMethodBeat.i(69022);
		super.onDestroy();
		// The shared instance outlives this fragment, so its data is cleared here.
		obdPinCheckUtils.clearData();
		AppMethodBeat.o(69022);
	}
}
