/*
 * Defines the integer message codes passed between the diagnostic client, the diagnosis service
 * and the remote diagnosis platform. They fall into three groups: requests the client starts,
 * replies the service sends, and messages for the remote platform. The codes carry no behaviour of
 * their own, so senders and receivers agree on meaning only through these numbers. Values are not
 * declared in numeric order, so a new code must be checked against every existing value, because
 * Java accepts two constants with the same int.
 */
package com.renvenix.diagnosemodule.utils;

public class MessagerInfo {
	// 客户端发起
	public static final int CLIENT_InitMessager = 0; // 客户端初始化数据
	public static final int CLIENT_LaunchDiag = 1; // 客户端启动诊断
	public static final int CLIENT_LaunchAutoConnBluetooth = 11; // 客户端启动自动连接蓝牙功能
	public static final int CLIENT_KeyBack = 5; // 客户端返回上一层
	public static final int CLIENT_LaunchDiagWithDevice = 6; // 客户端启动诊断，通过有线连接
	public static final int CLIENT_LaunchWifi = 7; // 客户端启动诊断，通过wifi连接
	public static final int CLIENT_LaunchRemoteDiag = 8; // 客户端启动远程诊断
	public static final int CLIENT_SendCustomDialog = 12; // 客户端发送自定义对话框消息
	public static final int CLIENT_DiagnoseDatastreamRecord = 13; // 层间消息数据记录（远程诊断）
	public static final int CLIENT_FeedbackCmd_Normal = 3; // 远程诊断命令事件反馈
	public static final int CLIENT_FeedbackCmd_PageDataStream = 4; // 远程诊断出现发送
																	// 检索远程诊断中的数据流反馈
	public static final int CLIENT_FeedbackCmd_Mask = 15; // 屏蔽远程诊断数据流块数据
	public static final int CLIENT_DIAGNOSE_LOG_DATA = 16; // 诊断软件日志上传
	public static final int CLIENT_RemoteDiagCmd_Menu = 17; // 远程诊断选择菜单ID
	public static final int CLIENT_RemoteDiagCmd_Special = 18; // 远程诊断特殊字符命令
	/* 远程配置 */
	public static final int CLIENT_RemoteDiag_Config = 20; // 远程诊断配置选项
	public static final int CLIENT_RemoteDiag_ScrollPage = 22; // 远程诊断翻页
	public static final int CLIENT_FeedbackCmd_BYTEDATA = 24; // FeedCMD
																// 以byte[]结果返回
	public static final int CLIENT_DEVICE_INFORMATION_CHANGED = 25; // 设备信息变更
	public static final int CLIENT_READ_VIN_BY_OBD = 26; // 通过OBD读VIN
	/**
	 * 通过按Home退出诊断
	 */
	public static final int EXIT_DIAGNOSE_WITH_HOME_BUTTON = 27;
	public static final int CLIENT_FEEDBACK_INT_DATA = 27;// 发送一个int类型数据到so中
	public static final int CLIENT_FeedbackData_to_so = 28; // 反馈结果到DiagSo中--原诊断软件
	public static final int CLIENT_FeedbackData_to_DiagSoft = 29; // 反馈结果到DiagSoft中
																	// 新客户端
	public static final int CLIENT_FeedbackData_to_TpmsgunSoft = 30; // 反馈结果到TpmsgunSoft中
	
	/**
	 * 是否能启动自动清故障
	 */
	public static final int SETTING_AUTO_CLEAR_DCT = 109;

	public static final int CLIENT_FEED_BACK_DATA_TO_BMS = 31; // 反馈结果到BMS中

	// 调用消息值
	// 其应用上层主要发出消息至底层使底层做出响应操作
	public static final int SERVICE_RemoteDiagStatus = 51; // 服务端启动诊断后第一次反馈信息
	public static final int SERVER_DIAGNOSE_COMMAND_LOCALSOCKET_SATAE = 105; // 服务端作为客户端去连接zlink之前先判断是否远程诊断或者是通讯协议的socket
			/**
			 * 此消息值只用于更新界面上的电压值
			 */
	public static final int UPDATE_VOLTAGE_SHOW = 108;
	public static final int SERVICE_RemoteDiagExit = 52; // 服务端退出远程诊断
	/**
	 * Log upload uses 16 when the client sends it and 53 when the service sends it, so each
	 * handler must match the code for its own direction.
	 */
	public static final int SERVICE_DIAGNOSE_LOG_DATA = 53; // 诊断软件日志上传
	// 远程诊断返回的采回来的可用数据
	public static final int SERVICE_RemoteDiagData_Click = 54;
	/* 远程配置 */
	public static final int SERVICE_RemoteDiag_Config = 55; // 远程诊断配置选项
	/**
	 * Scrolling and configuration likewise pair client codes 22 and 20 with service codes 56 and
	 * 55.
	 */
	public static final int SERVICE_RemoteDiag_ScrollPage = 56; // 远程诊断翻页
	public static final int SERVER_WEB_REMOTE_TECH_CMD = 107; // 远程诊断model接收
	public static final int SERVICE_DIAGNOSE_ERROR_STATE = 106; // diagnoseservice状态错误
	/**
	 * These values 1 and 2 are subtypes carried with SERVICE_DIAGNOSE_ERROR_STATE (106), not
	 * message codes of their own. Value 1 equals CLIENT_LaunchDiag, so it has meaning only
	 * alongside 106.
	 */
	public static final int SERVICE_DIAGNOSE_ERROR_STATE_TYPE_2117_VERIFY = 1; // 诊断软件2117认证错误
	public static final int SERVICE_DIAGNOSE_ERROR_STATE_TYPE_DISCONNECT_STATUS = 2; // 诊断软件状态为disconnect
	/**
	 * Client codes in the first block are all below 50 except SETTING_AUTO_CLEAR_DCT at 109.
	 * Comparing a code against 50 therefore separates most client requests from service messages.
	 */
	public static final int SERVICE_DiagnoseData = 50; // 服务端发送采集数据序列
																		// 该消息值后的所有事件才有效，
																		// 可以通过此来过滤不必要的消息

	public static final int SERVICE_DEVICE_INFORMATION_CHANGED = 57; // 服务端发来关于设备信息变更的返回
	public static final int SERVICE_DEVICE_INFORMATION_NOT_QUIT_CAR = 58; // 服务端发来关于设备信息变更时不能退出车型的消息
	public static final int SERVICE_RemoteDiag_SetValues = 59; // 配置命令设置成功

	/* 远程诊断平台消息 */
	public static final int SEND_CRASH_LOG = 9999; // 主动发送crash数据
	/**
	 * 0x9100 is 37120, well above every other code here, so it cannot collide with the small
	 * client and service ranges.
	 */
	public static final int REMOTE_CMD_MESSAGE = 0x9100;
	public static final int REMOTE_VEHICLES_INFO = 101; // 向远程发送电瓶电压等数据
	public static final int SERVER_REMOTE_VEHICLES_INFO = 102; // 向远程发送反馈测试结果，等
	public static final int WEB_REMOTE_LISTENER = 103; // 远程listener
	/** 向远程平台发送除测试信息,FeedCmd外的其他信息 */
	public static final int REMOTE_OTHER_MESSAGE = 104;
	/** 向远程平台发送FeedCmd之后的单个配置选项结果 */
	public static final int REMOTE_FEEDBACK_JSON = 0x63;
	/** 向远程平台发送FeedCmd之后的单个配置选项结果 */
	public static final int REMOTE_FEEDBACK_TECH_JSON = 0x2747;

}
