/*
 * Picks, opens and holds the one active link to a diagnostic device (Bluetooth, Wi-Fi, serial
 * port, USB, USB Ethernet, simulator or socket mode) and routes data between that link and the
 * app. A lazily created singleton starts a local server socket thread when it is built.
 * CreateDeviceManager closes any previous device, chooses a link mode from stored preferences, USB
 * detection and the simulator and fix state, opens the matching manager and keeps it in
 * mCurrentDevice. Outgoing bytes pass through write, which diverts frames claimed by an auxiliary
 * link to that link. Text handed to send, including text from the bound remote service, goes to a
 * gear callback, the local socket thread or a remote-data callback. Network gateway settings live
 * in fields and are persisted through SPUtils.
 */
package com.renvenix.physics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.renvenix.bluetooth.R;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.ethernet.DPUEthernetManager;
import com.renvenix.physics.impl.IAssitsPhysics;
import com.renvenix.physics.impl.IAssitsPhysicsMatcher;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.remote.IRemoteDeviceFactoryManager;
import com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack;
import com.renvenix.physics.serialport.SerialPortManager;
import com.renvenix.physics.simulator.ISimulatorDataProcessor;
import com.renvenix.physics.simulator.SimulatorManager;
import com.renvenix.physics.usb.DPUUSBDevice;
import com.renvenix.physics.usb.DPUUSBManager;
import com.renvenix.physics.utils.Inet4BroadcastAddress;
import com.renvenix.physics.utils.LocalServerSocketThread;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;
import com.renvenix.physics.utils.remote.DiagnoseDataPackage;
import com.renvenix.physics.wifi.DPUWiFiManager;
import com.renvenix.physics.wifi.IDPUWiFiModeSettings;

import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 工厂管理类
 *
 */
public class DeviceFactoryManager {
	private static final String TAG = "DeviceFactoryManager";
	/**
	 * The single instance, created on the first getInstance call and never replaced afterwards.
	 */
	private static DeviceFactoryManager deviceFactoryManager;
	/**
	 * Link mode codes. mCurrenLinkMode holds one of these; -1 means no mode has been chosen yet,
	 * and resetManager restores that value.
	 */
	public static final int LINK_MODE_UNKNOWN = -1;//未知
	public static final int LINK_MODE_BLUETOOTH = 0;//蓝牙链接方式
	public static final int LINK_MODE_WIFI = 1;//WIFI链接方式
	public static final int LINK_MODE_COM = 2;//串口链接方式
	public static final int LINK_MODE_USB = 3;//USB链接方式
	public static final int LINK_MODE_USB_WITH_STAND_ALONE_CHIP = 4;//独立芯片Type-C的USB链接方式
	public static final int LINK_MODE_USB_WITH_STAND_ALONE_CHIP_ETHERNET = 5;//Type-C独立芯片以太网链接
	public static final int LINK_MODE_SIMULATOR = 6;//模拟方式
	public static final int LINK_MODE_SMART_LINK_SOCKET = 7;//SMARTLINK与诊断头盒之间的网络通信方式
	/**
	 * 固件修理模式子模式之非修理模式
	 */
	public static final int FIRMWARE_FIX_SUB_MODE_FOR_NO_FIX = 0;
	/**
	 * 固件修理模式子模式之用于固件修复
	 */
	public static final int FIRMWARE_FIX_SUB_MODE_FOR_FIX = 1;
	/**
	 * 固件修理模式子模式之用于无线设置
	 */
	public static final int FIRMWARE_FIX_SUB_MODE_FOR_WIFI_MODE_SETTINGS = 2;
	/**
	 * 固件修理模式之用于诊断接口设置
	 */
	public static final int FIRMWARE_FIX_SUB_MODE_FOR_DIAGNOSE = 3;
	/**
	 * 固件修理模式之用于USB设置
	 */
	public static final int FIRMWARE_FIX_SUB_MODE_FOR_USB_MODE_SETTINGS = 4;
	/**
	 * 固件修理模式之用于OTA升级
	 */
	public static final int FIRMWARE_FIX_SUB_MODE_FOR_OTA_UPGRADE = 5;
	/**
	 * 固件修理模式之用于车辆电压
	 */
	public static final int FIRMWARE_FIX_SUB_MODE_FOR_VEHICLE_VOLTAGE = 6;
	/**
	 * 诊断设备未知信息通知码
	 */
	public static final int STD_NOTIFY_DEVICE_INFORMATION_UNKNOWN = -1;
	/**
	 * 诊断设备重置信息通知码
	 */
	public static final int STD_NOTIFY_DEVICE_INFORMATION_RESET = 0;
	/**
	 * 诊断设备改变信息通知码
	 */
	public static final int STD_NOTIFY_DEVICE_INFORMATION_CHANGE_DEVICE = 1;
	/**
	 * 诊断设备重连信息通知码
	 */
	public static final int STD_NOTIFY_DEVICE_INFORMATION_RECONNECT = 2;
	
	/**
	 * 诊断设备信息获取键
	 */
	public static final String DEVICE_INFORMATION_KEY = "device_information_key";
	
	/**
	 * 诊断设备信息之诊断设备重置状态查询键
	 */
	public static final String DEVICE_INFORMATION_RESET = "device_information_reset";
	/**
	 * 诊断设备信息之诊断设备改变状态查询键
	 */
	public static final String DEVICE_INFORMATION_CHANGE_DEVICE = "device_information_change_device";
	/**
	 * 诊断设备信息之诊断设备重连状态查询键
	 */
	public static final String DEVICE_INFORMATION_RECONNECT = "device_information_reconnect";
	/**
	 * 诊断设备信息之断连状态查询键
	 */
	public static final String DEVICE_INFORMATION_DISCONNECT = "device_information_disconnect";
	/**
	 * 诊断设备信息之连接方式状态值查询键
	 * 0-蓝牙
	 * 1-WiFi
	 * 2-串口
	 * 3-USB
	 * 4-独立芯片USB
	 * 5-独立芯片以太网
	 */
	public static final String DEVICE_INFORMATION_LINKMODE = "device_information_linkmode";
	
