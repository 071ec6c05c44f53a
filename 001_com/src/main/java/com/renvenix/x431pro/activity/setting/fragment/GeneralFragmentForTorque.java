/*
 * Settings screen that shows and saves the measurement unit and three on/off options. Each time
 * the fragment resumes, initViews re-reads the stored values, checks the matching controls and
 * attaches listeners that write every change straight back to PreferencesManager. Unit changes all
 * pass through onCheckedChanged, whether the user taps a radio button or taps the surrounding row,
 * which toggles the radios through onClick. The static currentMeasuresion keeps the last chosen
 * unit between these callbacks.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.utils.Tools;

public class GeneralFragmentForTorque extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so shared by every instance of this screen; 0 means metric and 1 imperial, matching
     * the value stored under "Measuresion".
     */
    private static int currentMeasuresion = 0;
    private View item_diag_unit, mainView;
    private Switch switch_auto_connect,switch_diagnose_mode,  switch_auto_update;
    private RadioGroup radiogroup_menu;
    private RadioButton radio_metric, radio_imperial;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts a single home button in the title bar's right-hand menu.
        resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_general_torque, container, false);
        return mainView;
    }

    private void initViews() {
        setTitle(R.string.tab_menu_setting);
        item_diag_unit = mainView.findViewById(R.id.item_diagunit);
        item_diag_unit.setOnClickListener(this);
        radiogroup_menu = (RadioGroup) mainView.findViewById(R.id.radiogroup_diagunit_setting);
        radiogroup_menu.setOnCheckedChangeListener(this);
        // The group listener is attached before this point, so checking a radio below also runs
        // onCheckedChanged, which stores the same unit again. If the value is neither 0 nor 1, no
        // radio is checked.
        currentMeasuresion = Tools.getApplicationMeasuresion(getActivity());
        radio_metric = (RadioButton) mainView.findViewById(R.id.radio_metric);
        radio_imperial = (RadioButton) mainView.findViewById(R.id.radio_imperial);

        if (currentMeasuresion == 0) {
            radio_metric.setChecked(true);
        } else if (currentMeasuresion == 1) {
            radio_imperial.setChecked(true);
        }
        switch_auto_update = (Switch) mainView.findViewById(R.id.switch_auto_update);
        String switchStatus = PreferencesManager.getInstance(mContext).get("switch_auto_update");
        // Any stored value except "0" shows the switch as on; "1" and "0" are the only values the
        // listener writes.
        switch_auto_update.setChecked(!switchStatus.equals("0"));
        // The switch state is set before this listener is attached, so restoring it does not write
        // the preference back.
        switch_auto_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesManager.getInstance(mContext).put("switch_auto_update", isChecked ? "1" : "0");
            }
        });

        switch_auto_connect = (Switch) mainView.findViewById(R.id.switch_auto_connect);
        String auto = PreferencesManager.getInstance(mContext).get("switch_auto_connect");
        switch_auto_connect.setChecked(!auto.equals("0"));
        switch_auto_connect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesManager.getInstance(mContext).put("switch_auto_connect", isChecked ? "1" : "0");
            }
        });
        switch_diagnose_mode = (Switch) mainView.findViewById(R.id.switch_diagnose_mode);
        // Stored under its own key, separate from the plain auto connect flag above.
        String diagnose_mode = PreferencesManager.getInstance(mContext).get("switch_auto_connect_diagnose_mode");
        switch_diagnose_mode.setChecked(!diagnose_mode.equals("0"));
        switch_diagnose_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesManager.getInstance(mContext).put("switch_auto_connect_diagnose_mode", isChecked ? "1" : "0");
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_diagunit:
                // Toggle between metric and imperial
                if (currentMeasuresion == 0) {
                    radio_imperial.setChecked(true);
                } else if (currentMeasuresion == 1) {
                    radio_metric.setChecked(true);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setLeftImage(mContext.getResources().getDrawable(R.drawable.select_btn_menu));
        // Called on every resume, so the controls reflect preferences changed elsewhere and the
        // listeners are set again.
        initViews();
        // Marks entry 28 as the selected one in the shared MutiItemController.
        MutiItemController.getInstance().selectItem(28);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other checked ids, including -1 when the group is cleared, change nothing.
        if (checkedId == R.id.radio_metric) {
            currentMeasuresion = 0;
            PreferencesManager.getInstance(getActivity()).put("Measuresion", 0);
        } else if (checkedId == R.id.radio_imperial) {
            currentMeasuresion = 1;
            PreferencesManager.getInstance(getActivity()).put("Measuresion", 1);
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
