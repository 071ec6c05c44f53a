package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * The user's base profile as the user API's set-base call sends it, every field included.
 */
public class UserParam extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String email;
    private String mobile;
    private String vcode;
    private String name;
    private String sex;
    private String signature;
    private String uname;
    private String identity_tag;
    private String lang;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVcode() {
        return vcode;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUname() {
        return uname;
    }

    public String getIdentity_tag() {
        return identity_tag;
    }

    public String getLang() {
        return lang;
    }
}
