package com.renvenix.socket.data;

import com.renvenix.socket.utils.BaseModel;

/**
 * 数据流: one value of a system with its unit and the time it was read.
 */
public class DataStreamBean extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String srcValue;
    private String srcUnit;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrcValue() {
        return srcValue;
    }

    public void setSrcValue(String srcValue) {
        this.srcValue = srcValue;
    }

    public String getSrcUnit() {
        return srcUnit;
    }

    public void setSrcUnit(String srcUnit) {
        this.srcUnit = srcUnit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
