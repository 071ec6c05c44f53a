/*
 * Toggle page for the "show_identifix_tips" preference, which PreferencesManager stores as the
 * string "1" or "0". onActivityCreated calls initViews, which attaches the listener and then sets
 * the checkbox from the stored value. The value defaults to "1" when absent. Because the listener
 * is attached first, a state change caused by loading the saved value writes that same value back.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class IdentifixSettingsFragment extends BaseFragment implements  CompoundButton.OnCheckedChangeListener{

	private CheckBox btnIdentifixSwitch;

	private void initViews(){
		setTitle(R.string.settings_identifix_prompt);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		// The checkbox is looked up through getActivity() rather than through the fragment's own
		// inflated view.
		btnIdentifixSwitch = (CheckBox) getActivity().findViewById(R.id.btn_identifix_switch);
		btnIdentifixSwitch.setOnCheckedChangeListener(this);
		// Any stored value other than "1" leaves the box unchecked.
		if(PreferencesManager.getInstance(mContext).get("show_identifix_tips","1").equals("1")){
			btnIdentifixSwitch.setChecked(true);
		}else{
			btnIdentifixSwitch.setChecked(false);
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_identifix_fragment,container,false);
	}  
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the identifix switch writes the preference; checked stores "1" and unchecked stores
		// "0".
		if(buttonView.getId() == R.id.btn_identifix_switch){
			if(isChecked){
				PreferencesManager.getInstance(mContext).put("show_identifix_tips","1");
			}else{
				PreferencesManager.getInstance(mContext).put("show_identifix_tips","0");
			}
		}
	}
}
