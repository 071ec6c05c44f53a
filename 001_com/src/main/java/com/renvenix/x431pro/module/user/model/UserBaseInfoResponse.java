package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Answer of the user API's base-information call: code 0 with the user's base information.
 */
public class UserBaseInfoResponse extends BaseResponse {

    private UserBaseInfo data;

    public UserBaseInfo getData() {
        return data;
    }

    public void setData(UserBaseInfo data) {
        this.data = data;
    }
}
