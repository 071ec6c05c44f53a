package com.renvenix.x431pro.activity.diagnose;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.renvenix.diagnosemodule.bean.EventInfo;
import com.renvenix.diagnosemodule.bean.LogInfo;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.TPMSModuleControl;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.LearnUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * 诊断主页面</br >
 * 提供相关接口给fragment使用
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
    private Context mContext;

    private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;

    private DiagnoseWaitDialog mConnectWaitDialog;

    private MessageDialog mDialog;

    private IAutoDiagnoseListener m_IAutoDiagnoseListener;
    // 远程用
    private RemoteDiagRunningInfo remoteDiagInfo;


    /** 主框架消息处理者对象 */
    private Handler mHandler;

    private Messenger mMessenger;

    /**
     * This is static and shared. The feedback methods below dereference it, so it must be assigned
     * before any fragment sends feedback.
     */
    public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;

    /**
     * Notifies the other side of a device-to-device remote session that diagnosis is stopping. It
     * does nothing when no remote session info is held, so calling it outside a remote session is
     * harmless. The message is built with type 10 and a "content" of "stop".
     */
    private void sendEixtMessageRemote() {
        if (remoteDiagInfo == null) {
            return;
        }
        ChatRoom room = new ChatRoom(remoteDiagInfo.getOtherUseID(), "", MessageParameters.Type.single);
        ChatMessage message = room.createMessage(10);
        message.setText(getString(R.string.canlce_remotediag));
        message.putContentJsonObject("content", "stop");
        new SendMessageTask().resendMessage(message);
    }

    /**
     * Only one exit dialog is shown at a time; a second call while it is visible returns without
     * doing anything. Cancel just closes the dialog and leaves the session running.
     */
    private void showExitRemoteDiaglog() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, R.string.dialog_remotediag_handler_MSG_ExitTip, false);
        mDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LoadDialog.dismiss(mContext);
                PathUtils.resetRootPath();
                // The stop message goes to the peer only while the diagnose status is 1. The root
                // path reset and exitDiagnoseRunning(1) happen in every case.
                if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                    sendEixtMessageRemote();
                }
                exitDiagnoseRunning(1);
            }
        });
        mDialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
        mDialog.show();
    }

    /**
     * Type 5 also writes a log entry whose event type is "5" before the feedback is forwarded.
     * Every type goes through the shared static util, with this activity's messenger as the reply
     * target.
     */
    @Override
    public void SendFeedbackMessage(String pack, String path, int type) {
        if (type == 5) {
            LogInfo logInfo = new LogInfo();
            logInfo.setType(1);

            EventInfo operateInfo = new EventInfo();
            operateInfo.setType("5");

            logInfo.setContent(new Gson().toJson(operateInfo));
            DiagLogUtils.getInstance(mContext).writeLogFile(logInfo, null);
        }
        mDiagnoseDataBusinessUtil.SendFeedbackMessage(pack, path, type, mMessenger);
    }

    @Override
    public void SendByteDataFeedbackMessage(String pack, byte[] datas) {
        mDiagnoseDataBusinessUtil.SendByteDataFeedbackMessage(pack, datas, mMessenger);
    }

    @Override
    public void SendFeedbackMaskMessage(String pack, ArrayList<String> masks, int type) {
        mDiagnoseDataBusinessUtil.SendFeedbackMaskMessage(pack, masks, type, mMessenger);
    }

    /**
     * The message code is 99, or 10055 when WebRemoteHandler reports the tech side. A null string
     * sends the message with no data bundle, so the receiver finds no "json" key.
     */
    public void SendRemoteFeedbackMessage(String str) {
        int msg_packageType = 99;
        if (WebRemoteHandler.getInstance().isTech()) {
            msg_packageType = 10055;
        }
        if (str == null) {
            Message msg = Message.obtain(null, msg_packageType);
            msg.replyTo = mMessenger;
            sendServerMessage(msg);
        } else {
            Message msg = Message.obtain(null, msg_packageType);
            msg.replyTo = mMessenger;
            Bundle data = new Bundle();
            data.putString("json", str);
            msg.setData(data);
            sendServerMessage(msg);
        }
    }

    /**
     * Holds the LICENSE.DAT path when study mode had to create the file. It is an empty string
     * when the file already existed with content. It is not updated outside study mode.
     */
    private String generateLicenseDatFullFileNameForStudy;

    /**
     * Appends LICENSE.DAT to the library path. The SD card root is prefixed only when the path
     * does not already contain it. For example, "/lib/CAR" becomes SD root +
     * "/lib/CAR/LICENSE.DAT".
     */
    private String getLicenseDatFullFilename(String diagnoseLibPath) {
        String fullPath = diagnoseLibPath + File.separator + "LICENSE.DAT";
        if (!fullPath.contains(PathUtils.getSDCardPath())) {
            fullPath = PathUtils.getSDCardPath() + fullPath;
        }
        return fullPath;
    }

    /**
     * The checks run in a fixed order: study setup, firmware-repair block, TPMS shortcuts, power
     * and voltage check, reuse of an existing link, WiFi priority, and finally a fresh connection
     * by link mode. The lib path and language are stored globally first, so they are set even when
     * a later step returns early.
     */
    @Override
    public void connectDrive(int connectType, String libPath, final String language) {
        DiagnoseConstants.DIAGNOSE_LIB_PATH = libPath;
        DiagnoseConstants.DIAGNOSE_LANGUAGE = language;

        // 再加载一次网关设备的服务地址
        DeviceFactoryManager.getInstance().loadInformationForChangeNetworkGateway();

        // The simulator processor is set or cleared on every call, so a processor left from an
        // earlier study session is not used for normal diagnosis.
        if (DiagnoseConstants.isStudyDiag) {
            // 如果是自学习功能，则设置模拟器处理器
            DeviceFactoryManager.getInstance().setSimulatorDataProcessor(new LearnUtil(mContext));

            // 自学习功能的诊断，需要在车型软件所在目录生成LICENSE.DAT
            String licenseDatPath = getLicenseDatFullFilename(DiagnoseConstants.DIAGNOSE_LIB_PATH);
            File licenseDatFile = new File(licenseDatPath);
            // The file is copied from assets only when it is missing or empty.
            if (!licenseDatFile.exists() || licenseDatFile.length() == 0) {
                generateLicenseDatFullFileNameForStudy = licenseDatPath;
                if (MLog.isDebug) {
                    MLog.d(tag, "is Study Diag  licenseDat not exits or licenseDatFile.length()==0, licenseDatFile=" + licenseDatFile.getAbsolutePath());
                }
                boolean b = com.renvenix.physics.utils.Tools.copyResourceFromAssert(mContext, licenseDatFile, "LICENSE.DAT");
                // A failed copy only shows a dialog. Connecting continues without the file.
                if (b == false) {
                    MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default,
                            R.string.diag_study_error_with_file_read, false);
                    dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                    dialog.show();
                }
            } else {
                generateLicenseDatFullFileNameForStudy = "";
            }
        } else {
            // 当不是自学习功能的模拟器处理器，则设置模拟器处理器为空
            DeviceFactoryManager.getInstance().setSimulatorDataProcessor(null);
        }

        // While firmware repair runs, the auto-diagnose listener is told the connection failed and
        // any remote session is exited.
        if (isFixing) {
            // 升级过程中，不允许进行诊断
            MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default,
                    R.string.msg_forbid_diagnose_with_fireware_repair, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();

            if (m_IAutoDiagnoseListener != null) {
                m_IAutoDiagnoseListener.connectDevice(false);
            }
            if (MainActivity.isRemoteFlag()) {
                DiagnoseUtils.getInstance().exitDevice2DeviceRemote(remoteDiagInfo);
            } else if (MainActivity.isWebRemoteFlag()) {
                DiagnoseUtils.getInstance().exitWebRemote();
            }
            return;
        }

        // TPMS and TPMS-gun modules skip the normal device connection unless a TPMS diagnose
        // request is pending.
        if (isTPMSModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()) {
            launchDiagnose(libPath, language);
            return;
        } else if (isTpmsgunModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()){//gun链接蓝牙连接
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.bluetooth_connected_state_check_message),
                    PreferencesManager.getInstance(this).get("TpmsGunSerialNo"));
            mConnectWaitDialog.updateMessage(temp);
            mConnectWaitDialog.show();
            TpmsGunUtil.getInstance(mContext).tpmsgunDiagnoseConnectDriver(mContext);
            return;
        }

        // Power is switched on before voltage is read. The exclude flag must be set here, because
        // both the voltage check below and the serial-port reuse condition read it.
        if (com.renvenix.physics.utils.Tools.isNeedControlDiagnosePower(mContext)) {
            if (MLog.isDebug) {
                MLog.d("DiagnoseActivity", "isNeedControlDiagnosePower is true, TPMSModuleControl.powerOperation(1)");
            }
            TPMSModuleControl.powerOperation(1);

            DiagnoseRunningInfo diagRunningInfo = getDiagnoseRunningInfo();
            // Upper-casing with Locale.ENGLISH keeps the "TPMSRELEARN" match independent of the
            // device locale.
            if (diagRunningInfo != null && diagRunningInfo.getSoftPackageid().toUpperCase(Locale.ENGLISH).equals("TPMSRELEARN")) {
                // 特殊软件包允许在无电压的情况下进行连接实验
                DeviceFactoryManager.getInstance().setIsNeedExcludeVoltageValidCheck(true);
            } else {
                DeviceFactoryManager.getInstance().setIsNeedExcludeVoltageValidCheck(false);
            }

            if (TPMSModuleControl.isVoltageValid() == false && !DeviceFactoryManager.getInstance().isNeedExcludeVoltageValidCheck()) {
                MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default, R.string.msg_serialport_connect_state_fail_with_no_power, false);
                dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m_IAutoDiagnoseListener != null) {
                            m_IAutoDiagnoseListener.connectDevice(false);
                        }
                    }
                });
                dialog.show();
                return;
            }
        }

        // An existing link is reused only if it matches the saved serial number. Mode 0 needs the
        // device name to equal the serial. Mode 1 needs the WiFi switch to be on for that serial.
        // Mode 2 needs the serial-port switch on and no voltage exclusion. Any other case drops
        // the Bluetooth link and connects afresh.
        if (DiagnoseConstants.driviceConnStatus) {
            IPhysics currentPhysics = DeviceFactoryManager.getInstance().getCurrentDevice();
            if (currentPhysics == null) {
                // The connected flag is set but there is no device object, so the handler is sent
                // 20502 and connecting stops.
                Message msg = mHandler.obtainMessage(20502, 0, 0);
                mHandler.sendMessage(msg);
                return;
            }
            String device_name = currentPhysics.getDeviceName();
            String device_serial = PreferencesManager.getInstance(this).get("serialNo");

            int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
            if ((linkMode == 0 && currentPhysics != null && device_name != null && device_name.equals(device_serial))
                    || (linkMode == 1 && DPULinkSettingsInformation.getInstance().getWiFiSwitch(device_serial))
                    || (linkMode == 2
                    && PreferencesManager.getInstance(this).get("link_mode_serialport_switch", false)
                    && !DeviceFactoryManager.getInstance().isNeedExcludeVoltageValidCheck())) {

                String temp = null;
                if (linkMode == 0) {
                    temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.bluetooth_connected_state_check_message),
                            PreferencesManager.getInstance(this).get("serialNo"));
                } else if (linkMode == 1) {
                    temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.wifi_connected_state_check_message),
                            PreferencesManager.getInstance(this).get("serialNo"));
                } else if (linkMode == 2) {
                    temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.serialport_connected_state_check_message),
                            PreferencesManager.getInstance(this).get("serialNo"));
                }
                mConnectWaitDialog.updateMessage(temp);

                // In automatic diagnosis the message is still updated, but the wait dialog is not
                // shown.
                if (!DiagnoseUtils.getInstance().isAutoDiagnose()) {
                    mConnectWaitDialog.show();
                }
                deviceConnectedCheck(0);
                return;
            } else {
                mDiagnoseDeviceConnectManager.disconnectBluetooth();
            }
        }

        // 如果使用wifi 连接，需要在这里进行wifi 优先设置的处理
        final String wifiSerialNo = PreferencesManager.getInstance(this).get("serialNo");
        // WiFi priority applies only to serial numbers for which WiFi DPU support is reported.
        boolean is_support_wifi = com.renvenix.physics.utils.Tools.isWiFiSupportDPU(mContext, wifiSerialNo);
        if (is_support_wifi) {
            // 支持双WIFI、wifi 优先打开、不保存设置且wifi 未连接时，进行wifi 优先连接设置
            if (com.renvenix.physics.utils.Tools.isSupportDualWiFi(mContext)
                    && PreferencesManager.getInstance(mContext).get("is_support_wifi_priority", false)
                    && !PreferencesManager.getInstance(mContext).get("is_support_dual_wifi_with_display_link_setting", false)
                    && !DPULinkSettingsInformation.getInstance().getWiFiSwitch(wifiSerialNo)) {
                // Priority is applied when all of these hold: dual WiFi is supported, priority is
                // on, the link setting is not displayed, and WiFi is still off. WiFi is then saved
                // as on and Bluetooth as off, and connecting continues below.
                DPULinkSettingsInformation.getInstance().saveWiFiPreferencesSetting(wifiSerialNo, true, 1,
                        null);
                // 关闭BT设置
                DPULinkSettingsInformation.getInstance().saveBluetoothPreferencesSetting(wifiSerialNo, false);
            } else {
                // 判断
                // 1. 连接配置 是否是 wifi 手动选择模式
                // 2. 是否蓝牙 优先模式打开
                int linkMode = -1;
                linkMode = DeviceFactoryManager.getInstance().queryLinkMode(false, mContext, wifiSerialNo);
                // 获取当前蓝牙优先模式是否打开
                boolean isBTConnecting = DPULinkSettingsInformation.getInstance().getBluetoothPreferencesSetting(wifiSerialNo);
                // In this case the choice is not made here. During automatic diagnosis Bluetooth
                // is picked without asking and 20512 is posted. Otherwise the user chooses between
                // the link settings screen and Bluetooth. Both paths return, so no device manager
                // is created in this call.
                if (linkMode != 3 && linkMode != 1 && !isBTConnecting) {
                    // 是手动选择模式，需要提示用户选择wifi 或者是蓝牙连接模式
                    if (m_IAutoDiagnoseListener != null) { // 诊断流程中
                        // 设置蓝牙为优先，不保存设置
                        DPULinkSettingsInformation.getInstance().saveBluetoothPreferencesSetting(wifiSerialNo, true);
                        // 执行蓝牙模式连接动作,优先使用蓝牙模式
                        mHandler.sendEmptyMessage(20512);
                        return;
                    } else {
                        String text = String.format(getResources().getString(R.string.text_link_mode_wifi_bluetooth_select_tips), wifiSerialNo,
                                getResources().getString(R.string.text_dpu_link_manager));

                        MessageDialog dialog = new MessageDialog(this, getResources().getString(R.string.dialog_title_default), text, false);
                        dialog.setAlphaOnClickListener(R.string.text_dpu_link_manager, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MLog.d("DiagnoseActivity", "launch DPUWiFiLinkModeSettingsActivity");
                                Intent intent = new Intent(mContext, DPUWiFiLinkModeSettingsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            }
                        });
                        dialog.setBetaOnClickListener(R.string.text_link_mode_bluetooth_switch, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 设置蓝牙为优先，不保存设置
                                DPULinkSettingsInformation.getInstance().saveBluetoothPreferencesSetting(wifiSerialNo, true);
                                // 执行蓝牙模式连接动作,优先使用蓝牙模式
                                mHandler.sendEmptyMessage(20512);
                            }
                        });
                        dialog.show();
                        return;
                    }
                }
            }
        }
        // This flag is written before the device manager is created.
        PreferencesManager.getInstance(mContext).put("is_next_wifi_priority", true);
        IPhysics mPhysics = DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
        int mLinkTranFactoryCode = DeviceFactoryManager.getInstance().getLinkMode();

        if (mLinkTranFactoryCode == 0) {
            // 构造 BluetoothManager,连接到主车
            String deviceName = PreferencesManager.getInstance(this).get("serialNo");

            // A Bluetooth manager in state 3 is not reconnected. Trucks that are not also
            // car-and-heavy-duty drop the physical link and recreate the manager, then fall
            // through to auto connect. All other devices only run the connected check.
            if (mPhysics.getState() == 3) {
                //是否为大车（重卡，商用车），直接检测或者连接蓝牙
                boolean isTruckOrHeavyDuty = com.renvenix.physics.utils.Tools.isTruck(mContext, deviceName) && !com.renvenix.physics.utils.Tools.isCarAndHeavyduty(mContext, deviceName);
                if (isTruckOrHeavyDuty) {
                    mDiagnoseDeviceConnectManager.disconnectBluetoothPhysicalLink();
                    DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
                } else {
                    String temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.bluetooth_connected_state_check_message), deviceName);
                    deviceConnectedCheck(1);
                    mConnectWaitDialog.updateMessage(temp);
                    if (null != m_IAutoDiagnoseListener) {
                        m_IAutoDiagnoseListener.showMessage(temp);
                    } else {
                        mConnectWaitDialog.show();
                    }
                    return;
                }
            }

            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_bluetooth_tip_message), deviceName);
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            } else {
                mConnectWaitDialog.show();
            }

            // Automatic Bluetooth connection is started only in mode 0.
            setAutoConnBluetooth();
        } else if (mLinkTranFactoryCode == 3) {
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_dpu_device_with_usb_tip_message),
                    PreferencesManager.getInstance(mContext).get("serialNo"));
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            }
        } else if (mLinkTranFactoryCode == 1) {
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_dpu_device_with_wifi_tip_message),
                    PreferencesManager.getInstance(mContext).get("serialNo"));
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            } else {
                mConnectWaitDialog.show();
            }
        } else if (mLinkTranFactoryCode == 2) {
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_dpu_device_with_serialport_tip_message),
                    PreferencesManager.getInstance(mContext).get("serialNo"));
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            } else {
                mConnectWaitDialog.show();
            }
        }

    }

    /**
     * Temporary libraries are deleted first. The connection itself runs on a background thread.
     * The saved address is used only when the saved Bluetooth name equals the serial number;
     * otherwise an empty address is passed. Nothing happens if the current device is not a
     * BluetoothManager.
     */
    @Override
    public void setAutoConnBluetooth() {
        DiagnoseUtils.deleteTempSo(this);
        new Thread() {
            @Override
            public void run() {
                String bluetoothName = PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo");
                String bluetoothAddress = bluetoothName.equals(PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_name")) ? PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_address") : "";
                IPhysics currentDevice = DeviceFactoryManager.getInstance().getCurrentDevice();
                BluetoothManager bluetoothManager = currentDevice instanceof BluetoothManager ? (BluetoothManager) currentDevice : null;
                if (null != bluetoothManager) {
                    bluetoothManager.autoBluetoothConnect(bluetoothName, bluetoothAddress);
                }
            }
        }.start();
    }

    /**
     * Replaces whatever is in the container. The tag is used only when the fragment goes on the
     * back stack. commitAllowingStateLoss avoids an exception after onSaveInstanceState, but the
     * change can be lost if the activity is restored.
     */
    @Override
    public void addFragmentStack(Fragment fragment, String tag, boolean isAddStack) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.layout_fragment_contanier, fragment);
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }
}