	/**
	 * 诊断设备信息之状态查询键
	 */
	public static final String DEVICE_INFORMATION_STATUS = "device_information_status";
	/**
	 * 诊断设备信息之状态值查询键
	 */
	public static final String DEVICE_INFORMATION_VALUE = "device_information_value";
	/**
	 * 诊断设备信息之连接方式设置
	 */
	public static final String DEVICE_INFORMATION_DEVICE_LINK_MODE_SET = "device_information_device_link_mode_set";
	/**
	 * 诊断设备信息之修改波特率
	 */
	public static final String DEVICE_INFORMATION_SET_BAUD = "set_baud";
	/**
	 * SMART BOX配置状态
	 */
	public static final String DEVICE_INFORMATION_SMARTBOX_CONFIG_STATUS = "device_information_smartbox_config_status";
	/**
	 * 诊断设备获取信息最大尝试次数
	 */
	public static final int GET_DEVICE_INFORMATION_TRYTIMES = 60;
	/**
	 * 诊断设备获取信息两次间的延时(毫秒)
	 */
	public static final int GET_DEVICE_INFORMATION_DELAYTIME = 1000;
	/**
	 * 车辆不退车键
	 */
	public static final String DEVICE_NOT_QUIT_CAR_KEY = "device_not_quit_car_key";
	public static final String DOWNLOAD_BIN_FIX_KEY = "download_bin_fix";
	/**
	 * Written by CreateDeviceManager, setLinkMode and setNeedChangeLinkMode. Reset to
	 * LINK_MODE_UNKNOWN whenever the current device is closed.
	 */
	private int mCurrenLinkMode = LINK_MODE_UNKNOWN;
	private boolean mIsResetStatus = false;
	/**
	 * When true and the mode is already known, CreateDeviceManager skips detection and opens
	 * whatever mCurrenLinkMode already holds.
	 */
	private boolean mNeedChangeLinkmode = false;
	private boolean mIsNoQuitStatus = false;//修车模式开启后退车，车信息不退出
	private Dialog mSelectModeDialog = null;//模式选择对话框
	private boolean mIsReconnect = false;
	private boolean mIsChangeNetworkGateway = false;
	private Inet4BroadcastAddress mInet4AddressForChangeNetworkGateway = null;
	/**
	 * The link that is open now. It is null before the first creation, after any close, and in
	 * socket mode.
	 */
	private IPhysics mCurrentDevice = null;
	private IRemoteDeviceFactoryManager mRemoteDeviceFactoryManager = null;
	/**
	 * Read and written only through the synchronized setRemoteMode and isRemoteMode pair.
	 * onServiceConnected sets it true; a failed service start sets it false.
	 */
	private boolean mIsRemoteMode = false;
	private boolean mIsFix = false;
	/**
	 * Started in the constructor. CreateDeviceManager refuses to open a device when this thread
	 * has no server socket and mIsNeedCheckLocalServerSocket is true.
	 */
	private LocalServerSocketThread mLocalServerSocketThread = null;
	private IRemoteDataCallBack mRemoteDataCallBack = null;
	/**
	 * Decides where send delivers text: false sends it to the local socket thread, true sends it
	 * to mRemoteDataCallBack. Each manager also gets a copy of the value when it is created.
	 */
	private boolean mIsRemoteClientDiagnoseMode = false;
	/**
	 * Copied into every link manager as it is created, so a change only affects managers created
	 * later.
	 */
	private boolean mIsSupportOneRequestMoreAnswerDiagnoseMode = true;
	/**
	 * 是否是ble
	 */
	private boolean mIsBLEMode = false;
	/**
	 * BLE的UARTServices UUID
	 */
	private String mBLEUARTServicesUUID = "";
	/**
	 * 用于TPMS配码等辅助诊断
	 */
	private List<IAssitsPhysics> mAssitsPhysicsList = Collections.synchronizedList(new LinkedList<IAssitsPhysics>());
	/**
	 * 锁紧装置手动触发TPMS配码或学习状态
	 */
	private boolean mIsTPMSDiagnoseRequestStatus = false;
	/**
	 * TPMS复合协议诊断请求串口参数
	 */
	private LinkParameters.SerialPortParameters mCompositeTPMSSerialPortParameters = null;
	/**
	 * 模拟模式数据处理器，不为空时为模拟模式
	 */
	private ISimulatorDataProcessor mSimulatorDataProcessor = null;
	/**
	 * 电压是否排除有效性检查
	 */
	private boolean mIsNeedExcludeVoltageValidCheck = false;
	/**
	 * 是否需要检查本地的LocalServerSocket
	 */
	private boolean mIsNeedCheckLocalServerSocket = true;
	/**
	 * BLE服务发现后选择目标服务的回调
	 */
	private BleServicesDiscoveredCallBack mBleServicesDiscoveredCallBack = null;

	/**
	 * 判断是否是远程方式还是本地方式的服务连接对象
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// Wraps the binder in a proxy and marks remote mode before querying the service, so
			// remote mode stays on even if the version query throws.
			mRemoteDeviceFactoryManager = IRemoteDeviceFactoryManager.Stub.asInterface(iBinder);
			setRemoteMode(true);
			try {
				// If the service reports an internal release code below 2 (for example 1), a
				// message is posted so the conflict dialog is built on the main thread.
				if (mRemoteDeviceFactoryManager.getDPULMSInternalReleaseVersionCode() < DPULMS_INTERNAL_RELEASE_VERSION_CODE) {
					mHandler.sendEmptyMessage(MESSAGE_DISPLAY_DPULMS_CONFLICT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			MLog.d(TAG, "onServiceConnected sucess!");
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only the proxy is dropped here; mIsRemoteMode keeps its current value.
			mRemoteDeviceFactoryManager = null;
		}
	};
	/**
	 * 接收服务端返回数据的回调类
	 */
	IRemoteDeviceFactoryManagerCallBack.Stub mCallBack = new IRemoteDeviceFactoryManagerCallBack.Stub() {

		@Override
		public void send(String data) throws RemoteException {
			// Text pushed by the bound service enters the same send routing as local data; this
			// call arrives on a binder thread, not the main thread.
			DeviceFactoryManager.this.send(data);
		}
	};
	/**
	 * 用于获取主线程的Handler
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		// Runs on the main looper so the dialog can be shown. The message is ignored once
		// mDPULMSContext has been cleared by closeDeviceOnApplicationExit.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_DISPLAY_DPULMS_CONFLICT:
					if (mDPULMSContext != null) {
						try {
							displayDPULinkManagerServicesConflictMessage(mDPULMSContext);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * While registered, send delivers every non-empty string to this callback and to nowhere else.
	 */
	public interface IGearDataCallBack {

		void onGearDataReceived(String data);
	}

	/**
	 * Chooses a target service from a discovered GATT connection; this class only stores the
	 * callback and returns it.
	 */
	public interface BleServicesDiscoveredCallBack {

		String getAimService(BluetoothGatt bluetoothGatt);
	}

	/**
	 * Receives send's text when remote client diagnose mode is on.
	 */
	public interface IRemoteDataCallBack {

		void onRemoteDataReceived(String data);
	}

	private IGearDataCallBack gearDataCallBack;
	/**
	 * 对写入的数据按MCU格式进行打包的包装器，isNeedWrapper返回false
	 */
	private IPhysicsOutputStreamBufferWrapper mIPhysicsOutputStreamBufferWrapper = new IPhysicsOutputStreamBufferWrapper() {

		@Override
		public byte[] writeBufferWrapper(byte[] data) {
			// A null input returns null; otherwise the whole array is framed.
			if (data == null) {
				return null;
			}
			return writeBufferWrapper(data, 0, data.length);
		}

		@Override
		public byte[] writeBufferWrapper(byte[] data, int offset, int count) {
			if (data == null) {
				return null;
			}
			DiagnoseDataPackage dataPackage = new DiagnoseDataPackage();
			if (dataPackage.framePackageForMCU(data, offset, count, data[6])) {
				return dataPackage.toBytes();
			} else {
				return data;
			}
		}

		@Override
		public boolean isNeedWrapper() {
			return false;
		}
	};

	/**
	 * Created and registered in initialRemoteDeviceFactoryManager. It is unregistered before any
	 * re-creation and again on application exit.
	 */
	private PAD3DHCPForDoIP mPAD3DHCPForDoIP = null;
	/**
	 * The context kept for the conflict dialog; it is cleared on application exit.
	 */
	private Context mDPULMSContext = null;

	/**
	 * The lowest internal release code of the bound service that is accepted without the conflict
	 * dialog.
	 */
	private static final int DPULMS_INTERNAL_RELEASE_VERSION_CODE = 2;
	/**
	 * The Handler message code that requests the conflict dialog.
	 */
	private static final int MESSAGE_DISPLAY_DPULMS_CONFLICT = 0x5010;

