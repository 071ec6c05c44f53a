package com.renvenix.x431pro.activity.setting.bean;

import java.io.Serializable;

/** The reward account bound to the user. */
public class RewardStatusBean implements Serializable {
    private String name;
    private String nick_name;
    private String alipay_account;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }
}
