/*
 * Lets the user switch the USB port between device mode and host mode by exchanging broadcasts on
 * com.bsktek.usb.* actions. initViewObservable registers the receiver and then sends a mode query.
 * The receiver shows each reported mode in the label and the two check boxes, and toasts device
 * insertion or removal. When the user toggles a box, initListener keeps the two boxes opposite and
 * sends a mode_switch broadcast. The receiver and listeners share mReflectingMode so that showing
 * a reported mode does not send a switch back. The receiver and listeners use
 * mSwitchDeviceModelBinding, which stays null until initViewObservable has run.
 */
package com.evnodex.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.SwitchDeviceModelBinding;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

public class SwitchDeviceModeActivity extends BaseMvvmActivity {

    private SwitchDeviceModelBinding mSwitchDeviceModelBinding;

    /**
     * True only while the receiver copies a reported mode into the check boxes; the receiver
     * clears it again before it returns.
     */
    private boolean mReflectingMode = false;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For a connection status of "1" it toasts insertion and for "0" it toasts removal; a
            // missing, empty or other status is ignored.
            if (action.equals("com.bsktek.usb.current_status")) {//设备连接状态广播
                String current_status = intent.getStringExtra("current_status");
                if (!TextUtils.isEmpty(current_status)) {
                    if (current_status.equals("1")) {
                        NToast.shortToast(SwitchDeviceModeActivity.this, R.string.device_insert);
                    } else if (current_status.equals("0")) {
                        NToast.shortToast(SwitchDeviceModeActivity.this, R.string.device_out);
                    }
                }
            } else if (action.equals("com.bsktek.usb.current_mode")) {//当前usb模式广播
                String current_mode = intent.getStringExtra("current_mode");
                NLog.e("yf", "current_mode:" + current_mode);
                // A missing or empty mode leaves the screen as it is; a value other than "1" or
                // "0" shows the unknown-status text and unchecks both boxes.
                if (!TextUtils.isEmpty(current_mode)) {
                    mReflectingMode = true;
                    if (current_mode.equals("1")) {
                        mSwitchDeviceModelBinding.tvCurrentModel.setText(R.string.tip_mode_device);
                        // setChecked runs the check listeners in initListener when the state
                        // changes; mReflectingMode makes them skip their mode_switch broadcast.
                        mSwitchDeviceModelBinding.checkUsb.setChecked(true);
                        mSwitchDeviceModelBinding.checkHost.setChecked(false);
                    } else if (current_mode.equals("0")) {
                        mSwitchDeviceModelBinding.tvCurrentModel.setText(R.string.tip_mode_host);
                        mSwitchDeviceModelBinding.checkUsb.setChecked(false);
                        mSwitchDeviceModelBinding.checkHost.setChecked(true);
                    }else {
                        mSwitchDeviceModelBinding.tvCurrentModel.setText(R.string.unknown_status);
                        mSwitchDeviceModelBinding.checkUsb.setChecked(false);
                        mSwitchDeviceModelBinding.checkHost.setChecked(false);
                    }
                    // Cleared after both setChecked calls so that later taps by the user send
                    // mode_switch broadcasts again.
                    mReflectingMode = false;
                }
            }
        }
    };

    @Override
    public void initViewObservable() {
        // Kept as a typed reference to mBinding because the receiver and both listeners reach the
        // views through this field.
        mSwitchDeviceModelBinding = (SwitchDeviceModelBinding) mBinding;
        mToolbar.setLeftText(R.string.mode_switch);
        //注册监听广播
        broadcastReg();
        // Sent after broadcastReg so that the receiver is already registered when the current_mode
        // reply arrives.
        getCurrentModel();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        DataBindingConfig dataBindingConfig = new DataBindingConfig(
                R.layout.switch_device_model,
                0,
                null);
        return dataBindingConfig;
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void initListener() {
        super.initListener();
        // Checking the USB box requests device mode ("1") and unchecks the host box; unchecking it
        // requests host mode and checks the host box. The two boxes always end up opposite.
        mSwitchDeviceModelBinding.checkUsb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mReflectingMode) {
                    return;
                }
                if (isChecked) {
                    setUsb();
                    mSwitchDeviceModelBinding.checkHost.setChecked(false);
                } else {
                    setHost();
                    mSwitchDeviceModelBinding.checkHost.setChecked(true);
                }
            }
        });
        // The host box mirrors the USB box: checking it requests host mode ("0"), and unchecking
        // it requests device mode and checks the USB box.
        mSwitchDeviceModelBinding.checkHost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mReflectingMode) {
                    return;
                }
                if (isChecked) {
                    setHost();
                    mSwitchDeviceModelBinding.checkUsb.setChecked(false);
                } else {
                    setUsb();
                    mSwitchDeviceModelBinding.checkUsb.setChecked(true);
                }
            }
        });
    }

    /**
     * 广播注册
     */
    private void broadcastReg() {
        // Listens for both status actions on one filter, so a single receiver handles connection
        // changes and mode reports.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bsktek.usb.current_status");//设备连接状态广播
        filter.addAction("com.bsktek.usb.current_mode");//当前模式广播
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Uses the same code "1" that the receiver reads as device mode on current_mode.
     */
    public void setUsb() {
        Intent intent = new Intent("com.bsktek.usb.mode_switch");
        intent.putExtra("mode_switch", "1");
        sendBroadcast(intent);
    }

    /**
     * Uses the same code "0" that the receiver reads as host mode.
     */
    public void setHost() {
        Intent intent = new Intent("com.bsktek.usb.mode_switch");
        intent.putExtra("mode_switch", "0");
        sendBroadcast(intent);
    }

    /**
     * Carries no extras; the answer comes back later as a current_mode broadcast that the receiver
     * handles.
     */
    public void getCurrentModel() {
        sendBroadcast(new Intent("com.bsktek.usb.current_mode_query"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in broadcastReg so that the receiver does not outlive the
        // activity.
        if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
    }

}
