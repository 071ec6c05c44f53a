package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseDTO;

import java.util.List;

/**
 * Answer of an order creation: code 0 with the order number and the packages ordered, else the
 * code and message of the refusal.
 */
public class OrderCreateResponse extends BaseResponse {

    private String ordersn;
    private List<SoftPackageBaseDTO> softPackageBaseList;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public List<SoftPackageBaseDTO> getSoftPackageBaseList() {
        return softPackageBaseList;
    }

    public void setSoftPackageBaseList(List<SoftPackageBaseDTO> softPackageBaseList) {
        this.softPackageBaseList = softPackageBaseList;
    }
}
