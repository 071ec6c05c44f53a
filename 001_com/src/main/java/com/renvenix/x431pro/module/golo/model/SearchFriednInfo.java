package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.activity.golo.others.InfaceItemInfo;

import java.io.Serializable;

/**
 * A user found by the friend search on the server (source type 2 of the search list).
 */
public class SearchFriednInfo implements InfaceItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String user_name;
    private String nick_name;
    private String signature;
    private Integer sex;
    private String face_url;
    private boolean isFriend;

    @Override
    public int getSrcType() {
        return SRC_TYPE_WEB;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String getUserID() {
        return user_id;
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

    /** The nick name, or the account name when there is none. */
    @Override
    public String getName() {
        return CustomerInfo.isNotNull(nick_name) ? nick_name : user_name;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    @Override
    public boolean isFriend() {
        return isFriend;
    }

    @Override
    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
