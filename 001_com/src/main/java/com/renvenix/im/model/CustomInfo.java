/*
 * Holds one customer record as plain get/set fields: customer id and nickname, a pushed-message
 * count, a technician id and an online flag; unset strings stay null, while num and online start
 * at 0.
 */
package com.renvenix.im.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class CustomInfo extends BaseModel {
	/**
	 * 客户Id
	 */
	private String customerId;
	/**
	 * 客户昵称
	 */
	private String customerNick;
	/**
	 * 推送消息数量
	 */
	private int num;
	/**
	 * 技师工号
	 */
	private String techId;
	/**
	 * 是否开启在线 1开启 0是off
	 */
	private int online;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerNick() {
		return customerNick;
	}

	public void setCustomerNick(String customerNick) {
		this.customerNick = customerNick;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getTechId() {
		return techId;
	}

	public void setTechId(String techId) {
		this.techId = techId;
	}

	public int getOnline() {
		return online;
	}

	/**
	 * Stores any int; nothing limits it to the 1 and 0 values named in the field comment.
	 */
	public void setOnline(int online) {
		this.online = online;
	}

}
