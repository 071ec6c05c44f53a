package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * A city of the user API's area lists: its code and the name shown.
 */
public class City extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String ccode;
    private String display;

    public String getCcode() {
        return ccode;
    }

    public String getDisplay() {
        return display;
    }
}
