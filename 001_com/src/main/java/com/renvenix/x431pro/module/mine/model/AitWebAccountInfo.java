package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class AitWebAccountInfo implements Serializable {
    private String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
