package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/** The signed-in user, kept in Hawk under "user_info". */
public class UserInfoBean implements Serializable {
    private Long user_id;
    private String name;
    private String email;
    private String phone;
    private String avatar;

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
