/*
 * Connects the diagnose activity to the physical device layer held by the DeviceFactoryManager
 * singleton. Each sendServerMessage method wraps one key/value pair in a Message with what=25 and
 * passes it to the activity's sendServerMessage. The disconnect methods clear the shared
 * connection flag, then close the current device. Smartbox network and baud setup each run on a
 * new thread over a temporary system-port connection, and report back through
 * linkBoxNetWorkConfigResult or a config status message. It also builds the edge-logic class chain
 * from an XML resource and opens the TPMS serial link.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.ReflectionsUtils;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.LinkParameters;
import com.renvenix.physics.SmartBoxSystemPortIPhysics;
import com.renvenix.physics.TPMSModuleControl;
import com.renvenix.physics.ethernet.DPUEthernetManager;
import com.renvenix.physics.impl.IAssitsPhysicsMatcher;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.impl.IPhysicsConnectedCallback;
import com.renvenix.physics.serialport.SerialPortManager;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;
import com.renvenix.physics.wifi.DPUWiFiManager;
import com.renvenix.physics.wifi.Smartbox30DPUWiFiModeSettings;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Diagnose device connect manager.
 */
public class DiagnoseDeviceConnectManager {

    /**
     * This is the same object as mDiagnoseActivity, held as a Context for the device factory
     * checks.
     */
    private Context mContext;

    private DiagnoseActivity mDiagnoseActivity;

    /**
     * The constant TAG.
     */
    private static final String TAG = DiagnoseDeviceConnectManager.class.getSimpleName();

    /**
     * Instantiates a new Diagnose device connect manager.
     *
     * @param diagnoseActivity the diagnose activity
     */
    public DiagnoseDeviceConnectManager(DiagnoseActivity diagnoseActivity ) {
        this.mDiagnoseActivity = diagnoseActivity;
        this.mContext = diagnoseActivity;
    }

    /**
     * Send server message with device link mode information.
     */
    public void sendServerMessageWithDeviceLinkmodeInformation() {
        // Every device message uses what=25. The receiver tells them apart by the
        // device_information_key string, and the value type (int or boolean) depends on that key.
        Message message = Message.obtain(null, 25);
        Bundle data = new Bundle();
        data.putString("device_information_key", "device_information_linkmode");
        // The remapped mode is sent, not the raw one from the factory.
        int newLinkMode = transformDiagnoseService();
        data.putInt("device_information_value", newLinkMode);
        message.setData(data);
        this.mDiagnoseActivity.sendServerMessage(message);
    }

    /**
     * Send server message with device information status.
     */
    public void sendServerMessageWithDeviceInformationStatus() {
        // If there is no current device, nothing is sent.
        IPhysics device = DeviceFactoryManager.getInstance().getCurrentDevice();
        if (device != null) {
            sendServerMessageWithDeviceInformationStatus(device.getState());
        }
    }

    /**
     * Send server message with smartbox config status.
     *
     * @param state the state
     */
    public void sendServerMessageWithSmartboxConfigStatus(int state) {
        Message message = Message.obtain(null, 25);
        Bundle data = new Bundle();
        data.putString("device_information_key", "device_information_smartbox_config_status");
        // SetBaudThread sends 2 here after a successful baud change and 1 otherwise.
        data.putInt("device_information_value", state);
        message.setData(data);
        this.mDiagnoseActivity.sendServerMessage(message);
    }

    /**
     * Send server message with device information status.
     *
     * @param deviceState the device state
     */
    public void sendServerMessageWithDeviceInformationStatus(int deviceState) {
        Message message = Message.obtain(null, 25);
        Bundle data = new Bundle();
        data.putString("device_information_key", "device_information_status");
        data.putInt("device_information_value", deviceState);
        message.setData(data);
        this.mDiagnoseActivity.sendServerMessage(message);
    }

    /**
     * Send server message with device information disconnect.
     *
     * @param isDisconnect the is disconnect
     */
    public void sendServerMessageWithDeviceInformationDisconnect(boolean isDisconnect) {
        Message message = Message.obtain(null, 25);
        Bundle data = new Bundle();
        data.putString("device_information_key", "device_information_disconnect");
        // This is the only message whose value is a boolean rather than an int.
        data.putBoolean("device_information_value", isDisconnect);
        message.setData(data);
        this.mDiagnoseActivity.sendServerMessage(message);
    }

