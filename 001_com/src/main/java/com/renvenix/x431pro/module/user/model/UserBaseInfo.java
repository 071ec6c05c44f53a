package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * A user's base information from the user API (name, contact, country and whether the e-mail and
 * the mobile number are bound: 0 not bound). Also a row of the chat database, keyed by id.
 */
public class UserBaseInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String user_id;
    private String user_name;
    private String mobile;
    private String email;
    private String country;
    private int is_bind_email;
    private int is_bind_mobile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIs_bind_email() {
        return is_bind_email;
    }

    public void setIs_bind_email(int is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    public int getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(int is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }
}
