/*
 * Holds the two token strings for a second verification step, each set and read on its own with no
 * checks between them.
 */
package com.renvenix.x431pro.module.user.model;

/**
 * 二次验证实体类
 */


public class TwoFactorAuth {

    /**
     * Kept apart from token; nothing in this class links the two values.
     */
    private String twoFactorAuthToken;
    //二次验证
    private String token;


    public String getTwoFactorAuthToken() {
        return twoFactorAuthToken;
    }

    public void setTwoFactorAuthToken(String twoFactorAuthToken) {
        this.twoFactorAuthToken = twoFactorAuthToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
