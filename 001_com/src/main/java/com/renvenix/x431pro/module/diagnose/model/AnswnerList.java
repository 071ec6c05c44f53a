package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class AnswnerList implements Serializable {

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    private String created;

    public void setCreated(String created) {
        this.created = created;
    }
}
