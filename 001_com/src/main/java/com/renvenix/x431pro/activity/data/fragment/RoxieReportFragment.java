/*
 * Wraps a BaseRoxieReport helper and forwards the fragment's lifecycle and background-request
 * callbacks to it. The report type is read from the arguments and set on the helper before its
 * view is built. initData runs only once the activity exists. Background work goes to the helper
 * first, and falls back to the base fragment when the helper returns a String.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.activity.BaseFragment;

public class RoxieReportFragment extends BaseFragment {
	/**
	 * Stays 0 when the arguments lack "report_type".
	 */
	private int REPORT_TYPE = 0;
	private BaseRoxieReport mBaseRoxieReport;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null && getArguments().containsKey("report_type")) {
			REPORT_TYPE = getArguments().getInt("report_type");
		}
		mBaseRoxieReport = new BaseRoxieReport(this);
		mBaseRoxieReport.setREPORT_TYPE(REPORT_TYPE);
		return mBaseRoxieReport.getView(inflater,container);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBaseRoxieReport.initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		mBaseRoxieReport.onResume();
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object retuObject=mBaseRoxieReport.doInBackground(requestCode);
		// Any non-String result is the helper's own answer. A String result, whatever its content,
		// hands the request to the base class instead.
		if(!(retuObject instanceof String)){
			return retuObject;
		}
		retuObject = super.doInBackground(requestCode);
		return retuObject;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Results that arrive after the fragment is detached are dropped, so the helper is never
		// updated without a host.
		if(!isAdded()){
			return;
		}
		mBaseRoxieReport.onSuccess(requestCode,result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if(!isAdded()){
			return;
		}
		super.onFailure(requestCode, state, result);
		mBaseRoxieReport.onFailure(requestCode, state, result);
	}
}
