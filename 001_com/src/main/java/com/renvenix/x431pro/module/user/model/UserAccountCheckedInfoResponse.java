/*
 * Response holder carrying one UserAccountCheckedInfo payload in data, which stays null until
 * setData is called.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class UserAccountCheckedInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 8219878278451933800L;
    private UserAccountCheckedInfo data;

    public UserAccountCheckedInfo getData() {
        return data;
    }

    public void setData(UserAccountCheckedInfo data) {
        this.data = data;
    }
}
