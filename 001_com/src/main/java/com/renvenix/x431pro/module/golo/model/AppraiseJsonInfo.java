/*
 * Plain holder for the json part of an appraisal: four strings, each read and written only through
 * its own getter and setter, with no checks or derived values.
 */
package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * 美猴王评价对象的json值
 */
public class AppraiseJsonInfo extends BaseModel {

	private static final long serialVersionUID = -1217452428871571511L;

	// 地址
	private String address;
	// 名称
	private String public_name;
	/**
	 * Stored and returned exactly as given, like the other fields.
	 */
	private String emergency;
	//服务
	private String serve;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPublic_name() {
		return public_name;
	}

	public void setPublic_name(String public_name) {
		this.public_name = public_name;
	}

	public String getEmergency() {
		return emergency;
	}

	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}

	public String getServe() {
		return serve;
	}

	public void setServe(String serve) {
		this.serve = serve;
	}
}
