/*
 * Lists the integer message codes for the diagnosis-data server link and for pass-through
 * extension commands, plus one shared flag. The server-link codes cover connect failure, the login
 * match result, report upload and reconnection. The extension commands include demo type, remote
 * CMD, VIN configuration, log upload, email and app log settings. Each code is 28672 plus an
 * offset from 257 to 270, giving 28929 to 28942.
 */
package com.renvenix.socket.utils;

/**
 * 诊断数据、远程报告
 */
public class ReportConstants {
	/**
	 * 连接诊断数据服务器失败
	 */
	public static final int MESSAGE_SOCKET_CONNECT_DATA_SERVICE_ERROR = 28672 + 257;
	/**
	 * 诊断服务器省市匹配成功
	 */
	public static final int SOCKET_LOGIN_PACKAGE_SUCCESS_MESSAGE = 28672 + 258;
	/**
	 * 诊断服务器省市匹配失败
	 */
	public static final int SOCKET_LOGIN_PACKAGE_FAILED_MESSAGE = 28672 + 259;

	/**
	 * Equals 28932. Reconnect success (28933) is lower than reconnecting (28934), though it is
	 * declared after it.
	 */
	public static final int SOCKET_REPORT_UPLOAD_SUCCESS_MESSAGE = 28672 + 260;

	/**
	 * 诊断数据服务重连
	 */
	public static final int MESSAGE_DATA_SOCKET_RECONNECTING = 28672 + 262;
	// 已经重连成功，开始发送数据
	public static final int MESSAGE_DATA_SOCKET_RECONNECT_SUCCESS = 28672 + 261;
	/**
	 * 透传扩展的指令 诊断 ，0：正式APP，1：DEMO版
	 */
	public static final int MESSAGE_DEMO_TYPE = 28672 + 263;
	/**
	 * 透传扩展的指令 诊断，接受远程CMD
	 */
	public static final int MESSAGE_RECEIVE_REMOTE_CMD = 28672 + 264;
	/**
	 * 透传扩展的指令 诊断，VIN配置成功
	 */
	public static final int MESSAGE_VIN_CONFIG_SUCCESS = 28672 + 265;
	/**
	 * 透传扩展的指令 诊断，VIN配置失败
	 */
	public static final int MESSAGE_VIN_CONFIG_FAILED = 28672 + 266;
	/**
	 * 透传扩展的指令 诊断，VIN配置等待接收时间超时
	 */
	public static final int MESSAGE_VIN_CONFIG_WAITING_TIME_OUT = 28672 + 267;
	/**
	 * 透传扩展的指令 诊断，桌面APP是否需要发送日志
	 */
	public static final int MESSAGE_UPLOAD_APP_LOG_CONFIG = 28672 + 268;
	/**
	 * 透传扩展的指令 诊断，桌面APP是否需要配置Email
	 */
	public static final int MESSAGE_AMERICA_PILE_EMAIL_CONFIG = 28672 + 269;
	/**
	 * 透传扩展的指令 诊断，配置APP日志开关
	 */
	public static final int MESSAGE_APP_LOG_SWITCH_CONFIG = 28672 + 270;

	/**
	 * Non-final and false until set; being static, one value is shared process-wide by every
	 * reader.
	 */
	public static boolean isCCCReport;
}
