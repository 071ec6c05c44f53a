/*
 * Lets the user choose metric or imperial units: the two radio buttons are checked from the stored
 * setting on start, and each click writes 0 for metric or 1 for imperial under the Measuresion
 * preference key.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.Tools;

public class ApplySettingFragment extends BaseFragment implements View.OnClickListener{
	
	private RadioButton setting_gongzhi;
	private RadioButton setting_yingzhi;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_apply_set, container, false);
	}

	/**
	 * The buttons are found through the activity, so this must run after the fragment view is
	 * attached, which is why it is called from onActivityCreated.
	 */
	private void initViews(){
		setTitle(R.string.setting_diagnose_unit_txt);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		
		setting_gongzhi = (RadioButton) getActivity().findViewById(R.id.btn_setting_metric);
		setting_gongzhi.setOnClickListener(this);
		setting_yingzhi = (RadioButton) getActivity().findViewById(R.id.btn_setting_imperial);
		setting_yingzhi.setOnClickListener(this);
		int metric =  Tools.getApplicationMeasuresion(getActivity());
		// Only 0 and 1 are mapped; any other value leaves both buttons as the layout defines them.
		if(metric==0){
			setting_gongzhi.setChecked(true);
			setting_yingzhi.setChecked(false);
		}else if(metric==1){
			setting_gongzhi.setChecked(false);
			setting_yingzhi.setChecked(true);
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_setting_metric) {
			// Both buttons are set by hand on every click, so only the chosen one shows as
			// checked.
			setting_gongzhi.setChecked(true);
			setting_yingzhi.setChecked(false);
			PreferencesManager.getInstance(getActivity()).put("Measuresion", 0);
		} else if (id == R.id.btn_setting_imperial) {
			setting_gongzhi.setChecked(false);
			setting_yingzhi.setChecked(true);
			PreferencesManager.getInstance(getActivity()).put("Measuresion", 1);
		}
	}

}
