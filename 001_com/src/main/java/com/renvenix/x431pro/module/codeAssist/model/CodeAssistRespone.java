/*
 * Data holder extending BaseModel with three lists: one of ConfirmedFixWithPCDBPartV entries and
 * two of description strings, each exposed through a plain getter and setter pair.
 */
package com.renvenix.x431pro.module.codeAssist.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class CodeAssistRespone extends BaseModel {
    /**
     * Each list stays null until its setter is called. Getters and setters pass the same list
     * object through, so changes made through one reference show up through the other.
     */
    private List<ConfirmedFixWithPCDBPartV> confirmedFixWithPCDBPartVSList;
    private List<String> potentialCauseV1DescriptionList;
    private List<String> codeDefinitionV1DescriptionList;

    public List<ConfirmedFixWithPCDBPartV> getConfirmedFixWithPCDBPartVSList() {
        return confirmedFixWithPCDBPartVSList;
    }

    public void setConfirmedFixWithPCDBPartVSList(List<ConfirmedFixWithPCDBPartV> confirmedFixWithPCDBPartVSList) {
        this.confirmedFixWithPCDBPartVSList = confirmedFixWithPCDBPartVSList;
    }

    public List<String> getPotentialCauseV1DescriptionList() {
        return potentialCauseV1DescriptionList;
    }

    public void setPotentialCauseV1DescriptionList(List<String> potentialCauseV1DescriptionList) {
        this.potentialCauseV1DescriptionList = potentialCauseV1DescriptionList;
    }

    public List<String> getCodeDefinitionV1DescriptionList() {
        return codeDefinitionV1DescriptionList;
    }

    public void setCodeDefinitionV1DescriptionList(List<String> codeDefinitionV1DescriptionList) {
        this.codeDefinitionV1DescriptionList = codeDefinitionV1DescriptionList;
    }
}
