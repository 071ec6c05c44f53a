package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * One order of the user: number, product, total, creation and payment times, and its status
 * (0 unpaid, 1 paid).
 */
public class UserOrderDTO extends BaseModel {
    private static final long serialVersionUID = 1L;

    private int orderid;
    private String ordersn;
    private String ordername;
    private double totalprice;
    private String ordertime;
    private String paytime;
    private int status;

    public int getOrderid() {
        return orderid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getOrdername() {
        return ordername;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getPaytime() {
        return paytime;
    }

    public int getStatus() {
        return status;
    }
}
