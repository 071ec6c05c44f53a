/*
 * Defines the integer message codes of the remote-diagnosis flow, plus non-final static flags
 * shared across it. The flow runs from fetching the server address through connecting, login,
 * pairing, start, finish, timeouts, reconnection and report upload. Each code is a base plus an
 * offset, and in each success/error pair the success code takes the lower offset, e.g. connect
 * success 12292 and error 12293. The web-reconnect and tech-pair codes sit 12800 higher: 12289 +
 * 12800 = 25089, and 25090.
 */
package com.renvenix.socket.utils;

/**
 * 远程报告
 */
public class RemoteConstants {

	// 远程服务器
	/**
	 * 发现远程诊断入口
	 */
	public static final String DYNAMIC_EVENT = "dynamic_event";

	/**
	 * 获取远程服务IP和端口失败消息
	 */
	public static final int MESSAGE_GET_REMOTE_INETADDRESS_ERROR = 12289 + 1;
	/**
	 * 获取远程服务IP和端口成功消息
	 */
	public static final int MESSAGE_GET_REMOTE_INETADDRESS_SUCCESS = 12289 + 2;
	/**
	 * 连接远程服务失败消息
	 */
	public static final int MESSAGE_SOCKET_CONNECT_REMOTE_SERVICE_ERROR = 12289 + 4;
	/**
	 * 连接远程服务成功消息
	 */
	public static final int MESSAGE_SOCKET_CONNECT_REMOTE_SERVICE_SUCCESS = 12289 + 3;

	/**
	 * 登录远程服务器失败
	 */
	public static final int MESSAGE_SOCKET_LOGIN_REMOTE_SERVICE_ERROR = 12289 + 6;
	/**
	 * 登录远程服务器成功消息
	 */
	public static final int MESSAGE_SOCKET_LOGIN_REMOTE_SERVICE_SUCCESS = 12289 + 5;

	/**
	 * 配对-远程诊断错失败
	 */
	public static final int MESSAGE_REOMOTE_PAIR_ERROR = 12289 + 8;
	/**
	 * 配对远程诊断成功消息
	 */
	public static final int MESSAGE_REOMOTE_PAIR_SUCCESS = 12289 + 7;
	/**
	 * 远程诊断结束
	 */
	public static final int MESSAGE_REOMOTE_FINISHED = 12289 + 9;

	/**
	 * 远程专家诊断已经开始
	 */
	public static final int MESSAGE_REMOTE_START = 12289 + 10;

	/**
	 * 远程等待专家连接超时
	 */
	public static final int MESSAGE_WAIT_REMOTE_DIAGNOSE_TIME_OUT = 12289 + 11;

	/**
	 * 远程Tech服务器异常（返回异常包）
	 */
	public static final int MESSAGE_TECH_SERVER_ERROR = 12289 + 15;
	/**
	 * 远程报告上传发送成功
	 */
	public static final int MESSAGE_REMOTE_REPORT_UPLOAD_SUCCESS = 12289 + 16;

	/**
	 * 远程服务已经重连成功，开始发送数据
	 */
	public static final int MESSAGE_REMOTE_RECONNECT_SUCCESS = 12289 + 17;

	/**
	 * 重连远程诊断连接中
	 */
	public static final int MESSAGE_REMOTE_RECONNECTING = 12290 + 17;

	/**
	 * Equals 12308. Codes from here on use base 12290, so RECONNECTING is 12307 and this group
	 * runs to 12310, all above 12306, the highest 12289 + n code.
	 */
	public static final int MESSAGE_WAITE_REMOTE_DIAGNOSE_VOICE = 12290 + 18;

	/**
	 * 远程诊断结果反馈给车辆诊断
	 */
	public static final int MESSAGE_FEED_BACK_TO_DIAGNOSE = 12290 + 19;

	/**
	 * 远程诊断通知发现大屏
	 */
	public static final int MESSAGE_FEED_BACK_DYNAMIC_EVENT_TO_DIAGNOSE = 12290 + 20;

	/**
	 * Web端重连
	 */
	public static final int MESSAGE_WEB_RECONNECT = 12289 + 12800;

	/**
	 * 远程中文服务器:0,CCC服务器:1
	 */
	public static int DIAGNOSE_TYPE;
	/**
	 * 远程诊断是否已准备好(远程专家> 仪器)
	 */
	public static boolean m_isRemoteDiagnoseReady = false;
	/**
	 * 远程诊断流程是否已经结束
	 */
	public static boolean IS_REMOTE_FINISHED = false;

	/**
	 * 云联技术的配对成功
	 */
	public static final int MESSAGE_REOMOTE_TECH_PAIR_SUCCESS = 12289 + 1 + 12800;

}
