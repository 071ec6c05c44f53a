package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicDataStreamBean extends BasicBean {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int sn;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    private String help;

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private boolean canChangeUnit;

    public boolean isCanChangeUnit() {
        return canChangeUnit;
    }

    private ArrayList<String> unitList = new ArrayList<>();

    public ArrayList<String> getUnitList() {
        return unitList;
    }

    private String standardvalue;

    public String getStandardvalue() {
        return standardvalue;
    }

    public void setStandardvalue(String standardvalue) {
        this.standardvalue = standardvalue;
    }

    private double dbValue;

    public double getDbValue() {
        return dbValue;
    }

    private ArrayList<Object> valuestatus = new ArrayList<>();

    public ArrayList<Object> getValuestatus() {
        return valuestatus;
    }

    private boolean bGrapValidDataFor94Type;

    public boolean isbGrapValidDataFor94Type() {
        return bGrapValidDataFor94Type;
    }

    private String srcUnit;

    public String getSrcUnit() {
        return srcUnit;
    }

    private String translation_title;

    public void setTranslation_title(String translation_title) {
        this.translation_title = translation_title;
    }

    private boolean bHaveHelpFor94Type;

    public boolean isbHaveHelpFor94Type() {
        return bHaveHelpFor94Type;
    }
}
