package com.renvenix.x431pro.activity.diagnose.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.OBDPinCheckUtils;

/**
 * Delegates building its view, handling configuration changes and cleanup to the OBDPinCheckUtils
 * singleton.
 */
public class OBDPinCheckFragment extends BaseFragment{
	private OBDPinCheckUtils obdPinCheckUtils;
	public OBDPinCheckFragment(){
		// The instance is taken at construction, so every fragment instance works on the same
		// shared utils object and its state.
		obdPinCheckUtils = OBDPinCheckUtils.getInstance();
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// The current activity is passed in before getView, so the utils holds the host activity
		// when it supplies the view.
		obdPinCheckUtils.setActivity(getActivity());
		return obdPinCheckUtils.getView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		obdPinCheckUtils.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the singleton's shared data when this fragment is destroyed; the field still
		// refers to the singleton.
		obdPinCheckUtils.clearData();
	}
}
