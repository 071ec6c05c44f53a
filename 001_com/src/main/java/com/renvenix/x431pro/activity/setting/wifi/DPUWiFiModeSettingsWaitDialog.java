/*
 * A wait dialog that runs one asynchronous Wi-Fi request against a DPU device (set or read the
 * link mode, or set or read the AP configuration) and closes itself when the result comes back.
 * Each public request method builds a new DPUWiFiModeSettings around the shared
 * mOnWiFiModeListener and starts an async call. The listener pauses one second, turns the state
 * code into a message constant and posts it to mHandler. The handler passes the result to the
 * caller's callback and then hides and dismisses the dialog. The mode config is kept in a field,
 * while the AP config travels in Message.obj.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvenix.physics.DPUDeviceType;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnWiFiModeListener;
import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.physics.wifi.DPUWiFiModeConfig;
import com.renvenix.physics.wifi.DPUWiFiModeSettings;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

/**
 * Wi-Fi模式，连接模式设置，或者获取当前连接模式，
 * 1. 连接模式 {@link DPUWiFiModeConfig}<br>
 * 2. AP配置（options）：获取当前DPU的AP配置，以及更改DPU的AP配置。{@link DPUWiFiAPConfig}
 */
public class DPUWiFiModeSettingsWaitDialog extends WaitDialog {
    /**
     * Shared by all four request kinds; each result callback blocks its calling thread for one
     * second with Thread.sleep before posting, so the dialog stays visible at least that long
     * after the device answers.
     */
    private OnWiFiModeListener mOnWiFiModeListener = new OnWiFiModeListener() {

        @Override
        public void OnSetWiFiModeConfigListener(int state) {
            // 等待1秒，再进行下一步操作
            try {
                Thread.sleep(1 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // State 0 means success, 7 gets its own switch-mode failure message, and any other
            // value is a plain failure; for example state 3 posts MessageSetWiFiModeFailed.
            switch (state) {
                case 0:
                    mHandler.sendEmptyMessage(MessageSetWiFiModeSuccessed);
                    break;
                case 7:
                    // 状态码7：模式切换失败
                    mHandler.sendEmptyMessage(MessageDPUSwitchModeFaile);
                    break;
                default:
                    mHandler.sendEmptyMessage(MessageSetWiFiModeFailed);
                    break;
            }
        }

        @Override
        public void OnGetWiFiModeConfigListener(int state, DPUWiFiModeConfig config) {
            // 等待1秒，再进行下一步操作
            try {
                Thread.sleep(1 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Stored before the switch so that success, failure and switch-failure callbacks all
            // receive the config the device reported; this replaces whatever ChangeWiFiModeConfig
            // stored earlier.
            mDPUWiFiModeConfig = config;
            switch (state) {
                case 0:
                    mHandler.sendEmptyMessage(MessageGetWiFiModeSuccessed);
                    break;
                case 7:
                    // 状态码7：模式切换失败
                    mHandler.sendEmptyMessage(MessageDPUSwitchModeFaile);
                    break;
                default:
                    mHandler.sendEmptyMessage(MessageGetWiFiModeFailed);
                    break;
            }
        }

        // No message is posted here, so this result neither reaches mCallback nor closes the
        // dialog.
        @Override
        public void OnTestWiFiModeWorkListener(int state, String SSID) {

        }

        @Override
        public void OnSetWiFiAPConfigListener(int state) {
            // 等待1秒，再进行下一步操作
            try {
                Thread.sleep(1 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Unlike the mode callbacks there is no state 7 case here, so every nonzero state
            // counts as failure.
            switch (state) {
                case 0:
                    mHandler.sendEmptyMessage(MessageSetWiFiAPConfigSuccessed);
                    break;
                default:
                    mHandler.sendEmptyMessage(MessageSetWiFiAPConfigFailed);
                    break;
            }
        }

        @Override
        public void OnGetWiFiAPConfigListener(int state, DPUWiFiAPConfig config) {
            // 等待1秒，再进行下一步操作
            try {
                Thread.sleep(1 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            switch (state) {
                case 0:
                    // The config is attached to obj in both branches, so the failure callback also
                    // receives whatever config object the library passed in.
                    Message msg = mHandler.obtainMessage(MessageGetWiFiAPConfigSuccessed);
                    msg.obj = config;
                    mHandler.sendMessage(msg);
                    break;
                default:
                    Message failedMsg = mHandler.obtainMessage(MessageGetWiFiAPConfigFailed);
                    failedMsg.obj = config;
                    mHandler.sendMessage(failedMsg);
                    break;
            }
        }

    };
    /**
     * These are the what codes for mHandler and must stay distinct. As private final ints with
     * constant initializers they are compile-time constants, which is what lets handleMessage use
     * them as case labels.
     */
    private final int MessageSetWiFiModeSuccessed = 0;
    private final int MessageSetWiFiModeFailed = 1;
    private final int MessageGetWiFiModeSuccessed = 2;
    private final int MessageGetWiFiModeFailed = 3;
    private final int MessageDPUSwitchModeFaile = 4;
    private final int MessageSetWiFiAPConfigSuccessed = 5;
    private final int MessageSetWiFiAPConfigFailed = 6;
    private final int MessageGetWiFiAPConfigSuccessed = 7;
    private final int MessageGetWiFiAPConfigFailed = 8;
    /**
     * May be null; every handler branch checks it before calling, and the dialog still closes
     * either way.
     */
    private DPUWiFiLinkModeSettings.OnDPUWiFiModeSettingsListener mCallback;
    /**
     * Holds the requested config after ChangeWiFiModeConfig, or the reported one after a get
     * result; the mode callbacks of mCallback read it from here.
     */
    private DPUWiFiModeConfig mDPUWiFiModeConfig;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MessageSetWiFiModeSuccessed:
                    if (mCallback != null) mCallback.OnSetWiFiModeConfigSuccessed(mDPUWiFiModeConfig);
                    // Each branch notifies the callback first and only then closes the dialog, so
                    // one dialog instance serves one request.
                    hide();
                    dismiss();
                    break;
                case MessageSetWiFiModeFailed:
                    if (mCallback != null) mCallback.OnSetWiFiModeConfigfailed(mDPUWiFiModeConfig);
                    hide();
                    dismiss();
                    break;
                case MessageGetWiFiModeSuccessed:
                    if (mCallback != null) mCallback.OnGetWiFiModeConfigSuccessed(mDPUWiFiModeConfig);
                    hide();
                    dismiss();
                    break;
                case MessageGetWiFiModeFailed:
                    if (mCallback != null) mCallback.OnGetWiFiModeConfigfailed(mDPUWiFiModeConfig);
                    hide();
                    dismiss();
                    break;
                case MessageDPUSwitchModeFaile:
                    if (mCallback != null) mCallback.OnDPUSwitchModeFail();
                    hide();
                    dismiss();
                    break;

                case MessageSetWiFiAPConfigSuccessed:
                    if (mCallback != null) mCallback.OnSetWiFiAPConfigSuccessed();
                    hide();
                    dismiss();
                    break;

                case MessageSetWiFiAPConfigFailed:
                    if (mCallback != null) mCallback.OnSetWiFiAPConfigfailed();
                    hide();
                    dismiss();
                    break;
                case MessageGetWiFiAPConfigSuccessed:
                    if (mCallback != null)
                        mCallback.OnGetWiFiAPConfigSuccessed((DPUWiFiAPConfig) msg.obj);
                    hide();
                    dismiss();
                    break;
                case MessageGetWiFiAPConfigFailed:
                    if (mCallback != null)
                        mCallback.OnGetWiFiAPConfigfailed((DPUWiFiAPConfig) msg.obj);
                    hide();
                    dismiss();
                    break;
                // An unknown code still closes the dialog, so an unexpected message cannot leave
                // it stuck on screen.
                default:
                    super.handleMessage(msg);
                    hide();
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Title and message are given as resource ids; the other constructor takes strings.
     */
    public DPUWiFiModeSettingsWaitDialog(Context mContext, boolean mCancelable, int mTitleId, int mMessageId, DPUWiFiLinkModeSettings.OnDPUWiFiModeSettingsListener callback) {
        super(mContext, mCancelable, mTitleId, mMessageId);
        mCallback = callback;
    }

    public DPUWiFiModeSettingsWaitDialog(Context mContext, boolean mCancelable, String mTitle, String mMessage, DPUWiFiLinkModeSettings.OnDPUWiFiModeSettingsListener callback) {
        super(mContext, mCancelable, mTitle, mMessage);
        mCallback = callback;
    }

    /**
     * 设置DPU设备AP连接模式
     */
    public void ChangeWiFiModeConfig(IPhysics mPhysics, DPUWiFiModeConfig mDPUWiFiModeConfig) {
        // Without a device type the request is made for DPUDeviceType.STANDARD; the other short
        // overloads below do the same.
        ChangeWiFiModeConfig(mPhysics, mDPUWiFiModeConfig, DPUDeviceType.STANDARD);
    }

    /**
     * 设置DPU设备AP连接模式
     */
    public void ChangeWiFiModeConfig(IPhysics mPhysics, DPUWiFiModeConfig mDPUWiFiModeConfig, int deviceType) {
        // Saved before the async call starts, so the set callbacks report back the config that was
        // requested.
        this.mDPUWiFiModeConfig = mDPUWiFiModeConfig;
        // 设置AP连接模式
        new DPUWiFiModeSettings(mPhysics, mOnWiFiModeListener, deviceType).setDPUWiFiModeAsync(mDPUWiFiModeConfig);
    }

    /**
     * 获取DPU设备AP连接模式
     */
    public void getWiFiModeConfig(IPhysics mPhysics) {
        getWiFiModeConfig(mPhysics, DPUDeviceType.STANDARD);
    }

    /**
     * 获取DPU设备AP连接模式
     */
    public void getWiFiModeConfig(IPhysics mPhysics, int deviceType) {
        // 获取AP连接模式
        new DPUWiFiModeSettings(mPhysics, mOnWiFiModeListener, deviceType).getDPUWiFiModeAsync();
    }

    /**
     * 更改DPU设备AP配置
     */
    public void changeWiFiAPConfig(IPhysics mPhysics, DPUWiFiAPConfig config) {
        changeWiFiAPConfig(mPhysics, config, DPUDeviceType.STANDARD);
    }

    /**
     * 更改DPU设备AP配置
     */
    public void changeWiFiAPConfig(IPhysics mPhysics, DPUWiFiAPConfig config, int deviceType) {
        // 设置AP配置
        new DPUWiFiModeSettings(mPhysics, mOnWiFiModeListener, deviceType).setDPUWiFiAPConfigAsync(config);
    }

    /**
     * 获取DPU设备AP配置
     */
    public void getWiFiWiFiAPConfig(IPhysics mPhysics) {
        getWiFiWiFiAPConfig(mPhysics, DPUDeviceType.STANDARD);
    }

    /**
     * 获取DPU设备AP配置
     */
    public void getWiFiWiFiAPConfig(IPhysics mPhysics, int deviceType) {
        // 获取AP配置
        new DPUWiFiModeSettings(mPhysics, mOnWiFiModeListener, deviceType).getDPUWiFiAPConfigAsync();
    }

    public void updateMessage(String message) {

        // Looks up the standard android.R.id.message view in the dialog's layout; if that view is
        // absent the lookup returns null and the text is left unchanged.
        TextView mDialogMessager = findViewById(android.R.id.message);
        if (mDialogMessager != null)
            mDialogMessager.setText(message);
    }
}
