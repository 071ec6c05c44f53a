package com.evtavo.bean;

import java.io.Serializable;

/**
 * Whether an order has been paid ("1") or not.
 */
public class PayStatusBean implements Serializable {
    private String pay_status;

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }
}
