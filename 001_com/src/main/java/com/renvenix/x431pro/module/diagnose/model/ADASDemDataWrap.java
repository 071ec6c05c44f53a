/*
 * Wraps one row of a list of ADAS DEM readings: a type flag taken from the two constants marks the
 * row as a heading or a reading, and the DemData holds that reading's fields.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * Model for x431pro - ADAS DEM data list node (title or data item)
 */
public class ADASDemDataWrap extends BaseModel {
    /**
     * Values stored in type: 0 marks a data row and 1 marks a heading row.
     */
    public static final int NODE_TYPE_BEAN = 0;
    public static final int NODE_TYPE_TITLE = 1;



    public ADASDemDataWrap() {
    }
    public ADASDemDataWrap(int type, ADASResultInfo.DemData demData) {
        this.type = type;
        this.demData = demData;
    }

    private int type;

    private ADASResultInfo.DemData demData;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ADASResultInfo.DemData getDemData() {
        return demData;
    }

    public void setDemData(ADASResultInfo.DemData demData) {
        this.demData = demData;
    }
}
