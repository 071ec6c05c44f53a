package com.renvenix.x431pro.module.shareMaintenance.model;

import java.io.Serializable;

/** A pay-per-use order paid on the PayPal page. */
public class PaypalPayInfoModel implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
