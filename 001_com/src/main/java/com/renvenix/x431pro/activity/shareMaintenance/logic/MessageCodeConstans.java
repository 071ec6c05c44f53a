/*
 * Collects constants for the share-maintenance socket link: four-character hex message IDs, the
 * frame tag and escape sequences as hex strings, and integer result codes. The remaining-time
 * screen compares its activity's code extra against these result codes to choose between an error
 * text and the QR layout.
 */
package com.renvenix.x431pro.activity.shareMaintenance.logic;

/**
 * All members are compile-time constants, so other classes inline their values. The hex strings
 * are lowercase, so a case-sensitive equals against received hex matches only lowercase text.
 * Among the message IDs, those documented as server messages begin with 8.
 */
public class MessageCodeConstans {

	/**
	 * 客户端请求注册
	 */
	public static final String HEX_CLIENT_REGIST = "0100";
	
	/**
	 * 客户端请求注销
	 */
	public static final String HEX_CLIETN_UNREGIST = "0003";
	
	/**
	 * 客户端登录
	 */
	public static final String HEX_CLIENT_LOGIN = "0102";
	
	/**
	 * 客户端心跳
	 */
	public static final String HEX_CLIENT_PULSE = "0002";
	
	/**
	 * 客户端通用应答
	 */
	public static final String HEX_CLIENT_COMMON_RESPONSE = "0001";
	
	/**
	 * 客户端响应服务器检查参数
	 */
	public static final String HEX_CHECK_CLIENT_PARAMAS_RESPONSE = "0104";
	
	/**
	 * 服务器下发数据
	 */
	public static final String HEX_SERVER_DELIVER_DATA = "8900";
	
	/**
	 * 客户端上传数据
	 */
	public static final String HEX_CLIENT_DATA_UPLOAD = "0900";
	
	/**
	 * 消息标志位
	 */
	public static final String HEX_MSG_TAG = "7e";
	
	/**
	 * 服务器注册响应
	 */
	public static final String HEX_REGIST_RESPONSE = "8100";
	
	/**
	 * 服务器通用应答
	 */
	public static final String HEX_SERVER_COMMON_RESPONSE = "8001";
	
	/**
	 * 服务器设置客户端参数
	 */
	public static final String HEX_SERVER_SET_CLIENT_PARAMAS = "8103";
	
	/**
	 * 服务器控制指令
	 */
	public static final String HEX_CLIENT_CONTRAL = "8105";
	
	/**
	 * 服务器请求检查客户端参数
	 */
	public static final String HEX_SERVER_CHECK_CLIENT_PARAMAS = "8106";
	
	/**
	 * 转义7d
	 */
	public static final String HEX_ESC_7D = "7d";
	
	/**
	 * 转义7d01
	 */
	public static final String HEX_ESC_7D01 = "7d01";
	
	/**
	 * 转义7d02
	 */
	public static final String HEX_ESC_7D02 = "7d02";
	
	/**
	 * 设备超时关闭设备
	 */
	public static final int CODE_CLOSE_DEVICE = 302;
	
	/**
	 * 设备未注册
	 */
	public static final int CODE_DEVICE_UNREGIST = 1000425;
	
	/**
	 * 连接外网服务器失败
	 */
	public static final int CODE_CONNECTION_FAILED = 505;
	
}