	/**
	 * The first call builds the instance, which also starts the local server socket thread.
	 */
	public static DeviceFactoryManager getInstance() {
		if (deviceFactoryManager == null) {
			deviceFactoryManager = new DeviceFactoryManager();
		}
		return deviceFactoryManager;
	}

	private DeviceFactoryManager() {
		// The thread starts here, so its server socket can exist before the first
		// CreateDeviceManager check.
		mLocalServerSocketThread = new LocalServerSocketThread(this);
		mLocalServerSocketThread.start();
	}

	@Override
	protected void finalize() {
		try {
			MLog.e(TAG, "finalize DeviceFactoryManager");
			if (mLocalServerSocketThread != null) {
				mLocalServerSocketThread.stopThread();
				mLocalServerSocketThread = null;
			}
			mPAD3DHCPForDoIP.unregisterBoardcasetReciver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always stops the active socket thread, clears the auxiliary links and resets the TPMS flag.
	 * The device stays open only on a Bluetooth, Wi-Fi or serial link that is not BLE and not a
	 * truck-only device. For example, a USB link is always closed, and so is Bluetooth when BLE
	 * mode is on.
	 */
	public void stopConnectThread() {
		if (MLog.isDebug) {
			MLog.d(TAG, "init stop ConnectThread ,link mode =" + mCurrenLinkMode);
		}
		if (mLocalServerSocketThread != null) {
			mLocalServerSocketThread.stopActiveSocketThread();
		}

		// 蓝牙、WiFi、串口连接方式下保持连接，纯重卡设备或BLE模式除外
		if (!((mCurrenLinkMode == LINK_MODE_BLUETOOTH) || (mCurrenLinkMode == LINK_MODE_WIFI) || (mCurrenLinkMode == LINK_MODE_COM))
				|| (Tools.isTruck() && !Tools.isCarAndHeavyduty()) || mIsBLEMode) {
			closeCurrentDevice();
		}
		assitsPhysicsListClear();
		setTPMSDiagnoseRequestStatus(false);
	}

	public int getLinkMode() {
		return mCurrenLinkMode;
	}

	/**
	 * The shorter overloads default isFix to true and serialNo to null. The SerialportPriority
	 * variants check the serial-port switch before USB.
	 */
	public int queryLinkModeWithSerialportPriority(Context context) {
		return queryLinkMode(true, context, null, true);
	}

	public int queryLinkModeWithSerialportPriority(boolean isFix, Context context, String serialNo) {
		return queryLinkMode(isFix, context, serialNo, true);
	}

	public int queryLinkMode(Context context) {
		return queryLinkMode(true, context, null, false);
	}

	public int queryLinkMode(boolean isFix, Context context, String serialNo) {
		return queryLinkMode(isFix, context, serialNo, false);
	}

	/**
	 * Predicts the mode without opening anything. The checks run in this order: socket preference,
	 * the fix USB-settings sub-mode (gives Bluetooth), then the simulator, then the USB and serial
	 * order. For example, with priority off, no USB and the serial switch on, it returns COM; with
	 * priority on, the switch off and USB present, it reaches the final return of USB.
	 */
	private int queryLinkMode(boolean isFix, Context context, String serialNo, boolean isSerialportPriority) {
		if (PreferencesManager.getInstance(context).get("link_socket", false)) {
			return LINK_MODE_SMART_LINK_SOCKET;
		}
		if (isFix && (getFirmwareFixSubMode() == FIRMWARE_FIX_SUB_MODE_FOR_USB_MODE_SETTINGS)) {
			return LINK_MODE_BLUETOOTH;
		}
		if (mSimulatorDataProcessor != null) {
			return LINK_MODE_SIMULATOR;
		}
		boolean isUsbExist = false;
		if (isSerialportPriority) {
			if (PreferencesManager.getInstance(context).get("link_mode_serialport_switch", false)) {
				return LINK_MODE_COM;
			} else {
				isUsbExist = queryUsbDeviceExist(context);
				if (!isUsbExist) {
					return getOtherLinkmodeExcludeUSBAndCOM(isFix, context, serialNo);
				}
			}
		} else {
			isUsbExist = queryUsbDeviceExist(context);
			if (isUsbExist) {
				return LINK_MODE_USB;
			} else {
				if (PreferencesManager.getInstance(context).get("link_mode_serialport_switch", false)) {
					return LINK_MODE_COM;
				} else {
					return getOtherLinkmodeExcludeUSBAndCOM(isFix, context, serialNo);
				}
			}
		}
		// Reached only in the priority branch when a USB device is present.
		return LINK_MODE_USB;
	}

	/**
	 * Returns Wi-Fi when the stored Wi-Fi switch for the device or the simulate preference is on.
	 * The exception is a fix session in the Wi-Fi settings sub-mode, which falls back to
	 * Bluetooth. A null serialNo is read from preferences, or "" without a context.
	 */
	private int getOtherLinkmodeExcludeUSBAndCOM(boolean isFix, Context context, String serialNo) {
		if (serialNo == null) {
			serialNo = getSerialNo(context);
		}
		boolean wifiSwitch = DPULinkSettingsInformation.getInstance().getWiFiSwitch(serialNo) || PreferencesManager.getInstance(
			context).get("link_mode_wifi_switch_for_simulate", false);
		if (wifiSwitch && !(isFix && (getFirmwareFixSubMode() == FIRMWARE_FIX_SUB_MODE_FOR_WIFI_MODE_SETTINGS))) {
			return LINK_MODE_WIFI;
		}
		return LINK_MODE_BLUETOOTH;
	}

	@Deprecated
	public void setLinkMode(int linkmode) {
		mCurrenLinkMode = linkmode;
	}

	/**
	 * Clears the per-connection state. The fix sub-mode goes back to no-fix and the composite TPMS
	 * parameters are dropped, so the next creation no longer forces the serial port. The BLE,
	 * simulator and remote settings are kept.
	 */
	private void resetManager() {
		mIsResetStatus = false;
		mNeedChangeLinkmode = false;
		mSelectModeDialog = null;
		mCurrenLinkMode = LINK_MODE_UNKNOWN;
		mFirmwareFixSubMode = FIRMWARE_FIX_SUB_MODE_FOR_NO_FIX;
		mIsFix = false;
		mCompositeTPMSSerialPortParameters = null;
	}

	/**
	 * Closes the device through closeDevice. The manager state is reset even when no device is
	 * open.
	 */
	public void closeCurrentDevice() {
		if (mCurrentDevice != null) {
			mCurrentDevice.closeDevice();
			mCurrentDevice = null;
		}
		resetManager();
	}

	/**
	 * Same as closeCurrentDevice, but calls physicalCloseDevice on the link instead.
	 */
	public void physicalCloseCurrentDevice() {
		if (mCurrentDevice != null) {
			mCurrentDevice.physicalCloseDevice();
			mCurrentDevice = null;
		}
		resetManager();
	}

	/**
	 * Overloads that forward to the private creator; a null serialNo is resolved later from
	 * preferences.
	 */
	public IPhysics CreateDeviceManagerWithSerialportPriority(Context context, boolean isFix) {
		return CreateDeviceManager(context, isFix, null, true);
	}

	public IPhysics CreateDeviceManagerWithSerialportPriority(Context context, boolean isFix, String serialNo) {
		return CreateDeviceManager(context, isFix, serialNo, true);
	}

	public IPhysics CreateDeviceManager(Context context, boolean isFix) {
		return CreateDeviceManager(context, isFix, null, false);
	}

	public IPhysics CreateDeviceManager(Context context, boolean isFix, String serialNo) {
		return CreateDeviceManager(context, isFix, serialNo, false);
	}

	private IPhysics CreateDeviceManager(Context context, boolean isFix, String serialNo, boolean isSerialportPriority) {
		// With the check on, a missing local server socket shows the fatal dialog and returns null
		// without touching the current device.
		if (mIsNeedCheckLocalServerSocket && (mLocalServerSocketThread != null) && (mLocalServerSocketThread.getLocalServerSocket() == null)) { //系统出故障,请重启诊断软件.
			displayABugMessageAndExit(context);
			return null;
		}
		if (mCurrentDevice != null) {
			// Closing here also runs resetManager. If a device was open, any fix sub-mode, link
			// mode, change flag or composite TPMS parameters set beforehand are cleared before the
			// checks below read them.
			closeCurrentDevice();
		}
		mIsFix = isFix;
		if (serialNo == null) {
			serialNo = getSerialNo(context);
		}
		// Socket mode opens no link. mCurrentDevice is null at this point, so callers receive
		// null.
		if (PreferencesManager.getInstance(context).get("link_socket", false)) {
			mCurrenLinkMode = LINK_MODE_SMART_LINK_SOCKET;
			return mCurrentDevice;
		}
		// The fix USB-settings sub-mode and the simulator only set the mode here; the switch below
		// builds the manager.
		if (isFix && (getFirmwareFixSubMode() == FIRMWARE_FIX_SUB_MODE_FOR_USB_MODE_SETTINGS)) {
			mCurrenLinkMode = LINK_MODE_BLUETOOTH;
		} else if (mSimulatorDataProcessor != null) {
			mCurrenLinkMode = LINK_MODE_SIMULATOR;
		} else if ((mCurrenLinkMode == LINK_MODE_UNKNOWN) || !mNeedChangeLinkmode) {
			// Composite TPMS parameters force a serial link, and the connect result is not
			// checked.
			if (mCompositeTPMSSerialPortParameters != null) {
				mCurrenLinkMode = LINK_MODE_COM;
				mCurrentDevice = CreateSerialPortManager(context, isFix, serialNo);
				((SerialPortManager) mCurrentDevice).connect();
				return mCurrentDevice;
			} else if (isSerialportPriority && PreferencesManager.getInstance(context).get("link_mode_serialport_switch", false)) {
				mCurrenLinkMode = LINK_MODE_COM;
				mCurrentDevice = CreateSerialPortManager(context, isFix, serialNo);
				int deviceInformation = ((SerialPortManager) mCurrentDevice).connect();
				// 3 means the port is connected. Any other result falls through to USB detection.
				if (deviceInformation == 3) { // 串口已连接
					return mCurrentDevice;
				}
			}
			if (queryUsbDeviceExist(context)) {
				// A Type-C Ethernet device is recorded as LINK_MODE_USB, not as the separate
				// Ethernet code.
				if (isStandAloneChipEthernet(context)) {
					//Type-C独立芯片以太网链接
					DPUEthernetManager usbDeviceManager = CreateDPUEthernetManager(context, isFix, serialNo);
					usbDeviceManager.connectNetwork();
					mCurrenLinkMode = LINK_MODE_USB;
					mCurrentDevice = usbDeviceManager;
					return mCurrentDevice;
				} else {
					DPUUSBManager usbDeviceManager = CreateDPUUSBManager(context, isFix, serialNo);
					mCurrentDevice = usbDeviceManager;
					// open(true) returns a status code. 0 and -17 keep the USB link; any other
					// code picks a non-USB mode and closes the USB manager.
					int deviceInformation = usbDeviceManager.open(true);
					// 0: USB已连接, -17: 车辆电压异常, 两种情况都保持USB连接
					if ((deviceInformation == -17) || (deviceInformation == 0)) {
						mCurrenLinkMode = LINK_MODE_USB;
						mCurrentDevice = usbDeviceManager;
						return mCurrentDevice;
					} else {
						mCurrenLinkMode = getNoUsbLinkMode(context, isFix, serialNo, isSerialportPriority);
						usbDeviceManager.closeDevice();
						mCurrentDevice = null;
					}
				}
			} else {
				mCurrenLinkMode = getNoUsbLinkMode(context, isFix, serialNo, isSerialportPriority);

			}
		}
		// Builds the manager for the chosen mode. Only the serial and simulator cases check a
		// connect result and fall back to Bluetooth.
		switch (mCurrenLinkMode) {
			// The Wi-Fi mode comes from the stored settings when the device's switch is on. With
			// only the simulate preference on it is 3, and otherwise it is 0.
			case LINK_MODE_WIFI: {
				boolean wifiSwitch = DPULinkSettingsInformation.getInstance().getWiFiSwitch(serialNo);
				int wifiMode = 0;
				if (wifiSwitch) {
					wifiMode = DPULinkSettingsInformation.getInstance().getWiFiMode(serialNo);
				} else {
					if (PreferencesManager.getInstance(context).get("link_mode_wifi_switch_for_simulate", false)) {
						wifiMode = 3;
					}
				}
				mCurrentDevice = CreateDPUWiFiManager(context, isFix, serialNo);
				((DPUWiFiManager) mCurrentDevice).connect(wifiMode);
				break;
			}
			case LINK_MODE_COM: {
				mCurrentDevice = CreateSerialPortManager(context, isFix, serialNo);
				int deviceInformation = ((SerialPortManager) mCurrentDevice).connect();
				if (deviceInformation == 3) { // 串口已连接
					return mCurrentDevice;
				} else {
					// The Bluetooth manager is only created here and is not connected.
					mCurrenLinkMode = LINK_MODE_BLUETOOTH;//如果串口连接失败, 切换为蓝牙
					mCurrentDevice = CreateBluetoothManager(context, isFix, serialNo);
				}
				break;
			}
			// Detection never ends in this case; it is reached only when a USB mode was kept
			// through mNeedChangeLinkmode or setLinkMode. It calls open() without arguments and
			// does not check the result.
			case LINK_MODE_USB: {
				mCurrentDevice = CreateDPUUSBManager(context, isFix, serialNo);
				((DPUUSBManager) mCurrentDevice).open();
				break;
			}
			case LINK_MODE_SIMULATOR: {
				mCurrentDevice = CreateSimulatorManager(context, isFix, serialNo);
				int deviceInformation = ((SimulatorManager) mCurrentDevice).connect();
				if (deviceInformation == 3) { // 模拟器已连接
					return mCurrentDevice;
				} else {
					mCurrenLinkMode = LINK_MODE_BLUETOOTH;
					mCurrentDevice = CreateBluetoothManager(context, isFix, serialNo);
				}
				break;
			}
			// Any unrecognized mode also lands here; the Bluetooth manager is created but not
			// connected.
			case LINK_MODE_BLUETOOTH:
			default: {
				mCurrentDevice = CreateBluetoothManager(context, isFix, serialNo);
				break;
			}
		}
		return mCurrentDevice;
	}

	/**
	 * The order is Wi-Fi, then the serial-port switch, then Bluetooth. For example, with the Wi-Fi
	 * switch on during a fix in the Wi-Fi settings sub-mode and the serial switch off, the result
	 * is Bluetooth.
	 */
	private int getNoUsbLinkMode(Context context, boolean isFix, String serialNo, boolean isSerialportPriority) {
		boolean wifiSwitch = DPULinkSettingsInformation.getInstance().getWiFiSwitch(serialNo) || PreferencesManager.getInstance(
			context).get("link_mode_wifi_switch_for_simulate", false);
		MLog.d(TAG, "wifiSwitch = " + wifiSwitch + " isFix =" + isFix + " getFirmwareFixSubMode()=" + getFirmwareFixSubMode());
		if (wifiSwitch && !(isFix && (getFirmwareFixSubMode() == FIRMWARE_FIX_SUB_MODE_FOR_WIFI_MODE_SETTINGS))) {
			return LINK_MODE_WIFI;
		}
		if (PreferencesManager.getInstance(context).get("link_mode_serialport_switch", false)) {
			return LINK_MODE_COM;
		}
		return LINK_MODE_BLUETOOTH;
	}

	public IPhysics getCurrentDevice()
	{
		return mCurrentDevice;
	}

	/**
	 * Bluetooth is the only factory that passes remote mode on to RomoteLocalSwitch; every other
	 * factory forces local mode. The BLE flag is read at creation time.
	 */
	private BluetoothManager CreateBluetoothManager(Context context, boolean isFix, String serialNo) {
		if (isRemoteMode()) {
			RomoteLocalSwitch.getInstance().setRemoteMode(true);
		} else {
			RomoteLocalSwitch.getInstance().setRemoteMode(false);
		}
		BluetoothManager throughDevice = new BluetoothManager(context, isFix, serialNo, getIsBLEMode());
		throughDevice.setIsRemoteClientDiagnoseMode(mIsRemoteClientDiagnoseMode);
		throughDevice.setIsSupportOneRequestMoreAnswerDiagnoseMode(mIsSupportOneRequestMoreAnswerDiagnoseMode);
		return throughDevice;
	}

	/**
	 * Each factory copies the two diagnose-mode flags, so later changes to them do not reach a
	 * manager that already exists.
	 */
	private DPUUSBManager CreateDPUUSBManager(Context context, boolean isFix, String serialNo) {
		RomoteLocalSwitch.getInstance().setRemoteMode(false);
		DPUUSBManager usbDeviceManager = new DPUUSBManager(this, context, isFix, serialNo);
		usbDeviceManager.setIsRemoteClientDiagnoseMode(mIsRemoteClientDiagnoseMode);
		usbDeviceManager.setIsSupportOneRequestMoreAnswerDiagnoseMode(mIsSupportOneRequestMoreAnswerDiagnoseMode);
		return usbDeviceManager;
	}

	private DPUEthernetManager CreateDPUEthernetManager(Context context, boolean isFix, String serialNo) {
		RomoteLocalSwitch.getInstance().setRemoteMode(false);
		DPUEthernetManager usbDeviceManager = new DPUEthernetManager(this, context, isFix, serialNo);
		usbDeviceManager.setIsRemoteClientDiagnoseMode(mIsRemoteClientDiagnoseMode);
		usbDeviceManager.setIsSupportOneRequestMoreAnswerDiagnoseMode(mIsSupportOneRequestMoreAnswerDiagnoseMode);
		return usbDeviceManager;
	}

	private DPUWiFiManager CreateDPUWiFiManager(Context context, boolean isFix, String serialNo) {
		RomoteLocalSwitch.getInstance().setRemoteMode(false);
		DPUWiFiManager dpuWiFiManager = new DPUWiFiManager(this, context, isFix, serialNo);
		dpuWiFiManager.setIsRemoteClientDiagnoseMode(mIsRemoteClientDiagnoseMode);
		dpuWiFiManager.setIsSupportOneRequestMoreAnswerDiagnoseMode(mIsSupportOneRequestMoreAnswerDiagnoseMode);
		return dpuWiFiManager;
	}

	private SerialPortManager CreateSerialPortManager(Context context, boolean isFix, String serialNo) {
		RomoteLocalSwitch.getInstance().setRemoteMode(false);
		SerialPortManager serialPortManager = new SerialPortManager(this, context, isFix, serialNo);
		// Stored composite TPMS parameters are wrapped in a fresh LinkParameters and override the
		// port settings.
		if (mCompositeTPMSSerialPortParameters != null) {
			LinkParameters linkParameters = new LinkParameters();
			linkParameters.setSerialPortParameters(mCompositeTPMSSerialPortParameters);
			serialPortManager.setLinkParameters(linkParameters);
		}
		serialPortManager.setIsRemoteClientDiagnoseMode(mIsRemoteClientDiagnoseMode);
		serialPortManager.setIsSupportOneRequestMoreAnswerDiagnoseMode(mIsSupportOneRequestMoreAnswerDiagnoseMode);
		return serialPortManager;
	}

	private SimulatorManager CreateSimulatorManager(Context context, boolean isFix, String serialNo) {
		RomoteLocalSwitch.getInstance().setRemoteMode(false);
		SimulatorManager simulatorManager = new SimulatorManager(this, context, isFix, serialNo);
		simulatorManager.setIsRemoteClientDiagnoseMode(mIsRemoteClientDiagnoseMode);
		simulatorManager.setIsSupportOneRequestMoreAnswerDiagnoseMode(mIsSupportOneRequestMoreAnswerDiagnoseMode);
		return simulatorManager;
	}

	/**
	 * 得到诊断设备名
	 */
	public String getDeviceName() {
		// Uses the device's own name first, then the stored serialNo ("" if none). Returns null
		// when there is no device or it has no context.
		if (mCurrentDevice != null) {
			String deviceName = mCurrentDevice.getDeviceName();
			if (!TextUtils.isEmpty(deviceName)) {
				return deviceName;
			}
			Context context = mCurrentDevice.getContext();
			if (context != null) {
				return PreferencesManager.getInstance(context).get("serialNo", "");
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public Context getContext()
	{
		if (mCurrentDevice != null) {
			return mCurrentDevice.getContext();
		} else {
			return null;
		}
	}

	/**
	 * The buffer must not be null; its length is read before the try block.
	 */
	public void write(byte[] buffer) {
		write(buffer, 0, buffer.length);
	}

	public void write(byte[] buffer, int size) {
		write(buffer, 0, size);
	}

	/**
	 * If any auxiliary link is registered, the first one whose matcher accepts the byte range
	 * receives the bytes; otherwise they go to the current device. A null stream drops the bytes,
	 * and stream exceptions are printed and swallowed, so the caller gets no failure signal.
	 */
	public void write(byte[] buffer, int byteOffset, int byteCount)
	{
		try {
			if (mAssitsPhysicsList.size() > 0) { //TPMS等辅助诊断串口掌管命令
				if (MLog.isDebug) {
					MLog.d(TAG, String.format("mAssitsPhysicsList.size()>0 offset=%d count=%d", byteOffset, byteCount));
					MLog.d(TAG, "write mCurrentDevice= " + mCurrentDevice);
				}
				boolean isFun64ControlCuatom = false;
				IAssitsPhysics targetPhysics = null;
				// Iterates over an array copy, so other threads can add or remove auxiliary links
				// on the synchronized list during the loop.
				for (IAssitsPhysics assitsPhysics : mAssitsPhysicsList.toArray(new IAssitsPhysics[0])) {
					IAssitsPhysicsMatcher assitsPhysicsMatcher = assitsPhysics.getAssitsPhysicsMatcher();
					if ((assitsPhysicsMatcher != null) && assitsPhysicsMatcher.isMatch(buffer, byteOffset, byteCount)) {
						if (MLog.isDebug) {
							MLog.d(TAG, "assitsPhysicsMatcher isMatched ");
						}
						targetPhysics = assitsPhysics;
						isFun64ControlCuatom = true;
						break;
					}
				}
				if (isFun64ControlCuatom) {
					OutputStream outputStream = targetPhysics.getPhysics().getOutputStream();
					if (outputStream != null) {
						outputStream.write(buffer, byteOffset, byteCount);
						outputStream.flush();
					}
				} else {
					if (mCurrentDevice != null) {
						OutputStream outputStream = mCurrentDevice.getOutputStream();
						if (outputStream != null) {
							outputStream.write(buffer, byteOffset, byteCount);
							outputStream.flush();
						}
					}
				}
			} else {
				if (mCurrentDevice != null) {
					OutputStream outputStream = mCurrentDevice.getOutputStream();
					if (outputStream != null) {
						outputStream.write(buffer, byteOffset, byteCount);
						outputStream.flush();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty text is ignored. Otherwise the gear callback comes first, then the local
	 * socket unless a reconnect is in progress (the text is dropped during a reconnect), then the
	 * remote callback if one is set.
	 */
	public void send(String rawMsg) {
		if (!TextUtils.isEmpty(rawMsg)) {
			if (gearDataCallBack != null) {//在车辆配置界面
				gearDataCallBack.onGearDataReceived(rawMsg);
				return;
			} else if (!mIsRemoteClientDiagnoseMode) {
				if (!isReconnect()) {
					mLocalServerSocketThread.send(rawMsg);
				}
			} else {
				if (mRemoteDataCallBack != null) {
					mRemoteDataCallBack.onRemoteDataReceived(rawMsg);
				}
			}
		}
	}

	public boolean getResetStatus() {
		return mIsResetStatus;
	}

	public void setResetStatus(boolean isReset) {
		mIsResetStatus = isReset;
	}

	@Deprecated
	public void setNeedChangeLinkMode(boolean needChangeLinkmode) {
		if (mNeedChangeLinkmode != needChangeLinkmode) {
			mNeedChangeLinkmode = needChangeLinkmode;
			if (mNeedChangeLinkmode) {
				if(mCurrenLinkMode == LINK_MODE_BLUETOOTH){
					mCurrenLinkMode = LINK_MODE_USB;
				}else{
					mCurrenLinkMode = LINK_MODE_BLUETOOTH;
				}
			}
		}
	}

	@Deprecated
	public boolean getNeedChangeLinkMode() {
		return mNeedChangeLinkmode;
	}

	public boolean isReconnect() {
		return mIsReconnect;
	}

	/**
	 * While true, send drops text meant for the local socket thread.
	 */
	public void setIsReconnect(boolean isReconnect) {
		mIsReconnect = isReconnect;
	}

	public boolean isChangeNetworkGateway() {
		return mIsChangeNetworkGateway;
	}

	public void setChangeNetworkGateway(boolean isChange) {
		mIsChangeNetworkGateway = isChange;
	}

	public Inet4BroadcastAddress getInet4AddressForChangeNetworkGateway() {
		return mInet4AddressForChangeNetworkGateway;
	}

	public void setInet4AddressForChangeNetworkGateway(Inet4BroadcastAddress address) {
		mInet4AddressForChangeNetworkGateway = address;
	}

	public Dialog getSelectModeDialog() {
		return mSelectModeDialog;
	}

	public void setSelectModeDialog(Dialog dialog) {
		mSelectModeDialog = dialog;
	}

	public boolean getNoQuitCarStatus() {
		return mIsNoQuitStatus;
	}

	public void setNoQuitCarStatus(boolean isNoQuitStatus) {
		mIsNoQuitStatus = isNoQuitStatus;
	}

	/**
	 * Uses a temporary DPUUSBDevice with the "<package>.USB_PERMISSION" action and closes it
	 * before returning. A queryDevice result of 0 counts as present.
	 */
	public boolean queryUsbDeviceExist(Context context) {
		String permission = context.getPackageName() + ".USB_PERMISSION";
		DPUUSBDevice usbDevice = new DPUUSBDevice(context, permission);
		int ret = usbDevice.queryDevice();
		MLog.d(TAG, "queryUsbDeviceExist STATE = " + ret);
		boolean isExist = (ret == 0); // 0: USB已连接
		usbDevice.close();
		return isExist;
	}

	/**
	 * Checks whether the device described by the intent matches, using the same temporary-device
	 * pattern.
	 */
	public boolean queryIsMatchDevice(Context context, Intent intent) {
		String permission = context.getPackageName() + ".USB_PERMISSION";
		DPUUSBDevice usbDevice = new DPUUSBDevice(context, permission);
		boolean isMatch = usbDevice.queryIsMatchDevice(intent);
		usbDevice.close();

		return isMatch;
	}

	public boolean isStandAloneChip(Context context) {
		return isStandAloneChip(context, null);
	}

	/**
	 * With an intent, the check uses the device that the intent describes; without one,
	 * DPUUSBDevice runs its own check.
	 */
	public boolean isStandAloneChip(Context context, Intent intent) {
		String permission = context.getPackageName() + ".USB_PERMISSION";
		DPUUSBDevice usbDevice = new DPUUSBDevice(context, permission);
		boolean isStandAloneChip = false;
		if (intent != null) {
			isStandAloneChip = usbDevice.isStandAloneChip(intent);
		} else {
			isStandAloneChip = usbDevice.isStandAloneChip();
		}
		usbDevice.close();
		return isStandAloneChip;
	}

	public boolean isStandAloneChipEthernet(Context context) {
		return isStandAloneChipEthernet(context, null);
	}

	public boolean isStandAloneChipEthernet(Context context, Intent intent) {
		String permission = context.getPackageName() + ".USB_PERMISSION";
		DPUUSBDevice usbDevice = new DPUUSBDevice(context, permission);
		boolean isStandAloneChipEthernet = false;
		if (intent != null) {
			isStandAloneChipEthernet = usbDevice.isStandAloneChipEthernet(intent);
		} else {
			isStandAloneChipEthernet = usbDevice.isStandAloneChipEthernet();
		}
		usbDevice.close();
		return isStandAloneChipEthernet;
	}

	/**
	 * Both the OK button and cancelling the dialog end the process.
	 */
	public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialogInterface) {
			run();
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			run();
		}

		private void run() {
			// 结束当前进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * When the replace preference is set, every case-insensitive "launch" is removed from the
	 * message. If the dialog cannot be shown, the failure is only logged and the process keeps
	 * running.
	 */
	public void displayABugMessageAndExit(Context context) {
		String message = context.getString(R.string.msg_system_error_tips);
		if (PreferencesManager.getInstance(context).get("is_need_replace_launch", false)) {
			message = message.replaceAll("(?i)launch", "");
		}
		try {
			AlertDialog.Builder bugdialog = new AlertDialog.Builder(context);
			bugdialog.setTitle(android.R.string.dialog_alert_title);
			bugdialog.setMessage(message);
			bugdialog.setPositiveButton(android.R.string.ok, new FinishListener());
			bugdialog.setOnCancelListener(new FinishListener());
			bugdialog.show();
		} catch (Exception e) {
			MLog.d(TAG, "localsocket bind error \n" + message);
		}
	}

	/**
	 * Holds one of the FIRMWARE_FIX_SUB_MODE values. resetManager returns it to no-fix, so set it
	 * after any close and before creating the device.
	 */
	private int mFirmwareFixSubMode = FIRMWARE_FIX_SUB_MODE_FOR_NO_FIX;

	/**
	 * Reflects the isFix of the last creation until the next reset.
	 */
	public boolean isFix() {
		return mIsFix;
	}

	public void setFirmwareFixSubMode(int subMode) {
		mFirmwareFixSubMode = subMode;
	}

	public int getFirmwareFixSubMode() {
		return mFirmwareFixSubMode;
	}

	/**
	 * 启动DPULinkManagerService
	 */
	public void startDPULinkManagerService(Context context) {
		try {
			Intent startIntent = new Intent();
			ComponentName componentName = new ComponentName("com.renvenix.dpulinkmanager", "com.renvenix.dpulinkmanager.DPULinkManagerService");
			startIntent.setComponent(componentName);
			context.startService(startIntent);
		} catch (Exception e) {
			e.printStackTrace();
			setRemoteMode(false);
		}
	}

	/**
	 * Remote mode turns on only later, in onServiceConnected. The context is kept for the conflict
	 * dialog, and the DHCP helper is rebuilt so only one receiver stays registered.
	 */
	public void initialRemoteDeviceFactoryManager(Context context) {
		try {
			Intent startIntent = new Intent();
			ComponentName componentName = new ComponentName("com.renvenix.dpulinkmanager", "com.renvenix.dpulinkmanager.DPULinkManagerService");
			startIntent.setComponent(componentName);
			context.startService(startIntent);
			// Binds through the application context; closeDeviceOnApplicationExit unbinds through
			// the same context.
			context.getApplicationContext().bindService(startIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
			setRemoteMode(false);
		}
		mDPULMSContext = context;
		if (mPAD3DHCPForDoIP != null) {
			mPAD3DHCPForDoIP.unregisterBoardcasetReciver();
		}
		mPAD3DHCPForDoIP = new PAD3DHCPForDoIP(mDPULMSContext);
		mPAD3DHCPForDoIP.registerBoardcastReciver();
		customWiFiAutoConectControlForDualWiFi(context, PreferencesManager.getInstance(context).get("serialNo", ""));
	}

	public void stopPAD3DHCPForDoIPServices() {
		if (mPAD3DHCPForDoIP != null) {
			mPAD3DHCPForDoIP.stopPAD3DHCPForDoIPServices();
		}
	}

	public IRemoteDeviceFactoryManager getRemoteDeviceFactoryManager() {
		return mRemoteDeviceFactoryManager;
	}

	public IRemoteDeviceFactoryManagerCallBack getRemoteDeviceFactoryManagerCallBack() {
		return mCallBack;
	}

	private void customWiFiAutoConectControlForDualWiFi(Context context, String serialNo) {
	}

	/**
	 * Returns "" when there is no context.
	 */
	private String getSerialNo(Context context) {
		return context != null ? PreferencesManager.getInstance(context).get("serialNo", "") : "";
	}

	private synchronized void setRemoteMode(boolean isRemoteMode) {
		mIsRemoteMode = isRemoteMode;
	}

	public synchronized boolean isRemoteMode() {
		return mIsRemoteMode;
	}

	/**
	 * Unbinds only while remote mode is on. Neither mIsRemoteMode nor the service proxy is cleared
	 * here. Clearing mDPULMSContext makes a pending conflict message do nothing.
	 */
	public void closeDeviceOnApplicationExit(final Context context) {
		getInstance().closeCurrentDevice();
		if (mPAD3DHCPForDoIP != null) {
			mPAD3DHCPForDoIP.unregisterBoardcasetReciver();
			mPAD3DHCPForDoIP = null;
		}
		mDPULMSContext = null;
		if (context != null) {
			if (MLog.isDebug) {
				MLog.d(TAG, "closeDeviceOnApplicationExit isRemoteMode()=" + isRemoteMode());
			}
			try {
				if (isRemoteMode()) {
					context.getApplicationContext().unbindService(mServiceConnection);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onDeviceClosedBroadcastReciver(Context context) {
		if (context != null) {
			Intent Oncreatepoweron = new Intent("com.renvenix.intent.action.DIAG_CONNECTED");
			context.sendBroadcast(Oncreatepoweron);
		}
	}

	private IDPUWiFiModeSettings mDPUWiFiModeSettings = null;

	public void setDPUWiFiModeSettings(IDPUWiFiModeSettings settings) {
		mDPUWiFiModeSettings = settings;
	}

	public IDPUWiFiModeSettings getDPUWiFiModeSettings() {
		return mDPUWiFiModeSettings;
	}



	/**
	 * The dialog has only an OK button with no action, so unlike the fatal dialog it never ends
	 * the process.
	 */
	private void displayDPULinkManagerServicesConflictMessage(Context context) {
		AlertDialog.Builder bugdialog = new AlertDialog.Builder(context);
		bugdialog.setTitle(android.R.string.dialog_alert_title);
		bugdialog.setMessage(context.getString(R.string.msg_system_dpulms_error_tips));
		bugdialog.setPositiveButton(android.R.string.ok, null);
		bugdialog.setOnCancelListener(null);
		bugdialog.show();
	}

	/**
	 * Delegates to the static lookup in BluetoothManager; no instance state is used.
	 */
	public String getBluetoothDeviceAddress(Context context, boolean isFix, String serialNo) {
		return BluetoothManager.getBluetoothDeviceAddress(context, isFix, serialNo);
	}
	
	public void setIsRemoteClientDiagnoseMode(boolean isRemoteClientDiagnoseMode) {
		mIsRemoteClientDiagnoseMode = isRemoteClientDiagnoseMode;
	}
	
	public boolean getIsRemoteClientDiagnoseMode() {
		return mIsRemoteClientDiagnoseMode;
	}

	public void setRemoteDataReceiveCallBack(IRemoteDataCallBack remoteDataCallBack) {
		mRemoteDataCallBack = remoteDataCallBack;
	}

	public void removeRemoteDataReceiveCallBack() {
		mRemoteDataCallBack = null;
	}

	public boolean getIsBLEMode() {
		return mIsBLEMode;
	}
	
	/**
	 * @param isBLEMode 是否是BLE模式
	 */
	@Deprecated
	public void setIsBLEMode(boolean isBLEMode) {
		// The deprecated form clears the stored UUID to "".
		setIsBLEMode(isBLEMode, "");
	}
	
	public String getBLEUARTServicesUUID() {
		return mBLEUARTServicesUUID;
	}

	public void setBleServicesDiscoveredCallBack(BleServicesDiscoveredCallBack bleServicesDiscoveredCallBack) {
		mBleServicesDiscoveredCallBack = bleServicesDiscoveredCallBack;
	}

	public BleServicesDiscoveredCallBack getBleServicesDiscoveredCallBack() {
		return mBleServicesDiscoveredCallBack;
	}

	/**
	 * 
	 * @param isBLEMode
	 * @param uuid  BLEUARTServices UUID
	 */
	public void setIsBLEMode(boolean isBLEMode, String uuid) {
		// Read when the Bluetooth manager is created, so a change applies from the next
		// CreateDeviceManager call. BLE mode also makes stopConnectThread close the device.
		mIsBLEMode = isBLEMode;
		mBLEUARTServicesUUID = uuid;
	}

	/**
	 * While non-null, this callback takes all send traffic; pass null to restore normal routing.
	 */
	public void setGearDataCallBack(IGearDataCallBack gearDataCallBack) {
		this.gearDataCallBack = gearDataCallBack;
	}

	public IPhysicsOutputStreamBufferWrapper getIPhysicsOutputStreamBufferWrapper() {
		return mIPhysicsOutputStreamBufferWrapper;
	}

	/**
	 * 用于TPMS配码等辅助诊断
	 * @return 辅助诊断连接列表
	 */
	public List<IAssitsPhysics> getAssitsPhysicsList() {
		return mAssitsPhysicsList;
	}

	/**
	 * Closes each auxiliary link before emptying the list, so write falls back to the current
	 * device afterwards.
	 */
	public void assitsPhysicsListClear() {
		if (mAssitsPhysicsList.size() > 0) {
			for (IAssitsPhysics assitsPhysics : mAssitsPhysicsList) {
				assitsPhysics.getPhysics().closeDevice();
			}
			mAssitsPhysicsList.clear();
		}
	}

	public boolean isTPMSDiagnoseRequestStatus() {
		return mIsTPMSDiagnoseRequestStatus;
	}

	public void setTPMSDiagnoseRequestStatus(boolean isTPMSDiagnoseRequestStatus) {
		mIsTPMSDiagnoseRequestStatus = isTPMSDiagnoseRequestStatus;
	}

	public void setCompositeTPMSLinkParameters(LinkParameters linkParameters) {
		// linkParameters must not be null. The stored parameters are cleared if a device is closed
		// before the next creation.
		mCompositeTPMSSerialPortParameters = linkParameters.getSerialPortParameters();
	}

	public ISimulatorDataProcessor getSimulatorDataProcessor() {
		return mSimulatorDataProcessor;
	}

	public void setSimulatorDataProcessor(ISimulatorDataProcessor simulatorDataProcessor) {
		// A non-null processor forces simulator mode in both queryLinkMode and
		// CreateDeviceManager. resetManager does not clear it.
		mSimulatorDataProcessor = simulatorDataProcessor;
	}

	public boolean isSimulatorDiagnose() {
		return mSimulatorDataProcessor != null;
	}

	public boolean isSupportOneRequestMoreAnswerDiagnoseMode() {
		return mIsSupportOneRequestMoreAnswerDiagnoseMode;
	}

	public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode) {
		// 参数被忽略，始终开启
		mIsSupportOneRequestMoreAnswerDiagnoseMode = true;
	}



	public boolean isNeedExcludeVoltageValidCheck() {
		return mIsNeedExcludeVoltageValidCheck;
	}

	public void setIsNeedExcludeVoltageValidCheck(boolean isNeedExcludeVoltageValidCheck) {
		// The value is only stored here and returned by the getter.
		mIsNeedExcludeVoltageValidCheck = isNeedExcludeVoltageValidCheck;
	}

	public boolean isNeedCheckLocalServerSocket() {
		return mIsNeedCheckLocalServerSocket;
	}

	public void setIsNeedCheckLocalServerSocket(boolean isNeedCheckLocalServerSocket) {
		// False lets CreateDeviceManager continue even without a local server socket.
		mIsNeedCheckLocalServerSocket = isNeedCheckLocalServerSocket;
	}

	/**
	 * Preference keys in the default SPUtils store, shared by the load and save methods.
	 */
	private static final String IS_CHANGE_NETWORK_GATEWAY = "is_change_network_gateway";
	private static final String INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_IP = "ip";
	private static final String INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_SUBNET = "subnet";
	private static final String INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP = "gwip";
	private static final String INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_DNS = "dns";
	private static final String INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_VGWIP = "vgwip";
	private static final String NCVGW_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP = "ncvgw_for_change_gwip";

	/**
	 * Builds the address only when the flag is true and a non-empty IP is stored; otherwise the
	 * field becomes null. The vehicle gateway flag defaults to "0".
	 */
	public void loadInformationForChangeNetworkGateway() {
		mIsChangeNetworkGateway = SPUtils.getInstance().getBoolean(IS_CHANGE_NETWORK_GATEWAY, false);
		if (mIsChangeNetworkGateway && !TextUtils.isEmpty(SPUtils.getInstance().getString(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_IP, ""))) {
			mInet4AddressForChangeNetworkGateway = new Inet4BroadcastAddress();
			mInet4AddressForChangeNetworkGateway.setLocalIPAddress(SPUtils.getInstance().getString(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_IP, ""));
			mInet4AddressForChangeNetworkGateway.setSubNetMaskAddress(SPUtils.getInstance().getString(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_SUBNET, ""));
			mInet4AddressForChangeNetworkGateway.setNetworkGatewayAddress(SPUtils.getInstance().getString(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP, ""));
			mInet4AddressForChangeNetworkGateway.setDnsAddress(SPUtils.getInstance().getString(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_DNS, ""));
			mInet4AddressForChangeNetworkGateway.setVehicleNetworkGatewayAddress(SPUtils.getInstance().getString(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_VGWIP, ""));
			mInet4AddressForChangeNetworkGateway.setNeedConfigVehicleGateway(SPUtils.getInstance().getString(NCVGW_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP, "0"));
			if (MLog.isDebug) {
				MLog.d(TAG, String.format("loadInformationForChangeNetworkGateway IsChangeNetworkGateway=%b,IP=%s,SubNet=%s,GW=%s",
					mIsChangeNetworkGateway, mInet4AddressForChangeNetworkGateway.getLocalIPAddress(),
					mInet4AddressForChangeNetworkGateway.getSubNetMaskAddress(), mInet4AddressForChangeNetworkGateway.getNetworkGatewayAddress()));
			}
		} else {
			mInet4AddressForChangeNetworkGateway = null;
		}
	}

	/**
	 * The flag is always written. Without a flag and an address, every value is blanked and the
	 * flag value is reset to "0", so a following load yields a null address.
	 */
	public void saveInformationForChangeNetworkGateway() {
		SPUtils.getInstance().put(IS_CHANGE_NETWORK_GATEWAY, mIsChangeNetworkGateway);
		if (mIsChangeNetworkGateway && mInet4AddressForChangeNetworkGateway != null) {
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_IP, mInet4AddressForChangeNetworkGateway.getLocalIPAddress());
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_SUBNET, mInet4AddressForChangeNetworkGateway.getSubNetMaskAddress());
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP, mInet4AddressForChangeNetworkGateway.getNetworkGatewayAddress());
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_DNS, mInet4AddressForChangeNetworkGateway.getDnsAddress());
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_VGWIP, mInet4AddressForChangeNetworkGateway.getVehicleNetworkGatewayAddress());
			SPUtils.getInstance().put(NCVGW_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP, mInet4AddressForChangeNetworkGateway.getNeedConfigVehicleGateway());
			if (MLog.isDebug) {
				MLog.d(TAG, String.format("saveInformationForChangeNetworkGateway IsChangeNetworkGateway=%b,IP=%s,SubNet=%s,GW=%s",
					mIsChangeNetworkGateway, mInet4AddressForChangeNetworkGateway.getLocalIPAddress(),
					mInet4AddressForChangeNetworkGateway.getSubNetMaskAddress(), mInet4AddressForChangeNetworkGateway.getNetworkGatewayAddress()));
			}
		} else {
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_IP, "");
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_SUBNET, "");
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP, "");
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_DNS, "");
			SPUtils.getInstance().put(INET4_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_VGWIP, "");
			SPUtils.getInstance().put(NCVGW_ADDRESS_FOR_CHANGE_NETWORK_GATEWAY_GWIP, "0");
			if (MLog.isDebug) {
				MLog.d(TAG, String.format("saveInformationForChangeNetworkGateway IsChangeNetworkGateway=%b,IP=%s,SubNet=%s,GW=%s",
					mIsChangeNetworkGateway, "", "", ""));
			}
		}
	}

}
