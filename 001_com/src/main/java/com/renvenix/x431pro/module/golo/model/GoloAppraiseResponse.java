package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

/** The ratings part of a rating answer. */
public class GoloAppraiseResponse extends BaseModel {
    private List<GoloAppraiseInfo> data;

    public List<GoloAppraiseInfo> getData() {
        return data;
    }

    public void setData(List<GoloAppraiseInfo> data) {
        this.data = data;
    }
}
