package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * The signed-in user. Every field is text: LoginFunction stores each one in the preferences under its
 * own name, and PreferencesManager.get(User.class) reads them back by field name.
 */
public class User extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String user_name;
    private String nick_name;
    private String token;
    private String mobile;
    private String email;
    private String signature;
    private String face_url;
    private String set_face_time;
    private String tokenBlockChain;
    private String userIdBlockChain;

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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getSet_face_time() {
        return set_face_time;
    }

    public void setSet_face_time(String set_face_time) {
        this.set_face_time = set_face_time;
    }

    public String getTokenBlockChain() {
        return tokenBlockChain;
    }

    public void setTokenBlockChain(String tokenBlockChain) {
        this.tokenBlockChain = tokenBlockChain;
    }

    public String getUserIdBlockChain() {
        return userIdBlockChain;
    }

    public void setUserIdBlockChain(String userIdBlockChain) {
        this.userIdBlockChain = userIdBlockChain;
    }

    @Override
    public String toString() {
        return "User{user_id=" + user_id + ", user_name=" + user_name + ", nick_name=" + nick_name + "}";
    }
}
