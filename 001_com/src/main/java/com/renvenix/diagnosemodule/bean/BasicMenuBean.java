package com.renvenix.diagnosemodule.bean;


public class BasicMenuBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String hasHelp;

    public String getHasHelp() {
        return hasHelp;
    }

    private String hadChoiced = "0";

    public String getHadChoiced() {
        return hadChoiced;
    }

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
