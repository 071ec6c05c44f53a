package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * A country of the user API's area lists: its code and the name shown.
 */
public class Country extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String ncode;
    private String display;

    public String getNcode() {
        return ncode;
    }

    public String getDisplay() {
        return display;
    }
}
