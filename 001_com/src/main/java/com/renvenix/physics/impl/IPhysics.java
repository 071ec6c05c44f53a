/*
 * Declares the contract for a connection channel to a diagnostic device. It holds the Wi-Fi ports
 * and address, broadcast action names, extra keys, and connection state and failure codes. Its
 * methods send command strings, read replies and the status of the latest command, expose the raw
 * streams, and close the channel.
 */
package com.renvenix.physics.impl;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

public interface IPhysics {
	/**
	 * Fixed address and ports for the Wi-Fi link; the system and diagnose channels each use their
	 * own port.
	 */
	public static final int SMARTBOX30_WIFI_CONNECT_SYSTEM_PORT=22400;
	public static final int SMARTBOX30_WIFI_CONNECT_DIAGNOSE_PORT=22488;
	public static final String SMARTBOX30_WIFI_CONNECT_ADDRESS="192.168.100.1";
	
	// Smart BOX 3.0 连接参数
	public static final int SMARTBOX30_DPU_SYSTEM_UDP_REMOTE_PORT = 22536;
	/**
	 * Remote UDP port for the connector channel, paired with the system port declared just above.
	 */
	public static final int SMARTBOX30_DPU_CONNECTOR_UDP_REMOTE_PORT = 22534;
	/**
	 * The first two actions are fully qualified names, while the rest are bare strings, so
	 * receivers must match each exactly as written.
	 */
	public static final String ACTION_DIAG_CONNECTED = "com.renvenix.intent.action.DIAG_CONNECTED";
	public static final String ACTION_DIAG_UNCONNECTED = "com.renvenix.intent.action.DIAG_UNCONNECTED";
	public static final String ACTION_DPU_DEVICE_CONNECT_SUCCESS = "DPUDeviceConnectSuccess";
	public static final String ACTION_DPU_DEVICE_CONNECT_FAIL = "DPUDeviceConnectFail";
	public static final String ACTION_DPU_DEVICE_CONNECT_DISCONNECTED = "DPUDeviceConnectDisconnected";
	public static final String ACTION_DPU_DEVICE_CONNECT_SUCCESS_WITH_BACKGROUND = "DPUDeviceConnectSuccessBackground";
	public static final String ACTION_CUSTOM_WIFI_CONNECT_DISCONNECTED = "CUSTOMWiFiConnectDisconnected";
	/**
	 * Key names for values sent with the actions above; sender and receiver must use the same
	 * plain strings.
	 */
	public static final String IS_CONNECT_FAIL = "is_connect_fail";
	public static final String CONNECT_FAIL_REASON = "connect_fail_reason";
	public static final String IS_DOWNLOAD_BIN_FIX = "isFix";
	public static final String CONNECT_MESSAGE_KEY = "message";
	
	/**
	 * Interface fields without modifiers are still public, static and final, so these codes are
	 * visible to any caller.
	 */
	static final int STATE_NONE = 0;       // we're doing nothing
	static final int STATE_FAILED = 1;     // connect failed
	static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
	static final int STATE_CONNECTED = 3;  // now connected to a remote device
	/**
	 * Zero means an unknown reason, and each specific cause has its own negative value, so a
	 * negative code names the cause.
	 */
	static final int REASON_UNKNOWN = 0;
	static final int REASON_BLUETOOTH_NOPAIRED = -1;
	static final int REASON_CONNECT_TIMEOUT = -2;
	static final int REASON_CREATEBLUETOOTHSOCKET_FAILED = -3;
	static final int REASON_INVALID_PARAMETER = -4;
	static final int REASON_USB_NO_PERMISSION = -5;
	static final int REASON_USB_OPENFAILED = -6;
	/**
	 * 取当前连接状态
	 * @return 状态值取STATE_*
	 */
	public int getState();
	
	/**
	 * 向设备发是数据
	 * @param cmd 数据命令
	 */
	public void setCommand(String cmd);
	
	/**
	 * 向设备发是数据
	 * @param cmd 数据命令
	 */
	public void setCommand(String cmd,boolean isLSU);
	
	//是否是刷固件
	public void setIsFix(boolean isFix);
	
	//设置是SELECT 还是 OBD
	public void setIsRemoteClientDiagnoseMode(boolean isRemoteClientDiagnoseMode);
	
	//获取是SELECT 还是 OBD
	public boolean getIsRemoteClientDiagnoseMode();
	
	public void setIsTruckReset(boolean isTruckReset);
	
	public boolean isTruckReset();
	
	public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode);
	
	public boolean getIsSupportOneRequestMoreAnswerDiagnoseMode();
	/**
	 * 从设备接收数据
	 * @return 返回接收到的数据
	 */
	public String getCommand();
	
	/**取得最近一条命令的执行状态
	 * @return 如果是true代表成功执行 如果是false代表没有执行（可能等待结果已经超时）
	 */
	public boolean getCommandStatus();
	
	/**
	 * Setter paired with getCommandStatus, so the status of the latest command can also be set
	 * from outside.
	 */
	public void setCommandStatus(boolean status);
	/**
	 * 关闭设备连接通道
	 */
	public void closeDevice();
	
	/**
	 * 取消本地关闭设备连接,用于切换连接附加关闭
	 */
	public void physicalCloseDevice();
	
	public boolean getCommand_wait();
	
	public void setCommand_wait(boolean command_wait);
	
	/**
	 * Raw byte streams of the channel, for callers that work below the string-based setCommand and
	 * getCommand methods.
	 */
	public InputStream getInputStream();
	
	public OutputStream getOutputStream();
	/**
	 * 获取手机或者蓝牙设备的名称
	 */
	public String getDeviceName();
	
	/**
	 * The serial number can be both read and set, so it may be assigned after the channel is
	 * created.
	 */
	public String getSerialNo();
	
	public void setSerialNo(String serialNo);
	
	public Context getContext();
	
	/**
	 * 当LSU动作执行时，在设备连接上后，调用这个来执行附加的操作
	 */
	public void userInteractionWhenDPUConnected();
}
