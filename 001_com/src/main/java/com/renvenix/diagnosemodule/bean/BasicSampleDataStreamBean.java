package com.renvenix.diagnosemodule.bean;


public class BasicSampleDataStreamBean extends BasicDataStreamBean {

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

    private String dataVersion;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    /** Shows the sample's limits and unit in the unit system in use (BasicDataStreamBean.currconversionType). */
    public void doConversion() {
        if (srcUnit == null) {
            srcUnit = unit;
        }
        int type = BasicDataStreamBean.currconversionType;
        dbLeastValue = toDouble(BasicDataStreamBean.convertValue(String.valueOf(least_value), srcUnit, type), least_value);
        dbMaximalValue = toDouble(BasicDataStreamBean.convertValue(String.valueOf(maximal_value), srcUnit, type), maximal_value);
        unit = BasicDataStreamBean.convertUnit(srcUnit, type);
    }

    private static double toDouble(String value, double fallback) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
