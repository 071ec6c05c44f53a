package com.renvenix.x431pro.activity.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.activity.BaseFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Fragment that hands its view, data loading and network callbacks to a BaseRoxieReport, which is
 * configured with the report type from the arguments.
 */
public class RoxieReportFragment extends BaseFragment {
	/**
	 * Stays 0 when there are no arguments or they lack "report_type".
	 */
	private int REPORT_TYPE = 0;
	private BaseRoxieReport mBaseRoxieReport;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppMethodBeat.i(62798);
		if (getArguments() != null && getArguments().containsKey("report_type")) {
			REPORT_TYPE = getArguments().getInt("report_type");
		}
		mBaseRoxieReport = new BaseRoxieReport(this);
		mBaseRoxieReport.setREPORT_TYPE(REPORT_TYPE);
		View view=mBaseRoxieReport.getView(inflater,container);
		AppMethodBeat.o(62798);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppMethodBeat.i(62799);
		super.onActivityCreated(savedInstanceState);
		// The delegate was created in onCreateFragmentView, which runs before this callback.
		mBaseRoxieReport.initData();
		AppMethodBeat.o(62799);
	}

	@Override
	public void onResume() {
		AppMethodBeat.i(62800);
		super.onResume();
		mBaseRoxieReport.onResume();
		AppMethodBeat.o(62800);
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		AppMethodBeat.i(62801);
		Object retuObject=mBaseRoxieReport.doInBackground(requestCode);
		// A non-String result, null included, is returned as is. Only a String result goes on to
		// the superclass handler, and its result replaces it.
		if(!(retuObject instanceof String)){
			AppMethodBeat.o(62801);
			return retuObject;
		}
		retuObject = super.doInBackground(requestCode);
		AppMethodBeat.o(62801);
		return retuObject;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		AppMethodBeat.i(62802);
		// Results can arrive after the fragment is detached. They are dropped then, so the
		// delegate never touches a detached fragment.
		if(!isAdded()){
			AppMethodBeat.o(62802);
			return;
		}
		mBaseRoxieReport.onSuccess(requestCode,result);
		AppMethodBeat.o(62802);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		AppMethodBeat.i(62803);
		if(!isAdded()){
			AppMethodBeat.o(62803);
			return;
		}
		super.onFailure(requestCode, state, result);
		mBaseRoxieReport.onFailure(requestCode, state, result);
		AppMethodBeat.o(62803);
	}
}
