package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Answer of a user lookup (by serial number among others): the user's account id (cc) and user
 * name.
 */
public class UserInfoResultResponse extends BaseResponse {

    private String cc;
    private String userName;

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
