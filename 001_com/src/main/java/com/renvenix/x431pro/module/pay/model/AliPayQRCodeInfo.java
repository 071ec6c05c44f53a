/*
 * Holds an order serial, a total price and a QR code string as a BaseModel, with accessors that
 * only read and write the fields.
 */
package com.renvenix.x431pro.module.pay.model;

import com.google.gson.annotations.SerializedName;
import com.evtavo.thinkbase.bean.base.BaseModel;

public class AliPayQRCodeInfo extends BaseModel{
	private String ordersn;
	/**
	 * Gson fills totalprice from the JSON key totalPrice, so {"totalPrice": 12.5} makes
	 * getTotalprice() return 12.5; an absent key leaves it at 0.0.
	 */
	@SerializedName("totalPrice")
    private double totalprice;
	@SerializedName("qrCode")
    private String qrcode;

	public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
