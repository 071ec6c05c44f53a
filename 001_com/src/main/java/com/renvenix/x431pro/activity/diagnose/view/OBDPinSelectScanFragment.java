package com.renvenix.x431pro.activity.diagnose.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.x431pro.activity.diagnose.OBDPinSelectScanUtils;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class OBDPinSelectScanFragment extends BaseDiagnoseFragment implements OnKeyDownListenter{
	private OBDPinSelectScanUtils obdPinSelectScanUtils;
	/**
	 * Static and shared by all instances. It is true from onActivityCreated until onDestroy.
	 */
	public static boolean isRunning = false;
	public OBDPinSelectScanFragment(){
		AppMethodBeat.i(69023);
		obdPinSelectScanUtils = OBDPinSelectScanUtils.getInstance();
		AppMethodBeat.o(69023);
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		AppMethodBeat.i(69024);
		obdPinSelectScanUtils.setActivity(getActivity());
		View view = obdPinSelectScanUtils.getView();
		AppMethodBeat.o(69024);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppMethodBeat.i(69025);
		super.onActivityCreated(savedInstanceState);
		isRunning = true;
		if (null != getCallBack()) {
			getCallBack().setOnAcitivityCallback(this);
		}
		Bundle data = getArguments();
		
		if(data==null){
			// Arguments take priority, with the callback bundle as the fallback. Either source
			// must hold "diagnose_data".
			data = getBundle();
		}
		obdPinSelectScanUtils.updateDiagnoseDate((BasicSelectPINBean) data.getSerializable("diagnose_data"));
		resetRightEnable(PRINT_BUTTON, false);
		AppMethodBeat.o(69025);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppMethodBeat.i(69026);
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A back press within 2000 ms of the last one is swallowed without sending anything.
			if (MyTools.isFastClick(2000, 0x3211)) {
				AppMethodBeat.o(69026);
				return true;
			}
			// The back key is always consumed here, so the base class never handles it. The press
			// is reported as byte feedback instead.
			getCallBack().SendByteDataFeedbackMessage("82", new byte[] { 0x00, 0x00, (byte) 0x01, 0x00 });
			AppMethodBeat.o(69026);
			return true;
		}
		boolean onKeyDown = super.onKeyDown(keyCode, event);
		AppMethodBeat.o(69026);
		return onKeyDown;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AppMethodBeat.i(69027);
		super.onConfigurationChanged(newConfig);
		obdPinSelectScanUtils.onConfigurationChanged(newConfig);
		AppMethodBeat.o(69027);
	}
	@Override
	public void onDestroy() {
		AppMethodBeat.i(69028);
		super.onDestroy();
		isRunning = false;
		obdPinSelectScanUtils.clearData();
		// After this the fragment holds no utils, so it must get no further callbacks.
		obdPinSelectScanUtils = null;
		AppMethodBeat.o(69028);
	}
}
