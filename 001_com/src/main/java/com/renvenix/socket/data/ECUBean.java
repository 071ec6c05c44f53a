package com.renvenix.socket.data;

import com.renvenix.socket.utils.BaseModel;

/**
 * ECU信息: one line of a system's ECU information.
 */
public class ECUBean extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
