/*
 * Plain model with two string fields, user_id and bool; bool is stored as a String rather than a
 * boolean.
 */
package com.renvenix.x431pro.activity.seller.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class CheckMerchantData extends BaseModel {
	String user_id;
	String bool;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getBool() {
		return bool;
	}
	public void setBool(String bool) {
		this.bool = bool;
	}
}
