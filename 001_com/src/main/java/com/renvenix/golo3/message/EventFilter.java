/*
 * Names a msgType and cmdCode pair whose toString text is EventManager's registry key, so a filter
 * and an event with equal values reach the same listeners.
 */
package com.renvenix.golo3.message;

/**
 * EventFilter 事件预定义事件过滤器。
 */
public class EventFilter {
	private String msgType = null;
	private int cmdCode = 0;

	public EventFilter(String msgType, int cmdCode) {
		this.msgType = msgType;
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
	 * 
	 * @param msgType
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * 获取业务类型
	 */
	public int getCmdCode() {
		return cmdCode;
	}

	/**
	 * 设置业务类型
	 */
	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	@Override
	public String toString() {
		// Changing either field after registering moves this key, so the stored list is no longer
		// found through this filter.
		return msgType + ":" + cmdCode;
	}
}