    /**
     * Maps the device link mode to the mode the DiagnoseService needs.
     * @return the link mode, with 3 turned into 4 for a stand-alone chip or 5 for a stand-alone chip over ethernet
     *
     */
    private int transformDiagnoseService() {
        int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
        // Modes other than 3 pass through unchanged. For 3, the stand-alone chip check runs first,
        // and 3 is kept if neither check is true.
        if (linkMode == 3) {
            if (DeviceFactoryManager.getInstance().isStandAloneChip(mContext)) {
                linkMode = 4;
            } else if (DeviceFactoryManager.getInstance().isStandAloneChipEthernet(mContext)) {
                linkMode = 5;
            }
        }
        return linkMode;
    }


    /**
     * Disconnect bluetooth.
     */
    public void disconnectBluetooth() {
        // Both disconnect methods clear the shared flag first. They differ only in which
        // DeviceFactoryManager close call they make.
        DiagnoseConstants.driviceConnStatus = false;
        // Release the current device connection
        DeviceFactoryManager.getInstance().closeCurrentDevice();
    }

    /**
     * Closes the physical link of the current device.
     */
    public void disconnectBluetoothPhysicalLink() {
        DiagnoseConstants.driviceConnStatus = false;
        DeviceFactoryManager.getInstance().physicalCloseCurrentDevice();
    }

