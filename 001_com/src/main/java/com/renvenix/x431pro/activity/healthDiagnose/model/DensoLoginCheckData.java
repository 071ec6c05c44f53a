package com.renvenix.x431pro.activity.healthDiagnose.model;

import java.io.Serializable;

public class DensoLoginCheckData implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    private String code;

    public String getCode() {
        return code;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }
}
