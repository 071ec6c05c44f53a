package com.renvenix.x431pro.module.IRepair.model;

import java.io.Serializable;

/** A fault code of the repair guide answer, and whether a guide is to be shown for it. */
public class RepairModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private boolean isShow;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