    /**
     * Build diagnose edge logic chain list.
     *
     * The configuration file {@code diagnose_edge_logic_chain_config.xml}.
     *
     * @param context the context
     */
    public List<Class> buildDiagnoseEdgeLogicChain(Context context) {

        // Entries are read in file order, and the returned list keeps that order.
        List<String> diagnoseEdgeLogicChainConfig = ReflectionsUtils.getDiagnoseEdgeLogicChainConfig(context, R.xml.diagnose_edge_logic_chain_config);
        if (MLog.isDebug) {
            MLog.d(TAG, "ReflectionsUtils.getDiagnoseEdgeLogicChain=" + diagnoseEdgeLogicChainConfig);
        }
        List<Class> edgeLogicChain = new ArrayList<>();
        for (int i = 0; i < diagnoseEdgeLogicChainConfig.size(); i++) {
            try {
                // Names that fail Tools.checkClassExists are skipped. A ClassNotFoundException
                // from forName is only printed, so one bad entry never stops the loop.
                if (Tools.checkClassExists(diagnoseEdgeLogicChainConfig.get(i))) {
                    Class<?> targetClazz = IDiagnoseEdgeLogic.class;
                    Class<?> configClazz = Class.forName(diagnoseEdgeLogicChainConfig.get(i));
                    // check is parent class
                    if(targetClazz.isAssignableFrom(configClazz) && !IDiagnoseEdgeLogic.class.equals(configClazz)) {
                        edgeLogicChain.add(configClazz);
                    }

                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return edgeLogicChain;
    }

    /**
     * Powers on the TPMS module and connects it over the serial port as an assisting physics link.
     *
     * @param context                    the context
     * @param serialNo                   the serial no
     * @param physicsConnectedCallback the physics connected callback
     */
    public static void tpmsDiagnoseConnectDriver(final Context context, String serialNo, final IPhysicsConnectedCallback physicsConnectedCallback) {
        // The module is powered on before the port opens. On failure, the confirm button powers it
        // off again.
        TPMSModuleControl.powerOperation(1);
        final SerialPortManager manager = new SerialPortManager(DeviceFactoryManager.getInstance(), context, false, serialNo);
        LinkParameters linkParameters = new LinkParameters();
        // The TPMS port always uses this device node and 115200 baud.
        LinkParameters.SerialPortParameters serialPortParameters = new LinkParameters.SerialPortParameters("/dev/ttyMT1", 115200);
        linkParameters.setSerialPortParameters(serialPortParameters);
        manager.setLinkParameters(linkParameters);
        manager.setAssitsPhysicsMatcher(new IAssitsPhysicsMatcher() {
            @Override
            public boolean isMatch(byte[] bytes, int i, int length) {
                // The reply is matched at offset i: bytes i+7 through i+11 must equal these five
                // constants in order. The i + 11 < length test keeps every index inside the data;
                // for example, with i = 0 the buffer needs at least 12 bytes.
                byte  CL2_DATA_TYPE = 0x27;
                byte CL2_TPMS_SWITCH = 0x01;
                byte CL2_TPMS_SWITCH_OPEN = 0x61;
                byte LENGTH_OF_TPMS_SWITCH = 0x2A;
                byte CL2_TPMS_SWITCH_OPEN_SUCCESS = 0x3;
                // Matches the TPMS switch-open success reply
                return i + 11 < length
                        && bytes[i + 7] == CL2_DATA_TYPE
                        && bytes[i + 8] == CL2_TPMS_SWITCH
                        && bytes[i + 9] == CL2_TPMS_SWITCH_OPEN
                        && bytes[i + 10] == LENGTH_OF_TPMS_SWITCH
                        && bytes[i + 11] == CL2_TPMS_SWITCH_OPEN_SUCCESS;
            }
        });
        int state = manager.connect();
        // Only state 3 counts as connected. The manager is then added to the factory's assisting
        // physics list before the caller is told.
        if (state == 3) {
            DeviceFactoryManager.getInstance().getAssitsPhysicsList().add(manager);
            physicsConnectedCallback.connectedSuccessfully();
        } else{
            // On failure the manager is not added, and connectedFailed runs only when the user
            // taps confirm.
            LoadDialog.dismiss(context);
            MessageDialog dialog = new MessageDialog(context);
            dialog.setTitle(R.string.custom_diaglog_title);
            dialog.setMessage(R.string.tpms_init_failed_tips);
            dialog.setCancelable(false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tpms fail connection, close the module power supply
                    TPMSModuleControl.powerOperation(0);
                    physicsConnectedCallback.connectedFailed();
                }
            });
            dialog.show();
        }
    }

    /**
     * Link box network config.
     */
    public void linkBoxNetworkConfig() {
        // A new thread is started for each call, so linkBoxNetWorkConfigResult is called on that
        // worker thread.
        NetworkConfigThread networkConfigThread = new NetworkConfigThread();
        networkConfigThread.start();
    }

    /**
     * The type Network config thread.
     */
    public class NetworkConfigThread extends Thread {
        NetworkConfigThread() {}

        @Override
        public void run() {
            DeviceFactoryManager deviceFactoryManager = DeviceFactoryManager.getInstance();
            // DHCP unless a gateway change was requested
            boolean isDhcp = !deviceFactoryManager.isChangeNetworkGateway();
            if (MLog.isDebug) MLog.d(TAG, String.format("smartbox30 Network Config isDHCP=%b,inet4Address=%s", isDhcp, deviceFactoryManager.getInet4AddressForChangeNetworkGateway()));
            // Both flags start false, so any path that skips a step reports false for it.
            boolean isConfigSuccess = false;
            boolean isPadSuccess = false;

            // Only a Wi-Fi link, or a USB link with a stand-alone Ethernet chip, configures the box.
            // Otherwise both results stay false.
            if (deviceFactoryManager.getLinkMode() == DeviceFactoryManager.LINK_MODE_WIFI || (deviceFactoryManager.getLinkMode() == DeviceFactoryManager.LINK_MODE_USB && deviceFactoryManager.isStandAloneChipEthernet(Utils.getApp()))) {
                SmartBoxSystemPortIPhysics smartBoxSystemPortIPhysics;
                // This is a separate system-port connection to the current device's serial number.
                // It is closed after use whether or not it connected.
                smartBoxSystemPortIPhysics = new SmartBoxSystemPortIPhysics(Utils.getApp(), deviceFactoryManager.getCurrentDevice().getSerialNo());
                smartBoxSystemPortIPhysics.createConnection();
                if (smartBoxSystemPortIPhysics.getState() == IPhysics.STATE_CONNECTED) {
                    LogUtils.d("WIFI", "开始配置盒子ip");
                    isConfigSuccess = Smartbox30DPUWiFiModeSettings.setDPUWiFiNetworkConfig(smartBoxSystemPortIPhysics, isDhcp, deviceFactoryManager.getInet4AddressForChangeNetworkGateway());
                }
                smartBoxSystemPortIPhysics.closeDevice();

            }

            // The tablet side is configured only after the box accepted its config. The current
            // device must be a DPUWiFiManager or a DPUEthernetManager; otherwise isPadSuccess
            // stays false.
            if (isConfigSuccess) {
                DPUWiFiManager dpuWiFiManager = null;
                DPUEthernetManager dpuEthernetManager = null;
                IPhysics pad = deviceFactoryManager.getCurrentDevice();
                if (pad instanceof DPUWiFiManager) {
                    dpuWiFiManager = (DPUWiFiManager) pad;
                }

                LogUtils.d("WIFI", "开始配置平板IP");
                if (dpuWiFiManager != null) {
                    isPadSuccess = dpuWiFiManager.setStaticIPAndRouter();
                } else {
                    if (pad instanceof DPUEthernetManager) {
                        dpuEthernetManager = (DPUEthernetManager) pad;
                    }
                    if (dpuEthernetManager != null) {
                        isPadSuccess = dpuEthernetManager.setStaticIPAndRouter();
                    }
                }
            }
            // The 2000 ms pause runs only when both steps succeeded, delaying the report. Any
            // failure is reported at once.
            if(isConfigSuccess&&isPadSuccess){
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // For example, this reports (true, false) when the box accepted the config but the
            // tablet's static IP setup failed.
            mDiagnoseActivity.linkBoxNetWorkConfigResult(isConfigSuccess, isPadSuccess);
        }
    }

    /**
     * Link box set baud.
     *
     * @param band the band
     */
    public void linkBoxSetBaud(int band) {
        SetBaudThread setBaudThread = new SetBaudThread(band);
        setBaudThread.start();
    }

    /**
     * The type Set baud thread.
     */
    public class SetBaudThread extends Thread {
        /**
         * The Baud.
         */
        public int baud;

        /**
         * Instantiates a new Set baud thread.
         *
         * @param baud the baud
         */
        public SetBaudThread(int baud) {
            this.baud = baud;
        }
        @Override
        public void run() {
            boolean is;
            DeviceFactoryManager deviceFactoryManager = DeviceFactoryManager.getInstance();
            if (MLog.isDebug) MLog.d(TAG, "smartbox30 SetBaudThread config");
            if (deviceFactoryManager.getLinkMode() == DeviceFactoryManager.LINK_MODE_WIFI || (deviceFactoryManager.getLinkMode() == DeviceFactoryManager.LINK_MODE_USB && deviceFactoryManager.isStandAloneChipEthernet(Utils.getApp()))) {
                SmartBoxSystemPortIPhysics smartBoxSystemPortIPhysics = new SmartBoxSystemPortIPhysics(Utils.getApp(), deviceFactoryManager.getCurrentDevice().getSerialNo());
                smartBoxSystemPortIPhysics.createConnection();
                // If the system port does not connect, setBaud is sent over the current diagnose
                // device instead, and the temporary port is still closed.
                if (smartBoxSystemPortIPhysics.getState() == IPhysics.STATE_CONNECTED) {
                    LogUtils.d("WIFI", "开始波特率");
                    is = Smartbox30DPUWiFiModeSettings.setBaud(smartBoxSystemPortIPhysics, baud);
                } else {
                    is = Smartbox30DPUWiFiModeSettings.setBaud(DeviceFactoryManager.getInstance().getCurrentDevice(), baud);
                }
                smartBoxSystemPortIPhysics.closeDevice();
            } else {
                is = false;
            }
            // Status 2 means success. Status 1 covers a failed setBaud and a link mode that skips
            // configuration.
            if (is) {
                sendServerMessageWithSmartboxConfigStatus(2);
            } else {
                sendServerMessageWithSmartboxConfigStatus(1);
            }
        }
    }
}
