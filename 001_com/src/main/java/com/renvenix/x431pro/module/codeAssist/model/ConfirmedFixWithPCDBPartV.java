/*
 * Data holder extending BaseModel with five string fields, each read and written by a plain getter
 * and setter; CodeAssistRespone holds a list of these.
 */
package com.renvenix.x431pro.module.codeAssist.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class ConfirmedFixWithPCDBPartV extends BaseModel {

    /**
     * All fields start as null and stay null until set. No setter checks, trims or converts its
     * value.
     */
    private String action;
    private String fixLevel;
    private String NgramElement;
    private String PCDBPartTerminologyID;
    private String PCDBPartTerminologyName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFixLevel() {
        return fixLevel;
    }

    public void setFixLevel(String fixLevel) {
        this.fixLevel = fixLevel;
    }

    public String getNgramElement() {
        return NgramElement;
    }

    public void setNgramElement(String NgramElement) {
        this.NgramElement = NgramElement;
    }

    /**
     * The ID is kept as a string, so no numeric parsing or range check happens here.
     */
    public String getPCDBPartTerminologyID() {
        return PCDBPartTerminologyID;
    }

    public void setPCDBPartTerminologyID(String PCDBPartTerminologyID) {
        this.PCDBPartTerminologyID = PCDBPartTerminologyID;
    }

    public String getPCDBPartTerminologyName() {
        return PCDBPartTerminologyName;
    }

    public void setPCDBPartTerminologyName(String PCDBPartTerminologyName) {
        this.PCDBPartTerminologyName = PCDBPartTerminologyName;
    }
}
