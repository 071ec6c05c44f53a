/*
 * Response carrying a list of user orders alongside the inherited BaseResponse fields; the list
 * stays null until set or deserialized.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class UserOrderListInfoResponse extends BaseResponse {
    private List<UserOrderDTO> orderList;

    public List<UserOrderDTO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<UserOrderDTO> orderList) {
        this.orderList = orderList;
    }
}
