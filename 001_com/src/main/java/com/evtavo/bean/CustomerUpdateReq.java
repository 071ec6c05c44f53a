/*
 * Mutable request body with plain getters and setters; only vins has an initial value, so the
 * string fields stay null until set.
 */
package com.evtavo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑客户的请求body
 */
public class CustomerUpdateReq {
    /**
     * logo_id: 头像id
     * old_email: 旧邮箱
     * email: 新邮箱
     * custom_name: 客户姓名
     * phone_number: 客户手机
     * vins: 关联车辆列表
     */


    private String logo_id;
    private String old_email;
    private String email;
    private String custom_name;
    private String phone_number;
    /**
     * Starts as an empty ArrayList so callers can add vehicles through getVins without a null
     * check, but setVins replaces it with whatever is passed, null included.
     */
    private List<CustomerVehicle> vins = new ArrayList<>();

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOld_email() {
        return old_email;
    }

    public void setOld_email(String old_email) {
        this.old_email = old_email;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public List<CustomerVehicle> getVins() {
        return vins;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up in this request.
     */
    public void setVins(List<CustomerVehicle> vins) {
        this.vins = vins;
    }
}
