package com.renvenix.x431pro.module.setting.action;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * One diagnostic feedback as the feedback server lists it: its id, serial number, text, log file,
 * creation time (ms), handling state, whether the answer was read and its use state.
 */
public class DiagHisBean extends BaseModel {
    private static final long serialVersionUID = 1L;

    private long id;
    private String serialNo;
    private String description;
    private String filePath;
    private long createTime;
    private int state;
    private int readed;
    private int isUse;

    public long getId() {
        return id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public int getReaded() {
        return readed;
    }

    public int getIsUse() {
        return isUse;
    }
}
