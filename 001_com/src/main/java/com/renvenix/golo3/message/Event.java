/*
 * Carries one event: a message type and command code that select its listeners, plus a result
 * object and status code the sender may set. The type and code form the routing key that
 * EventManager builds through EventFilter.
 */
package com.renvenix.golo3.message;

/**
 * Event 定义一个事件标准结构
 */
public class Event<Result> {

	private int cmdCode = -1;
	private String msgType = "";
	private Result result = null;
	/**
	 * Stays -1 until setStatusCode is called, so -1 means no status was set.
	 */
	private int statusCode = -1;

	public Event(String msgType, int cmdCode) {
		this.msgType = msgType;
		this.cmdCode = cmdCode;
	}

	/**
	 * 获取事件code
	 */
	public int getCmdCode() {
		return cmdCode;
	}

	/**
	 * 设置事件code
	 */
	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	/**
	 * 系统消息类型
	 */
	public String getMsgType() {
		return msgType;
	}

	/**
	 * 设置系统消息类型
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * 获取结果对象
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * 设置结果对象
	 */
	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * 结果消息返回码
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * 设置结果消息返回码
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		// Same format as EventFilter.toString: msgType "chat" with cmdCode 5 gives "chat:5", and a
		// null msgType gives "null:5".
		return msgType + ":" + cmdCode;
	}
}
