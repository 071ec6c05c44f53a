/*
 * Lets the user choose the USB work mode of the connected DPU device (1 serial port, 2 network
 * port, 3 bulk) or read the mode it uses now. A user tap on a radio button or on the refresh
 * button goes through doChangeUSBModeConfig. That method records the view id in currentFunctionID,
 * closes the device, sets firmware fix sub mode 4 and, when queryLinkMode returns 0, opens
 * BluetoothActivity to reconnect. The receiver catches the later connect broadcast and uses the
 * recorded id to run the set or get on a wait dialog. The dialog's listener stores the mode per
 * serial number, redraws the radio buttons from storage and closes the device again.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DPUDeviceType;
import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;

public class DPUUSBLinkModeSettings extends BaseFragment {
    private static final String TAG = "DPUUSBLinkModeSettings";
    /**
     * Id of the view that started the last set or get request, or -1 until one is made. The
     * receiver reads it after the reconnect to choose between writing a mode and reading it.
     */
    private int currentFunctionID;

    TextView mTXTLinkModeUSBSwitch;
    RelativeLayout mRLUSBWithSerialport;
    RadioButton mCHKUSBWithSerialport;
    RelativeLayout mRLUSBWithEthernet;
    RadioButton mCHKUSBWithEthernet;
    RelativeLayout mRLUSBWithBulk;
    RadioButton mCHKUSBWithBulk;
    Button mBTNUSBModeConfigRefresh;

    /**
     * Set when a matching reconnect succeeds and cleared by afterUSBModeConfigAction. While it is
     * true, onResume skips redrawing the radio buttons from stored settings.
     */
    private boolean isUSBModeConfigProcess;
    private DPUUSBModeSettingsWaitDialog commonDPUUSBModeSettingsWaitDialog;

    /**
     * 监听DPU连接成功与失败广播
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device type defaults to STANDARD and becomes SMARTBOX30 when Tools matches the
            // stored serial number's prefix. It is passed to both the set and the get call.
            int dpu_type = DPUDeviceType.STANDARD;
            String sn = PreferencesManager.getInstance(mContext).get("serialNo");

            if (Tools.isMatchSmartbox30SupportSerialnoPrefix(mContext, sn)) {
                dpu_type = DPUDeviceType.SMARTBOX30;
            }
            if (action.equals("DPUDeviceConnectSuccess")) {
                if (MLog.isDebug) {
                    MLog.d(TAG, " IS_DOWNLOAD_BIN_FIX="
                            + intent.getBooleanExtra("isFix", false)
                            + " FirmwareFixSubMode =" + DeviceFactoryManager.getInstance().getFirmwareFixSubMode()
                            + " currentFunctionID=" + currentFunctionID);
                }
                // Acts only on connects that were started with isFix true while firmware fix sub
                // mode is 4. doChangeUSBModeConfig sets that sub mode before it opens
                // BluetoothActivity, so other connects are ignored.
                if (intent.getBooleanExtra("isFix", false)
                        && DeviceFactoryManager.getInstance().getFirmwareFixSubMode() == 4) {
                    isUSBModeConfigProcess = true;
                    int currentFuctionid = currentFunctionID;
                    DPUUSBModeSettingsWaitDialog waitDialog = null;

                    // The dialog is built only for the four ids this screen records. For any other
                    // id, including the initial -1, it stays null and the second switch does
                    // nothing, so it is never dereferenced.
                    switch (currentFuctionid) {
                        case R.id.chk_usb_with_serialport:
                        case R.id.chk_usb_with_ethernet:
                        case R.id.chk_usb_with_bulk:
                        case R.id.btn_usb_mode_config_refresh:
                            waitDialog = new DPUUSBModeSettingsWaitDialog(mContext, true,
                                    mContext.getString(R.string.common_title_tips), "", mOnDPUUSBModeSettingsListener);
                            // The dialog can't be closed by an outside touch or the back key while
                            // it talks to the device.
                            waitDialog.setCanceledOnTouchOutside(false);
                            waitDialog.setCancelable(false);
                            break;
                        default:
                            break;
                    }
                    switch (currentFuctionid) {
                        case R.id.chk_usb_with_serialport:
                        case R.id.chk_usb_with_ethernet:
                        case R.id.chk_usb_with_bulk:
                            waitDialog.updateMessage(mContext
                                    .getString(R.string.msg_wifi_mode_config_setting));
                            waitDialog.show();
                            // Maps the pressed radio button to the work mode sent to the device;
                            // for example, chk_usb_with_ethernet gives 2. The starting 0 is never
                            // sent, because only these three ids reach this case.
                            int work_mode = 0;
                            if (currentFuctionid == R.id.chk_usb_with_serialport) {
                                work_mode = 1;
                            } else if (currentFuctionid == R.id.chk_usb_with_ethernet) {
                                work_mode = 2;
                            } else if (currentFuctionid == R.id.chk_usb_with_bulk) {
                                work_mode = 3;
                            }

                            waitDialog.changeUSBModeConfig(DeviceFactoryManager
                                    .getInstance().getCurrentDevice(), work_mode, dpu_type);
                            break;
                        // Refresh reads the device's current mode instead of writing one. The
                        // result arrives through the OnGet callbacks.
                        case R.id.btn_usb_mode_config_refresh:
                            waitDialog.updateMessage(mContext
                                    .getString(R.string.msg_usb_mode_config_get_setting));
                            waitDialog.show();
                            waitDialog.getUSBModeConfig(DeviceFactoryManager.getInstance()
                                    .getCurrentDevice(), dpu_type);
                            break;
                        default:
                            break;
                    }

                }

            } else if (action.equals("DPUDeviceConnectFail")) {
                // Uses the same isFix and sub mode 4 test as the success branch. It shows the
                // broadcast's message and drops the half-made connection; isUSBModeConfigProcess
                // is left unchanged.
                if (intent.getBooleanExtra("isFix", false)
                        && DeviceFactoryManager.getInstance().getFirmwareFixSubMode() == 4) {
                    NToast.shortToast(mContext, intent.getStringExtra("message"));
                    DeviceFactoryManager.getInstance().stopConnectThread();
                    DeviceFactoryManager.getInstance().closeCurrentDevice();
                }
            }
        }
    };

    /**
     * Every callback ends the request through afterUSBModeConfigAction. The two success callbacks
     * store the reported mode before resetUSBSettings, so the radio buttons show it.
     */
    private OnDPUUSBModeSettingsListener mOnDPUUSBModeSettingsListener = new OnDPUUSBModeSettingsListener() {

        @Override
        public void OnSetUSBModeConfigSuccessed(int work_mode) {
            NToast.shortToast(mContext, R.string.msg_usb_mode_config_success, 17);
            saveUSBPreferencesSetting(work_mode);
            resetUSBSettings();
            afterUSBModeConfigAction();

        }

        @Override
        public void OnSetUSBModeConfigfailed(int work_mode) {
            NToast.shortToast(mContext, R.string.msg_usb_mode_config_fail, 17);
            // Nothing is saved, so redrawing puts back the previously stored mode and undoes the
            // user's tap.
            resetUSBSettings();
            afterUSBModeConfigAction();
        }

        @Override
        public void OnGetUSBModeConfigSuccessed(int work_mode) {
            NToast.shortToast(mContext, R.string.msg_usb_mode_config_get_success, 17);
            saveUSBPreferencesSetting(work_mode);
            resetUSBSettings();
            afterUSBModeConfigAction();
        }

        @Override
        public void OnGetUSBModeConfigfailed(int work_mode) {
            // A failed read neither saves nor redraws, so the radio buttons keep whatever state
            // they had.
            NToast.shortToast(mContext, R.string.msg_usb_mode_config_get_fail, 17);
            afterUSBModeConfigAction();
        }

    };

    public interface OnDPUUSBModeSettingsListener {
        /**
         * 当用户通过点击选择USB连接方式后，成功上报硬件后调用的回调方法
         *
         * @param work_mode USB工作模式 [1 串口; 2 网口; 3 bulk]]
         */
        public void OnSetUSBModeConfigSuccessed(int work_mode);

        /**
         * 当用户通过点击选择USB连接方式后，上报硬件失败后调用的回调方法
         *
         * @param work_mode USB工作模式 [1 串口; 2 网口; 3 bulk]]
         */
        public void OnSetUSBModeConfigfailed(int work_mode);

        /**
         * 当用户点击刷新按钮后，成功获取硬件当前USB模式情况后调用的回调方法
         *
         * @param work_mode USB工作模式 [1 串口; 2 网口; 3 bulk]]
         */
        public void OnGetUSBModeConfigSuccessed(int work_mode);

        /**
         * 当用户点击刷新按钮后，获取硬件当前USB模式情况失败后调用的回调方法
         *
         * @param work_mode USB工作模式 [1 串口; 2 网口; 3 bulk]]
         */
        public void OnGetUSBModeConfigfailed(int work_mode);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onActivityCreated runs after onCreateFragmentView has
        // inflated the layout.
        View view = getView();
        mTXTLinkModeUSBSwitch = (TextView) view.findViewById(R.id.txt_link_mode_usb_switch);

        mRLUSBWithSerialport = (RelativeLayout) view.findViewById(R.id.rl_usb_with_serialport);
        mCHKUSBWithSerialport = (RadioButton) view.findViewById(R.id.chk_usb_with_serialport);
        mRLUSBWithEthernet = (RelativeLayout) view.findViewById(R.id.rl_usb_with_ethernet);
        mCHKUSBWithEthernet = (RadioButton) view.findViewById(R.id.chk_usb_with_ethernet);
        mRLUSBWithBulk = (RelativeLayout) view.findViewById(R.id.rl_usb_with_bulk);
        mCHKUSBWithBulk = (RadioButton) view.findViewById(R.id.chk_usb_with_bulk);
        mBTNUSBModeConfigRefresh = (Button) view.findViewById(R.id.btn_usb_mode_config_refresh);

        // All three radio buttons share updateUI, which turns only user presses into requests.
        mCHKUSBWithEthernet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateUI(buttonView, isChecked);
            }
        });

        mCHKUSBWithSerialport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateUI(buttonView, isChecked);
            }
        });

        mCHKUSBWithBulk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateUI(buttonView, isChecked);
            }
        });

        // Refresh goes straight to doChangeUSBModeConfig with its own id, which the receiver later
        // maps to a read.
        mBTNUSBModeConfigRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChangeUSBModeConfig(v.getId());
            }
        });

        // The receiver stays registered until onDestroy, so broadcasts are handled even while
        // BluetoothActivity is on top.
        registerBroadcastReceiver();
        // Starts with no pending request, so a stray connect broadcast finds no matching id and
        // does nothing.
        currentFunctionID = -1;
        isUSBModeConfigProcess = false;
        commonDPUUSBModeSettingsWaitDialog = null;
    }

    /**
     * Redraws the three radio buttons from the mode stored for the current serial number. Any
     * value other than 1, 2 or 3 leaves them unchanged. These setChecked calls start no request,
     * because updateUI returns when the button isn't pressed.
     */
    private void resetUSBSettings() {
        String serialNO = PreferencesManager.getInstance(mContext).get("serialNo");
        int usb_work_mode = DPULinkSettingsInformation.getInstance().getUSBMode(serialNO);

        if (MLog.isDebug) {
            MLog.d(TAG, String.format("get settings current serialNO=%1$S,usb_work_mode=%2$d", serialNO, usb_work_mode));
        }

        switch (usb_work_mode) {

            case 1:
                mCHKUSBWithSerialport.setChecked(true);
                mCHKUSBWithEthernet.setChecked(false);
                mCHKUSBWithBulk.setChecked(false);
                break;

            case 2:
                mCHKUSBWithSerialport.setChecked(false);
                mCHKUSBWithEthernet.setChecked(true);
                mCHKUSBWithBulk.setChecked(false);
                break;

            case 3:
                mCHKUSBWithSerialport.setChecked(false);
                mCHKUSBWithEthernet.setChecked(false);
                mCHKUSBWithBulk.setChecked(true);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped during a request, so the stored, older mode does not overwrite the user's
        // pending choice.
        if (!isUSBModeConfigProcess) {
            resetUSBSettings();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MLog.isDebug) {
            MLog.d(TAG, "DPUUSBLinkModeSettings onDestroy  ");
        }
        // Wrapped in try because unregisterReceiver throws when the receiver isn't registered.
        // This lets onDestroy finish either way.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_usb_settings_main, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Does nothing when mContext is null. Modes are stored per serial number, so each device keeps
     * its own setting.
     */
    private void saveUSBPreferencesSetting(int work_mode) {
        if (mContext != null) {
            String serialNO = PreferencesManager.getInstance(mContext).get("serialNo");

            if (MLog.isDebug) {
                MLog.d(TAG, String.format("save settings current serialNO=%1$S, usb_work_mode=%2$d", serialNO, work_mode));
            }

            DPULinkSettingsInformation.getInstance().saveUSBPreferencesSetting(serialNO, work_mode);
        }
    }

    /**
     * 当复选框的状态改变时更新
     *
     * @param buttonView
     * @param isChecked
     */
    private void updateUI(CompoundButton buttonView, boolean isChecked) {
        int buttonId = buttonView.getId();
        if (MLog.isDebug) {
            MLog
                    .d(TAG, "buttonView = " + buttonView + " text = " + buttonView.toString() + " isPressed ="
                            + buttonView.isPressed());
        }
        // Programmatic setChecked calls from resetUSBSettings and from the mutual unchecking below
        // also fire this listener. The isPressed check limits requests to real user taps.
        if (!buttonView.isPressed()) {
            return;
        }
        if (buttonId == R.id.chk_usb_with_serialport) {

            // The other two buttons are unchecked by hand so only one stays selected. Their own
            // change events stop at the isPressed check.
            if (isChecked) {
                mCHKUSBWithEthernet.setChecked(false);
                mCHKUSBWithBulk.setChecked(false);
                doChangeUSBModeConfig(R.id.chk_usb_with_serialport);
            }

        } else if (buttonId == R.id.chk_usb_with_ethernet) {

            if (isChecked) {
                mCHKUSBWithSerialport.setChecked(false);
                mCHKUSBWithBulk.setChecked(false);
                doChangeUSBModeConfig(R.id.chk_usb_with_ethernet);
            }

        } else if (buttonId == R.id.chk_usb_with_bulk) {

            if (isChecked) {
                mCHKUSBWithSerialport.setChecked(false);
                mCHKUSBWithEthernet.setChecked(false);
                doChangeUSBModeConfig(R.id.chk_usb_with_bulk);
            }
        }
    }

    /**
     * 断开连接后重连设备
     *
     * @param viewID
     */
    private void doChangeUSBModeConfig(int viewID) {
        if (MLog.isDebug) {
            MLog.d(TAG, "doChangeUSBModeConfig currentFunctionID =  " + viewID);
        }
        // While a diagnosis runs the request is refused: the radio buttons are redrawn from
        // storage to undo the tap, and a toast is shown.
        if (MainActivity.isDiagFlag()) {
            resetUSBSettings();
            NToast.shortToast(mContext, R.string.terminate_diag, 17);
        } else {
            // The id must be stored before the reconnect starts, because the receiver reads it
            // when the connect broadcast arrives.
            currentFunctionID = viewID;
            DeviceFactoryManager.getInstance().stopConnectThread();
            DeviceFactoryManager.getInstance().closeCurrentDevice();
            // Marks the device as disconnected, matching the closeCurrentDevice call just above.
            DiagnoseConstants.driviceConnStatus = false;
            String serialNO = PreferencesManager.getInstance(mContext).get("serialNo");
            // Sub mode 4 is what the receiver checks, which ties the later broadcast to this
            // screen.
            DeviceFactoryManager.getInstance().setFirmwareFixSubMode(4);
            int mode = DeviceFactoryManager.getInstance().queryLinkMode(true, mContext, serialNO);

            // When queryLinkMode returns 0, the device is reconnected through BluetoothActivity
            // with isFix true. Any other value only logs, leaving the device closed and
            // currentFunctionID set.
            if (mode == 0) {
                Intent mIntent = new Intent();
                mIntent.putExtra("isFix", true);
                mIntent.setClass(mContext, BluetoothActivity.class);
                mContext.startActivity(mIntent);
            } else {
                if (MLog.isDebug) {
                    MLog.d(TAG, "doChangeUSBModeConfig  only support bluetooth");
                }
            }

        }
    }

    private void registerBroadcastReceiver() {
        if (MLog.isDebug) {
            MLog.d(TAG, " registerBroadcastReceiver()");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("DPUDeviceConnectSuccess");
        filter.addAction("DPUDeviceConnectFail");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it. Older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Shared ending for every listener callback. It drops the connection made for the request and
     * clears isUSBModeConfigProcess, so onResume redraws again.
     */
    private void afterUSBModeConfigAction() {
        DeviceFactoryManager.getInstance().stopConnectThread();
        DeviceFactoryManager.getInstance().closeCurrentDevice();
        isUSBModeConfigProcess = false;
    }
}
