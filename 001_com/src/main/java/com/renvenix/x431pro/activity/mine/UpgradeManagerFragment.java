/*
 * Settings screen with two switches, silent auto-upgrade and two-version software, each started
 * from its current setting and saved when toggled.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.Tools;

public class UpgradeManagerFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_manager, container, false);
        Switch mSwitch = view.findViewById(R.id.switch_silent_upgrade);
        // The state is set before the listener is attached, so loading it does not write the
        // preference back.
        mSwitch.setChecked(Tools.isEnableAutoUpgrade(getContext()));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written straight to preferences as "1" or "0", while the second switch goes
                // through a Tools setter.
                PreferencesManager.getInstance(mContext).put("switch_auto_update", isChecked ? "1" : "0");
            }
        });

        Switch accountSwitch = view.findViewById(R.id.switch_two_version);
        accountSwitch.setChecked(Tools.isEnableTwoVersionSoftware(getContext()));
        accountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tools.setEnableTwoVersionSoftware(mContext, isChecked);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Highlights menu item 56 whenever this screen is resumed.
        MutiItemController.getInstance().selectItem(56);
    }
}
