package com.evtavo.bean;

import java.io.Serializable;

/**
 * Profile of an IM user (shop, technician or customer) looked up by its IM id.
 */
public class ImUserInfoBean implements Serializable {
    private String id;
    private String user_id;
    private int b_id;
    private String golo_user_id;
    private String name;
    private String logo_url;
    private String avatar;
    private String phone;
    private String is_sign;
    private int user_type;
    private String is_online;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }

    public String getGolo_user_id() {
        return golo_user_id;
    }

    public void setGolo_user_id(String golo_user_id) {
        this.golo_user_id = golo_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }
}
