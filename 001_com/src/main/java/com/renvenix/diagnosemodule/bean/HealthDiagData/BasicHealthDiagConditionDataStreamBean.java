package com.renvenix.diagnosemodule.bean.HealthDiagData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicHealthDiagConditionDataStreamBean extends BasicBean {

    private String pID;

    public String getPID() {
        return pID;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private String dsAtt;

    public String getDsAtt() {
        return dsAtt;
    }

    public void setDsAtt(String dsAtt) {
        this.dsAtt = dsAtt;
    }

    private String goalMax;

    public String getGoalMax() {
        return goalMax;
    }

    public void setGoalMax(String goalMax) {
        this.goalMax = goalMax;
    }

    private String goalMin;

    public String getGoalMin() {
        return goalMin;
    }

    public void setGoalMin(String goalMin) {
        this.goalMin = goalMin;
    }

    private String maxValue;

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    private String minValue;

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }
}
