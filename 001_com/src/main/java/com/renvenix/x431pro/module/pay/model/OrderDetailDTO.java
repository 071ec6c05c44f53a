/*
 * Holds one order line: detail id, soft name, version, price, currency id, soft id and diag soft
 * id. It implements Serializable, so Java serialization can write it, and Gson renames five of the
 * fields from camelCase keys.
 */
package com.renvenix.x431pro.module.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailDTO implements Serializable {
	@SerializedName("orderDetailId")
		private int orderdetailid;//订单明细id
	@SerializedName("softName")
		private String softname;//软件描述;
		/**
		 * version and price carry no annotation, so Gson matches them only to JSON keys spelled
		 * exactly version and price.
		 */
		private String version;// 软件版本;
		private double price;//软件价格
	@SerializedName("currencyId")
		private int currencyid;//货币id
	@SerializedName("softId")
		private int softid;//软件id
	/**
	 * diagsoftid is filled from diagSoftId and is kept apart from softid, which comes from softId.
	 */
	@SerializedName("diagSoftId")
		private int diagsoftid;//详细软件id
	public int getOrderdetailid() {
		return orderdetailid;
	}
	public void setOrderdetailid(int orderdetailid) {
		this.orderdetailid = orderdetailid;
	}
	public String getSoftname() {
		return softname;
	}
	public void setSoftname(String softname) {
		this.softname = softname;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public int getCurrencyid() {
		return currencyid;
	}
	public void setCurrencyid(int currencyid) {
		this.currencyid = currencyid;
	}
	public int getSoftid() {
		return softid;
	}
	public void setSoftid(int softid) {
		this.softid = softid;
	}
	public int getDiagsoftid() {
		return diagsoftid;
	}
	public void setDiagsoftid(int diagsoftid) {
		this.diagsoftid = diagsoftid;
	}
	
}
