/*
 * Extends BaseResponse with an invoice id, an issued flag, an invoice serial, an address id, a
 * posted flag and a courier serial, each renamed from a camelCase JSON key. The accessors only
 * read and write the fields.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * @desc 查询快递单和发票对应信息
 * 
 */
public class OrderBillPostInfoResponse extends BaseResponse {

	@SerializedName("billId")
	private int billid;// 发票id
	/**
	 * isbilled and isposted are plain ints, so they hold whatever number the server sends; no
	 * range check happens here.
	 */
	@SerializedName("isBilled")
	private int isbilled;// 是否已开发票
	@SerializedName("billSerialNum")
	private String billserialnum;// 发票单号
	@SerializedName("addressId")
	private int addressid;// 地址id
	@SerializedName("isPosted")
	private int isposted;// 是否邮寄给用户
	@SerializedName("postSerialNum")
	private String postwerialnum;// 快递单号

	public int getBillid() {
		return billid;
	}

	public void setBillid(int billid) {
		this.billid = billid;
	}

	public int getIsbilled() {
		return isbilled;
	}

	public void setIsbilled(int isbilled) {
		this.isbilled = isbilled;
	}

	public String getBillserialnum() {
		return billserialnum;
	}

	public void setBillserialnum(String billserialnum) {
		this.billserialnum = billserialnum;
	}

	public int getAddressid() {
		return addressid;
	}

	public void setAddressid(int addressid) {
		this.addressid = addressid;
	}

	public int getIsposted() {
		return isposted;
	}

	public void setIsposted(int isposted) {
		this.isposted = isposted;
	}

	public String getPostwerialnum() {
		return postwerialnum;
	}

	public void setPostwerialnum(String postwerialnum) {
		this.postwerialnum = postwerialnum;
	}

}
