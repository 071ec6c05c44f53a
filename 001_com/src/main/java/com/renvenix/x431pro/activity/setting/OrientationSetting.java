/*
 * Lets the user pick a screen orientation mode with three radio buttons: 0 for horizontal, 1 for
 * vertical and 2 for free. The user then applies the choice after a confirmation dialog. The value
 * stored under the preferences key "Orientation" (default 2) seeds both currentType and oldType.
 * Each radio click updates currentType and posts message 0, and the handler enables btnApply only
 * while currentType differs from oldType. The title is set only when MyTools.isLandSpace returns
 * false, both on resume and after a configuration change.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

/**
 * 屏幕方向设置（横竖屏设置）
 */
@SuppressLint("NewApi")
public class OrientationSetting extends BaseFragment implements View.OnClickListener {
    /**
     * initViews and onClick keep the three buttons mutually exclusive by hand, setting every
     * button's checked state explicitly each time.
     */
    private RadioButton setting_Horizontal,setting_Vertical,setting_Freedom;
    private Button btnApply;
    /**
     * The mode currently picked on screen, using the same codes as the stored preference.
     */
    private int currentType = 2;
    /**
     * The value loaded from preferences. Nothing in this class changes it after loading, so it is
     * the baseline the apply button is compared against.
     */
    private int oldType = 2;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up through getActivity().findViewById, so this runs here, after
        // onCreateFragmentView has returned the inflated layout.
        initViews();
    }
    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_orientation_set, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MutiItemController.getInstance().selectItem(23);
        // The same title check appears in onConfigurationChanged, so the title follows later
        // configuration changes too.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.setting_orientation_txt);
        }
    }
    /**
     * 初始化
     */
    private void initViews() {
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setting_Horizontal = (RadioButton) getActivity().findViewById(R.id.btn_setting_horizontal);
        setting_Horizontal.setOnClickListener(this);
        setting_Vertical = (RadioButton) getActivity().findViewById(R.id.btn_setting_vertical);
        setting_Vertical.setOnClickListener(this);
        setting_Freedom = (RadioButton) getActivity().findViewById(R.id.btn_setting_freedom);
        setting_Freedom.setOnClickListener(this);
        btnApply = (Button) getActivity().findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(this);
        // Any stored value other than 0 or 1 shows the free button checked but stays in
        // currentType. For example, a stored 5 makes a later click on free (2) differ from oldType
        // and enable apply.
        int type = PreferencesManager.getInstance(getActivity()).get("Orientation", 2);
        currentType = type;
        oldType = type;
        if (type == 0) {
            setting_Freedom.setChecked(false);
            setting_Horizontal.setChecked(true);
            setting_Vertical.setChecked(false);
        } else if (type == 1) {
            setting_Horizontal.setChecked(false);
            setting_Vertical.setChecked(true);
            setting_Freedom.setChecked(false);
        }else {
            setting_Horizontal.setChecked(false);
            setting_Vertical.setChecked(false);
            setting_Freedom.setChecked(true);
        }
        // Right after loading, currentType equals oldType, so this message leaves apply disabled
        // at start.
        mHandler.obtainMessage(0).sendToTarget();
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_setting_horizontal) {
            setting_Horizontal.setChecked(true);
            setting_Vertical.setChecked(false);
            setting_Freedom.setChecked(false);
            // Picking the stored mode again disables apply. For example, with 2 stored, clicking
            // horizontal gives 0 != 2 and enables it, and clicking free again gives 2 == 2 and
            // disables it.
            currentType = 0;
            mHandler.obtainMessage(0).sendToTarget();
        } else if (viewId == R.id.btn_setting_vertical) {
            setting_Horizontal.setChecked(false);
            setting_Vertical.setChecked(true);
            setting_Freedom.setChecked(false);
            currentType = 1;
            mHandler.obtainMessage(0).sendToTarget();
        } else if(viewId == R.id.btn_setting_freedom) {
            setting_Horizontal.setChecked(false);
            setting_Vertical.setChecked(false);
            setting_Freedom.setChecked(true);
            currentType = 2;
            mHandler.obtainMessage(0).sendToTarget();
        } else if (viewId == R.id.btn_apply) {
            // Apply only asks first. Only the yes button passes currentType to
            // ApplicationTheme.reloadOrientation, and no leaves the choice pending and apply still
            // enabled.
            new SelectMessageDialog() {

                @Override
                public void yesOnClickListener() {
                    ApplicationTheme.reloadOrientation(OrientationSetting.this.getActivity(), currentType); 
                }

                @Override
                public void noOnClickListener() {
                }
            }.showDialog(getActivity(), R.string.dialog_title_default, R.string.setting_restart_orientation, false);
        }
    }
    
    /**
     * Only message 0 is handled. It sets btnApply enabled exactly when currentType != oldType, and
     * any other code goes to the base Handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0: {
                if(currentType == oldType) {
                    btnApply.setEnabled(false);
                }else {
                    btnApply.setEnabled(true);
                }
                break;
            }
            default:
                super.handleMessage(msg);
                break;
            }
        }
    };
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.setting_orientation_txt);
        }
    }
}
