package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

/** A golo friend as the friend list stores it (also the customer service rows, is_customer_service "1", and the verification row, user id "friend_verification"). */
public class FriendInfo extends CustomerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String user_id;
    private String user_name;
    private String nick_name;
    private String rename;
    private String name;
    private String public_name;
    private String face_thumb;
    private String roles;
    private String is_customer_service;
    private String sex;
    private String signature;
    private String lastText;
    private Long lastTime;
    private int noRead;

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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace_thumb() {
        return face_thumb;
    }

    public void setFace_thumb(String face_thumb) {
        this.face_thumb = face_thumb;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getIs_customer_service() {
        return is_customer_service;
    }

    public void setIs_customer_service(String is_customer_service) {
        this.is_customer_service = is_customer_service;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLastText() {
        return lastText;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public int getNoRead() {
        return noRead;
    }

    public void setNoRead(int noRead) {
        this.noRead = noRead;
    }

    public String getPublic_name() {
        return public_name;
    }

    public void setPublic_name(String public_name) {
        this.public_name = public_name;
    }

    public String getUserID() {
        return user_id;
    }

    /** The roles as a number, 0 when not a number. */
    public int getIntRoles() {
        try {
            return Integer.parseInt(roles);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
