package com.renvenix.x431pro.module.setting.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * A feedback of the one-key diagnostic feedback history, kept on the tablet: state 0 waits and 2
 * is answered; readed 0 marks an answer not read yet.
 */
public class DiagLogHistoryInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String logId;
    private String serialNo;
    private String logName;
    private String inputContent;
    private String feedbackTime;
    private int currentState;
    private int readed;
    private int isUse;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    /**
     * Two entries are the same feedback when their log ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiagLogHistoryInfo)) {
            return false;
        }
        String otherId = ((DiagLogHistoryInfo) o).logId;
        return logId == null ? otherId == null : logId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return logId == null ? 0 : logId.hashCode();
    }
}
