package com.renvenix.x431pro.module.pay.model;

import java.io.Serializable;

public class WechatQRInfo implements Serializable {
    private String codeurl;
    private String outTradeNo;
    private double price;

    public String getCodeurl() {
        return codeurl;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
