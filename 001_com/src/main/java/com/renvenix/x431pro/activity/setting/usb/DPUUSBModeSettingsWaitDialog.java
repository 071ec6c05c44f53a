/*
 * Shows a waiting dialog while a DPU device's USB mode is written or read, then reports the
 * outcome and closes. Each change or get method builds its own DPUUSBModeSettings bound to the
 * shared listener and starts the asynchronous operation. The listener waits one second, turns the
 * result into a message code carrying the mode in arg1, and posts it to mHandler. The handler
 * passes the code on to the callback given at construction, if one was given, and then hides and
 * dismisses the dialog.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvenix.physics.DPUDeviceType;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnUSBModeListener;
import com.renvenix.physics.usb.DPUUSBModeSettings;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

/**
 * DPU USB模式设置等待弹窗
 */
public class DPUUSBModeSettingsWaitDialog extends WaitDialog {
    /**
     * Receiver of the results. It may be null, in which case results are dropped but the dialog
     * still closes.
     */
    private DPUUSBLinkModeSettings.OnDPUUSBModeSettingsListener mCallback;
    /**
     * Shared by every DPUUSBModeSettings created below. A non-zero ret is treated as failure, and
     * the mode is forwarded either way.
     */
    private OnUSBModeListener mOnUSBModeListener = new OnUSBModeListener() {
        @Override
        public void OnSetUSBModeConfigListener(int ret, int mode) {
            try {
                // Holds the result back one second on whichever thread calls the listener. An
                // interrupt only cuts the wait short.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (ret != 0) {
                // For example, ret 5 with mode 2 posts what 1 and arg1 2, which the handler
                // reports as a failed set for mode 2.
                mHandler.sendMessage(mHandler.obtainMessage(1, mode, 0));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(0, mode, 0));
            }
        }

        @Override
        public void OnGetUSBModeConfigListener(int ret, int mode) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (ret != 0) {
                // Read results use codes 3 for failure and 2 for success, kept apart from the set
                // codes 0 and 1.
                Message message = mHandler.obtainMessage(3, mode, 0);
                mHandler.sendMessage(message);
            } else {
                Message message = mHandler.obtainMessage(2, mode, 0);
                mHandler.sendMessage(message);
            }
        }
    };
    /**
     * The Handler is created during construction, so it dispatches on the looper of the thread
     * that builds the dialog. Results therefore reach the callback and the dialog on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mCallback != null) {
                        mCallback.OnSetUSBModeConfigSuccessed(msg.arg1);
                    }
                    // Every branch closes the dialog after notifying, so one instance handles a
                    // single result.
                    hide();
                    dismiss();
                    break;
                case 1:
                    if (mCallback != null) {
                        mCallback.OnSetUSBModeConfigfailed(msg.arg1);
                    }
                    hide();
                    dismiss();
                    break;
                case 2:
                    if (mCallback != null) {
                        mCallback.OnGetUSBModeConfigSuccessed(msg.arg1);
                    }
                    hide();
                    dismiss();
                    break;
                case 3:
                    if (mCallback != null) {
                        mCallback.OnGetUSBModeConfigfailed(msg.arg1);
                    }
                    hide();
                    dismiss();
                    break;
                default:
                    // The listener above only sends codes 0 to 3, but any other code still closes
                    // the dialog.
                    super.handleMessage(msg);
                    hide();
                    dismiss();
                    break;
            }
        }
    };

    public DPUUSBModeSettingsWaitDialog(Context context,
                                        boolean canNotCancel,
                                        int titleResid,
                                        int messageResid,
                                        DPUUSBLinkModeSettings.OnDPUUSBModeSettingsListener callback) {
        super(context, canNotCancel, titleResid, messageResid);
        this.mCallback = callback;
    }

    public DPUUSBModeSettingsWaitDialog(Context context,
                                        boolean canNotCancel,
                                        String title,
                                        String message,
                                        DPUUSBLinkModeSettings.OnDPUUSBModeSettingsListener callback) {
        super(context, canNotCancel, title, message);
        this.mCallback = callback;
    }

    /**
     * 设置标准版DPU的USB模式
     *
     * @param physics  设备接口
     * @param workMode 工作模式
     */
    public void changeUSBModeConfig(IPhysics physics, int workMode) {
        changeUSBModeConfig(physics, workMode, DPUDeviceType.STANDARD);
    }

    /**
     * 设置特定版本DPU的USB模式
     *
     * @param physics         设备接口
     * @param workMode        工作模式
     * @param dpuDeviceType   DPU版本类型
     */
    public void changeUSBModeConfig(IPhysics physics, int workMode, int dpuDeviceType) {
        // Each call makes a new settings object that shares mOnUSBModeListener. If calls overlap,
        // the first result to arrive closes the dialog.
        DPUUSBModeSettings dpuusbModeSettings = new DPUUSBModeSettings(physics, mOnUSBModeListener, dpuDeviceType);
        dpuusbModeSettings.setDPUUSBModeAsync(workMode);
    }

    /**
     * 读取标准版DPU的USB模式
     *
     * @param physics 设备接口
     */
    public void getUSBModeConfig(IPhysics physics) {
        getUSBModeConfig(physics, DPUDeviceType.STANDARD);
    }

    /**
     * 读取特定版本DPU的USB模式
     *
     * @param physics       设备接口
     * @param dpuDeviceType DPU版本类型
     */
    public void getUSBModeConfig(IPhysics physics, int dpuDeviceType) {
        DPUUSBModeSettings dpuusbModeSettings = new DPUUSBModeSettings(physics, mOnUSBModeListener, dpuDeviceType);
        // The outcome arrives later through OnGetUSBModeConfigListener as code 2 or 3.
        dpuusbModeSettings.getDPUUSBModeAsync();
    }

    public void updateMessage(String message) {
        // Looks up the standard message view. If the dialog's layout has no such view, the update
        // is skipped.
        TextView textView = (TextView) findViewById(android.R.id.message);
        if (textView != null) {
            textView.setText(message);
        }
    }
}
