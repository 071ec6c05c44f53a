/*
 * Holds socket settings as non-final statics, so they can be reassigned at runtime: production and
 * debug server addresses, the text charset, and heartbeat, timeout and retry values.
 */
package com.renvenix.x431pro.activity.shareMaintenance.logic;

public class IotConfig {
	
	public static String IP = "iot.example";//外网服务器ip
	public static int PORT = 1024;//外网服务器端口
	
	public static String DEBUG_IP = "203.0.113.84";//调试服务器ip
	public static int DEBUG_PORT = 1024;//调试服务器端口
	public static String CHARSET = "GBK";//数据传输编码
	public static int PULSE_FREQUENRY = 10;//客户端心跳发送频率（单位：秒）
	public static int SOCKET_CONNECT_TIME_OUT = 30;//连接外网服务器超时时间（单位：秒）
	public static int SOCKET_RESPONSE_TIME_OUT = 30;//数据指令发送时，服务器响应超时时间（单位：秒）
	public static int MESSAGE_RETRY_TIMES = 3;//数据指令发送后，服务器没响应时，重试次数
}
