/*
 * Web-service result that wraps one UserOrderDTO in a WSResult, with a plain getter and setter.
 */
package com.renvenix.x431pro.module.upgrade.model;

public class UserOrderResult extends WSResult {
    private UserOrderDTO userOrderDTO;

    public UserOrderDTO getUserOrderDTO() {
        return userOrderDTO;
    }

    public void setUserOrderDTO(UserOrderDTO userOrderDTO) {
        this.userOrderDTO = userOrderDTO;
    }
}
