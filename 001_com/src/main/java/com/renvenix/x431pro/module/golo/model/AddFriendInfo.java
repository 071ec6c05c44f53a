package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

/**
 * Answer data of a friend request. ecode 1: the user is now a friend; 100101: the user asks for
 * a verification message first.
 */
public class AddFriendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int ecode;
    private String user_id;
    private String user_name;
    private String name;

    public int getEcode() {
        return ecode;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
