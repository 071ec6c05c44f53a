/*
 * General settings page with a metric/imperial radio pair and several switches, each mirrored to a
 * PreferencesManager key that is written as soon as the control changes. Every onResume calls
 * initViews, which looks the controls up in the activity, restores their state from preferences,
 * sets visibility by build flags and language, and attaches listeners. Tapping a row toggles its
 * switch, and the switch's own listener does the saving. Most methods are wrapped in
 * AppMethodBeat.i/o calls with a matching id for Matrix method tracing.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.setting.OrientationSetting;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.utils.Tools;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class GeneralFragmentForMacto extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout ll_general;
    /**
     * Static, so the unit choice is shared by every instance of this fragment; 0 is metric and 1
     * imperial, matching the "Measuresion" preference.
     */
    private static int currentMeasuresion = 0;
    private RadioButton radio_metric;//米制
    private RadioButton radio_imperial;//英制
    private LinearLayout item_auto_update,mauto_connect,diagnose_mode;
    private Switch switch_auto_update,switch_auto_connect,switch_diagnose_mode;
    private View item_diag_unit;
    private View item_identifix,item_timeout_remind;
    private Switch switchButton_identifix,switchButton_timeout_remind;
    private RadioButton radio_h, radio_v;
    private RadioGroup radiogroup_orientation, radiogroup_menu;
    private int currentOrientation = 0;
    private LinearLayout item_auto_download;
    private Switch switch_auto_download; 

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	// Each i(id) must be paired with o(id) using the same id on every return path.
    	AppMethodBeat.i(73806);
        super.onActivityCreated(savedInstanceState);
        AppMethodBeat.o(73806);
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	AppMethodBeat.i(73807);
        View v= null;
        // Both layouts are searched with the same ids in initViews, so each must contain every id
        // it reads.
        if (GDApplication.isMaxLite()) {
        	v= inflater.inflate(R.layout.fragment_general_maxlite, container, false);
		}else {
			v= inflater.inflate(R.layout.fragment_general_mt, container, false);
		}
        AppMethodBeat.o(73807);
    	return v;
    }

    private void initViews() {
    	AppMethodBeat.i(73808);
    	setTitle(R.string.tab_menu_setting);
        // Views are found through the activity, not the returned view, so this depends on the
        // fragment layout already being attached; it is called only from onResume.
        ll_general = (LinearLayout) getActivity().findViewById(R.id.ll_general_root);
      //diag_Unit settings
        item_diag_unit = getActivity().findViewById(R.id.item_diagunit);
        item_diag_unit.setOnClickListener(this);
        radiogroup_menu = (RadioGroup) getActivity().findViewById(R.id.radiogroup_diagunit_setting);
        // The group listener is attached before the radios are restored below, so restoring the
        // checked radio also runs onCheckedChanged and writes the same value back.
        radiogroup_menu.setOnCheckedChangeListener(this);  
        currentMeasuresion = Tools.getApplicationMeasuresion(getActivity());
        radio_metric = (RadioButton) getActivity().findViewById(R.id.radio_metric);
        radio_imperial = (RadioButton) getActivity().findViewById(R.id.radio_imperial);
        // Any other stored value leaves both radios unchanged.
        if (currentMeasuresion == 0) {
            radio_metric.setChecked(true);
        } else if (currentMeasuresion == 1) {
            radio_imperial.setChecked(true);
        }
       item_auto_update = ((LinearLayout) getActivity().findViewById(R.id.item_auto_update));
       item_auto_update.setOnClickListener(this);
       
       item_auto_download=((LinearLayout) getActivity().findViewById(R.id.item_auto_download));
       item_auto_download.setOnClickListener(this);
       item_timeout_remind=getActivity().findViewById(R.id.item_timeout_remind);
       item_timeout_remind.setOnClickListener(this);
       // The timeout reminder row is hidden when the app language is "zh", compared without regard
       // to case; its switch is still set up.
       if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
			item_timeout_remind.setVisibility(View.GONE);
		}
       switchButton_timeout_remind=(Switch) getActivity().findViewById(R.id.switch_timeoutremind);
       // Defaults to on when "expired_remind" was never stored.
       switchButton_timeout_remind.setChecked(PreferencesManager.getInstance(mContext).get("expired_remind", true));
       switchButton_timeout_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			AppMethodBeat.i(73800);
			// Writes immediately on every change, including changes made by a row click.
			PreferencesManager.getInstance(getActivity()).put("expired_remind", isChecked);
			AppMethodBeat.o(73800);
		}
	});
       //是否显示 Identifix使用提示对话框
       item_identifix = getActivity().findViewById(R.id.item_identifix_setting);
       item_identifix.setOnClickListener(this);
       if (GDApplication.isMatcoBusiness()) {
    	   // Hidden for Matco business builds, though its switch and stored value are still set
    	   // up.
    	   item_identifix.setVisibility(View.GONE);
       }
       switchButton_identifix = (Switch) getActivity().findViewById(R.id.switch_identifix);
       // Stored as the string "1" or "0" with "1" as default, so anything other than "1" reads as
       // off.
       switchButton_identifix.setChecked(PreferencesManager.getInstance(mContext).get("show_identifix_tips", "1").equals("1"));
       switchButton_identifix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			AppMethodBeat.i(73801);
			// Writes "1" or "0" to keep the string encoding read above.
			PreferencesManager.getInstance(mContext).put("show_identifix_tips", isChecked?"1":"0");
			AppMethodBeat.o(73801);
		}
	});
     // 自动更新诊断软件
        switch_auto_update = (Switch) getActivity().findViewById(R.id.switch_auto_update);
        String autoUpdateStr = PreferencesManager.getInstance(mContext).get("switch_auto_update");
        // Read with no default: any stored string except "0" counts as on, the reverse of the
        // identifix rule above.
        switch_auto_update.setChecked(autoUpdateStr.equals("0") ? false : true);
        switch_auto_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppMethodBeat.i(73802);
                String autoUpdate = isChecked ? "1" : "0";
                PreferencesManager.getInstance(mContext).put("switch_auto_update", autoUpdate);
                AppMethodBeat.o(73802);
            }
        });
        
        //是否支持联网自动匹配
        
        mauto_connect=(LinearLayout) getActivity().findViewById(R.id.auto_connect);
        mauto_connect.setOnClickListener(this);
        // Shown only when BtnUtil.enableMatcoDatabase() is true; the throttle check at the end can
        // force it visible.
        mauto_connect.setVisibility(BtnUtil.enableMatcoDatabase() ? View.VISIBLE : View.GONE);
        switch_auto_connect = (Switch) getActivity().findViewById(R.id.switch_auto_connect);
        String autoUrl = PreferencesManager.getInstance(mContext).get("switch_auto_connect"); 
        // Same rule as auto update: only "0" means off.
        switch_auto_connect.setChecked(autoUrl.equals("0") ? false : true);
        switch_auto_connect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppMethodBeat.i(73803);
                String autoUpdate = isChecked ? "1" : "0";
                PreferencesManager.getInstance(mContext).put("switch_auto_connect", autoUpdate);
                AppMethodBeat.o(73803);
            }
        });
        
        switch_auto_download=(Switch) getActivity().findViewById(R.id.switch_auto_download);
        int selectType = PreferencesManager.getInstance(mContext).get("auto_download_select", 0);
        // Inverted encoding: 0 means on and 1 off, and a missing value (default 0) shows the
        // switch on.
        switch_auto_download.setChecked(selectType == 0);
        switch_auto_download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	AppMethodBeat.i(73804);
            	PreferencesManager.getInstance(mContext).put("auto_download_select", isChecked ? 0 : 1);
            	AppMethodBeat.o(73804);
            }
        });

        diagnose_mode = (LinearLayout) getActivity().findViewById(R.id.diagnose_mode);
        diagnose_mode.setOnClickListener(this);
        diagnose_mode.setVisibility(BtnUtil.enableMatcoDatabase() ? View.VISIBLE : View.GONE);
        switch_diagnose_mode = (Switch) getActivity().findViewById(R.id.switch_diagnose_mode);
        String DiagnoseModeStr = PreferencesManager.getInstance(mContext).get("switch_auto_connect_diagnose_mode");
        // Uses its own key "switch_auto_connect_diagnose_mode", separate from the auto connect
        // switch, with the same rule that only "0" means off.
        switch_diagnose_mode.setChecked(DiagnoseModeStr.equals("0") ? false : true);
        switch_diagnose_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppMethodBeat.i(73805);
                String autoUpdate = isChecked ? "1" : "0";
                PreferencesManager.getInstance(mContext).put("switch_auto_connect_diagnose_mode", autoUpdate);
                AppMethodBeat.o(73805);
            }
        });

        // Runs last, so a throttle build shows both rows whatever enableMatcoDatabase returned
        // above.
        if (GDApplication.isThrottle()) {
            mauto_connect.setVisibility(View.VISIBLE);
            diagnose_mode.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(73808);
    }


    @Override
    public Object doInBackground(int id) throws HttpException {
		AppMethodBeat.i(73809);
    	// Only delegates to BaseFragment, between the tracing calls.
    	Object object =super.doInBackground(id);
    	AppMethodBeat.o(73809);
		return object;
    }
    
	@Override
	public void onSuccess(int id, Object result) {

	}

	@Override
	public void onFailure(int id, int state, Object result) {
		AppMethodBeat.i(73810);
		super.onFailure(id, state, result);
		AppMethodBeat.o(73810);
	}

	@Override
	public void onClick(View v) {
		AppMethodBeat.i(73811);
		int id=v.getId();
		if(id==R.id.item_timeout_remind){
			// Toggling fires the switch's change listener, which saves the new value; the row
			// itself stores nothing.
			switchButton_timeout_remind.toggle();
		}else if(id==R.id.item_identifix_setting){
			switchButton_identifix.toggle();
		}else if(id==R.id.item_diagunit){//diag 单位切换
            // Checks the radio for the opposite unit; the group listener then updates
            // currentMeasuresion and the preference. Example: from 0 the imperial radio is checked
            // and 1 is saved.
            if (currentMeasuresion == 0) {
                radio_imperial.setChecked(true);
            } else if (currentMeasuresion == 1) {
                radio_metric.setChecked(true);
            }
        } else if (id == R.id.item_orientationsetting) {
            replaceFragment(OrientationSetting.class.getName(), 1);
        }else if(id ==R.id.item_auto_update){
            switch_auto_update.toggle();
        } else if (id == R.id.auto_connect) {
            switch_auto_connect.toggle();
        } else if (id == R.id.diagnose_mode) {
            switch_diagnose_mode.toggle();
        } else if (id == R.id.item_auto_download) {
            switch_auto_download.toggle();
        }
        AppMethodBeat.o(73811);
  }

    @Override
    public void onResume() {
		AppMethodBeat.i(73812);
		super.onResume();
        // initViews runs on every resume, so controls are re-read from preferences and listeners
        // replaced each time the page returns.
        setLeftImage(mContext.getResources().getDrawable(R.drawable.select_btn_menu));  
        initViews();
        // Marks position 28 in the shared MutiItemController on each resume.
        MutiItemController.getInstance().selectItem(28);
        AppMethodBeat.o(73812);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		AppMethodBeat.i(73813);
        // Updates the static field and the "Measuresion" preference together, so later row clicks
        // flip from the right state; other ids change nothing.
        if (checkedId == R.id.radio_metric) {
            currentMeasuresion = 0;
            PreferencesManager.getInstance(getActivity()).put("Measuresion", 0);
        } else if (checkedId == R.id.radio_imperial) {
            currentMeasuresion = 1;
            PreferencesManager.getInstance(getActivity()).put("Measuresion", 1);
        }
        AppMethodBeat.o(73813);
    }

    @Override
    public void onDestroy() {
    	AppMethodBeat.i(73814);
        super.onDestroy();
        AppMethodBeat.o(73814);
    }
}
