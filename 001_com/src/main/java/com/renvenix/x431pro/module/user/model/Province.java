package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * A province of the user API's area lists: its code and the name shown.
 */
public class Province extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String pcode;
    private String display;

    public String getPcode() {
        return pcode;
    }

    public String getDisplay() {
        return display;
    }
}
