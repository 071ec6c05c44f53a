/*
 * Diagnose screen that shows a pin selection view built by the OBDPinSelectScanUtils singleton and
 * fills it from a BasicSelectPINBean. The bean is read from the arguments, or from getBundle when
 * there are none. The fragment registers itself with the diagnose callback and answers the back
 * key by sending a feedback message rather than closing the screen. The static isRunning flag is
 * true from onActivityCreated until onDestroy.
 */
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

public class OBDPinSelectScanFragment extends BaseDiagnoseFragment implements OnKeyDownListenter{
	private OBDPinSelectScanUtils obdPinSelectScanUtils;
	/**
	 * Static, so any class can check it without a reference to the fragment, and it is shared by
	 * all instances.
	 */
	public static boolean isRunning = false;
	public OBDPinSelectScanFragment(){
		obdPinSelectScanUtils = OBDPinSelectScanUtils.getInstance();
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		obdPinSelectScanUtils.setActivity(getActivity());
		return obdPinSelectScanUtils.getView();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isRunning = true;
		// Registers this fragment as the activity callback target. onKeyDown later calls
		// getCallBack() without a null check.
		if (null != getCallBack()) {
			getCallBack().setOnAcitivityCallback(this);
		}
		Bundle data = getArguments();
		
		// Whichever bundle is used must carry the bean under "diagnose_data". A missing entry
		// passes null on to updateDiagnoseDate.
		if(data==null){
			data = getBundle();
		}
		obdPinSelectScanUtils.updateDiagnoseDate((BasicSelectPINBean) data.getSerializable("diagnose_data"));
		resetRightEnable(PRINT_BUTTON, false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// When this check returns true, the press is consumed and no message is sent.
			if (MyTools.isFastClick(2000, 0x3211)) {
				return true;
			}
			// The back press is always consumed here, and the screen is not closed directly.
			// Feedback type "82" is sent with the bytes 00 00 01 00. Any other key, or the key-up
			// action, goes to the base class.
			getCallBack().SendByteDataFeedbackMessage("82", new byte[] { 0x00, 0x00, (byte) 0x01, 0x00 });
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		obdPinSelectScanUtils.onConfigurationChanged(newConfig);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
		obdPinSelectScanUtils.clearData();
		// The fragment drops its reference only after the shared data has been cleared.
		obdPinSelectScanUtils = null;
	}
}
