/*
 * Response carrying a single user order alongside the inherited BaseResponse fields; the order
 * stays null until set or deserialized.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class UserOrderResponse extends BaseResponse {
    private UserOrderDTO userOrderDTO;

    public UserOrderDTO getUserOrderDTO() {
        return userOrderDTO;
    }

    public void setUserOrderDTO(UserOrderDTO userOrderDTO) {
        this.userOrderDTO = userOrderDTO;
    }
}
