/*
 * Work-light control screen: binding the views installs the listeners and initialises the device
 * through WorkLightUartManager, and destroying the fragment closes its serial port. An on/off
 * group opens or closes the light and shows or hides the button area, a level group picks
 * brightness 1 to 3, and a flash button toggles flashing. Both radio groups leave the device alone
 * when the LED preference is stored as 0.
 */
package com.evnodex.module.worklight.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.evnodex.module.worklight.WorkLightUartManager;

/**
 * 简述：工作灯页面
 */
public class ThinkWorkLightFragment extends BaseFragment {
    /**
     * The selected state of the on/off group mirrors whether the light was last switched on.
     */
    RadioGroup mTvOnOFF;
    RadioGroup mWorklightLevel;
    LinearLayout mBtnLayout;
    TextView mFlashControl;

    /**
     * Attaches args as the fragment's arguments.
     */
    public static ThinkWorkLightFragment newInstance(Bundle args) {
        ThinkWorkLightFragment fragment = new ThinkWorkLightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_work_light, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvOnOFF = view.findViewById(R.id.work_light_open_close_layout);
        mWorklightLevel = view.findViewById(R.id.rdg_light_control);
        mBtnLayout = view.findViewById(R.id.work_light_btn_layout);
        mFlashControl = view.findViewById(R.id.work_light_btn_flash);
        initListenter();
        WorkLightUartManager.getInstance(getContext()).initDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The port is closed through the same getInstance path that opened it.
        WorkLightUartManager.getInstance(getContext()).closeSerialPort();
    }

    public void initListenter() {
        mTvOnOFF.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //工作灯配置为0时不处理
                final String LED = "com.renvenix.specialbutton.led";
                // The preference defaults to -1 when absent, so only a stored 0 blocks switching,
                // and any other value lets the change through.
                if (PreferencesManager.getInstance(getActivity()).get(LED, -1)==0){
                    return;
                }

                // Only these two ids act, and any other checked id leaves the light and the button
                // area unchanged.
                if (checkedId == R.id.rab_light_on) {
                    mTvOnOFF.setSelected(true);
                    WorkLightUartManager.getInstance(getContext()).open();
                    mBtnLayout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rab_light_off) {
                    mTvOnOFF.setSelected(false);
                    WorkLightUartManager.getInstance(getContext()).close();
                    mBtnLayout.setVisibility(View.GONE);
                }
            }
        });
        mWorklightLevel.setOnCheckedChangeListener((new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //工作灯配置为0时隐藏按钮区域
                final String LED = "com.renvenix.specialbutton.led";
                // With the LED preference at 0, a level change sends nothing and also hides the
                // button area.
                if (PreferencesManager.getInstance(getActivity()).get(LED, -1)==0){
                    mBtnLayout.setVisibility(View.GONE);
                    return;
                }

                if (checkedId == R.id.rdb_light_i) {
                    //改变亮度 R.id.rdb_light_i
                    WorkLightUartManager.getInstance(getContext()).lightLevel(1);
                } else if (checkedId == R.id.rdb_light_ii) {
                    //改变亮度 R.id.rdb_light_ii
                    WorkLightUartManager.getInstance(getContext()).lightLevel(2);
                } else if (checkedId == R.id.rdb_light_iii) {
                    //改变亮度 R.id.rdb_light_iii
                    WorkLightUartManager.getInstance(getContext()).lightLevel(3);
                }
                // Any level change clears the flash button's selected state, so its next click
                // starts flashing again.
                mFlashControl.setSelected(false);
            }

        }));

        mFlashControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state serves as the flash flag: a click while flashing stops it by
                // setting level 1, otherwise it marks flashing and calls flashing(). Unlike the
                // radio groups, this click does not check the LED preference.
                if (mFlashControl.isSelected()) {
                    mFlashControl.setSelected(false);
                    WorkLightUartManager.getInstance(getContext()).lightLevel(1);
                } else {
                    mFlashControl.setSelected(true);
                    WorkLightUartManager.getInstance(getContext()).flashing();
                }
            }
        });
    }
}
