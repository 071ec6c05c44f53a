package com.renvenix.diagnosemodule.bean;


public class BasicSampleDataStreamBean extends BasicBean {

    private double maximal_value;

    public double getMaximal_value() {
        return maximal_value;
    }

    public void setMaximal_value(double maximal_value) {
        this.maximal_value = maximal_value;
    }

    private double least_value;

    public double getLeast_value() {
        return least_value;
    }

    public void setLeast_value(double least_value) {
        this.least_value = least_value;
    }

    private boolean hadBadValue;

    public boolean getHadBadValue() {
        return hadBadValue;
    }

    public void setHadBadValue(boolean hadBadValue) {
        this.hadBadValue = hadBadValue;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String srcUnit;

    public String getSrcUnit() {
        return srcUnit;
    }

    private String parentTitle;

    public String getParentTitle() {
        return parentTitle;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private double dbLeastValue;

    public double getDbLeastValue() {
        return dbLeastValue;
    }

    private double dbMaximalValue;

    public double getDbMaximalValue() {
        return dbMaximalValue;
    }

    private String parentID;

    public String getParentID() {
        return parentID;
    }
}
