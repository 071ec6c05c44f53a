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
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Two switches whose changes are saved on every toggle, with no separate save step.
 */
public class UpgradeManagerFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(71596);
        View view = inflater.inflate(R.layout.fragment_upgrade_manager, container, false);
        Switch mSwitch = view.findViewById(R.id.switch_silent_upgrade);
        // The initial state is set before the listener is attached, so filling in the switch does
        // not write the preference back.
        mSwitch.setChecked(Tools.isEnableAutoUpgrade(getContext()));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppMethodBeat.i(71594);
                // Stored as the strings "1" and "0", not as a boolean.
                PreferencesManager.getInstance(mContext).put("switch_auto_update", isChecked ? "1" : "0");
                AppMethodBeat.o(71594);
            }
        });

        Switch accountSwitch = view.findViewById(R.id.switch_two_version);
        accountSwitch.setChecked(Tools.isEnableTwoVersionSoftware(getContext()));
        accountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppMethodBeat.i(71595);
                Tools.setEnableTwoVersionSoftware(mContext, isChecked);
                AppMethodBeat.o(71595);
            }
        });

        AppMethodBeat.o(71596);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(71597);
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        AppMethodBeat.o(71597);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(71598);
        super.onResume();
        // Item index 56 is selected again on every resume.
        MutiItemController.getInstance().selectItem(56);
        AppMethodBeat.o(71598);
    }
}
