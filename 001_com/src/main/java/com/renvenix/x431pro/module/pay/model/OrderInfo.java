/*
 * Serializable holder of a soft id, currency id, order serial and full soft name, each read from a
 * camelCase JSON key through @SerializedName.
 */
package com.renvenix.x431pro.module.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 下单信息
 * 
 */
public class OrderInfo implements Serializable {
	@SerializedName("softId")
	private int softid;//软件id
	@SerializedName("currencyId")
	private int currencyid;// 货币id
	/**
	 * serialNo maps to serialno; e.g. {"serialNo": "A1"} makes getSerialno() return "A1", and a
	 * missing key leaves it null.
	 */
	@SerializedName("serialNo")
	private String serialno;// 订单号
	@SerializedName("softName")
	private String softname;//完整的软件名称

	public int getSoftid() {
		return softid;
	}

	public void setSoftid(int softid) {
		this.softid = softid;
	}

	public int getCurrencyid() {
		return currencyid;
	}

	public void setCurrencyid(int currencyid) {
		this.currencyid = currencyid;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public String getSoftname() {
		return softname;
	}

	public void setSoftname(String softname) {
		this.softname = softname;
	}
}
