/*
 * Declares the contract between the socket code and its user. It holds string keys and request
 * names for messages, numeric type and status codes, and three callbacks: one for an incoming
 * message text, one for a status change with an action code and payload, and one that supplies the
 * outgoing text for a given type.
 */
package com.renvenix.socket.listener;

/**
 * Socket 消息监听接口
 * 
 * 
 */
public interface IdleSocketMessageListener {
	// 自定义通信消息key
	public static final String SOCKET_MESSAGE = "message";// string
	/**
	 * SOCKET_MESSAGE and SOCKET_TYPE are the keys of a message's fields; the trailing comments
	 * give their value types, a string and an int.
	 */
	public static final String SOCKET_TYPE = "type";// int
	// 自定义通信请求消息
	public static final String MSG_GET_SERVER_ADDR = "getServerAddress";// 服务器地址信息
	/**
	 * The MSG_ constants are request names, and the strings are all distinct, so a name maps to
	 * exactly one request.
	 */
	public static final String MSG_LOGIN = "login";// 登陆
	public static final String MSG_SEND_REAL_TIME_DATASTREAM = "sendRealtimeDataStream";// 发送实时数据流
	public static final String MSG_SEND_IURP_DATA = "sendIUPRData";// 发送IUPR数据
	public static final String MSG_SEND_FREEZE_DATA = "sendFreezeData";// 发送冻结帧
	public static final String MSG_SEND_FAULTCODE_DATA = "sendFaultCodeInfo";// 发送故障码数据
	public static final String MSG_SEND_READYSTATE_INFO = "sendReadyStateInfo";// 发送准备状态
	public static final String MSG_SEND_OBD_DATA = "sendVehicleInfoAndObdData";// 发送OBD数据
	public static final String MSG_SYNCHRONIZED_TIME = "synchronizeTime";// 请求同步时间
	public static final String MSG_CLOSE_CONNECTION = "closeConnection";// 关闭连接
	public static final String MSG_SEND_OBD_STATE = "sendObdState";// 发送OBD检测结果
	public static final String MSG_UPLOAD_OBDCHECK_RESULT = "uploadReportResult";// 上传元数据
	public static final String MSG_UPLOAD_CHECK_RESULT = "uploadCheckResult";// 上传网关检测结果
	public static final String MSG_ECT_COMMUNICATE_FAILED = "OBDCheckFailed";// VETC通信数据异常
	public static final String MSG_UPLOAD_APPEARANCE_RESULT = "uploadAppearanceResult";// 上传车辆检测图片资料

	// 自定义通信响应消息
	public static final int CLIENT_REQUEST_SERVER_ADDRESS_INFO = 1; // 服务器地址消息
	/**
	 * Client type codes run from 1 to 14, with 20 set apart for the check result; 15 to 19 are not
	 * used here.
	 */
	public static final int CLIENT_LOGIN_INFO = 2; // 登陆消息
	public static final int CLIENT_SEND_OBD_CONNECT_INFO = 3; // OBD连接信息
	public static final int CLIENT_REQUEST_TIME_INFO = 4; // 时间同步
	public static final int CLIENT_SEND_VEHICLE_AND_OBD_INFO = 5; // 车辆信息、OBD信息
	public static final int CLIENT_SEND_FAULTCODE_INFO = 6; // 故障码信息
	public static final int CLIENT_SEND_READY_STATE_INFO = 7; // 通讯准备消息信息
	public static final int CLIENT_SEND_IUPR_DATA = 8; // IUPR数据发送
	public static final int CLIENT_SEND_FREEZE_INFO = 9; // 发送冻结帧
	public static final int CLIENT_SEND_REAL_TIME_DATASTREAM_DATA = 10; // 发送实时数据流
	public static final int CLIENT_OBD_CHECK_FAILED = 11; // 发送OBD通信失败状态
	public static final int CLIENT_CLOSE_SOCKET_CONNECT = 12; // 关闭与厂商服务器socket连接
	public static final int CLIENT_UPLOAD_OBDCHECK_RESULT = 13; // 上传ECT检测结果
	public static final int CLIENT_UPLOAD_APPEARANCECHECK_RESULT = 14; // 上传车辆检测图片资料
	public static final int CLIENT_SEND_CHECK_RESULT = 20; // 发送检测结果

	/**
	 * For 1 to 11, each server code is the client code plus 10000, for example login 2 and 10002,
	 * and time sync 4 and 10004. 10012, upload data state, does not match client code 12, which
	 * closes the connection.
	 */
	public static final int SERVER_REQUEST_SERVER_ADDRESS = 10001;// 获取服务器地址
	public static final int SERVER_LOGIN = 10002;// 登陆
	public static final int SERVER_SEND_OBD_CONNECT_INFO = 10003; // OBD连接
	public static final int SERVER_REQUEST_TIME_INFO = 10004; // 同步时间
	public static final int SERVER_SEND_VEHICLE_AND_OBD_INFO = 10005; // 车辆信息、OBD信息
	public static final int SERVER_SEND_FAULTCODE_INFO = 10006; // 故障码信息
	public static final int SERVER_SEND_READY_STATE_INFO = 10007; // 通讯准备消息信息
	public static final int SERVER_SEND_IUPR_DATA = 10008; // IUPR数据发送
	public static final int SERVER_SEND_FREEZE_INFO = 10009; // 发送冻结帧
	public static final int SERVER_SEND_REAL_TIME_DATASTREAM_DATA = 10010; // 发送实时数据流
	public static final int SERVER_OBD_CHECK_FAILED = 10011; // OBD检测失败
	public static final int SERVER_VETC_UPLOAD_DATA_STATE= 10012; // 上传数据状态

	/**
	 * 33 lies outside both the client and the server ranges, so it cannot be confused with a
	 * request type.
	 */
	public static final int GET_TYPE_CLIENT_BROADCAST_PORT_INFO = 33; // 发送广播数据

	/**
	 * 接受socket消息
	 * 
	 * @param msg
	 */
	public void receiveMessage(String msg);

	/**
	 * 消息状态
	 * 
	 * @param actionCode
	 * @param obj
	 */
	public void statusMessage(int actionCode, Object obj);

	/**
	 * 获取socket 发送的消息
	 * 
	 * @return
	 */
	public String getSendInfo(int type);

	/**
	 * These connection status codes, 0 to 4, reuse the numbers of client codes 1 to 4. The value
	 * alone therefore does not tell a connect status from a client type; the context it arrives in
	 * must.
	 */
	public static final int MESSAGE_CONNECT_SUCCESS = 0;// 连接成功

	public static final int MESSAGE_CONNECT_FAILED = 1;// 连接失败

	public static final int MESSAGE_CONNECT_TIMEOUT = 2;// 服务器连接超时

	public static final int MESSAGE_CONNECT_ITEM = 3;// 连接

	/**
	 * Has the same meaning as MESSAGE_CONNECT_SUCCESS but a separate value, 4, so the two can be
	 * handled differently.
	 */
	public static final int MESSAGE_CONNECT_SUCCESS2 = 4;// 连接成功

}
