package com.renvenix.diagnosemodule.bean;

import java.util.List;


public class BasicInputBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String inputType;

    public String getInputType() {
        return inputType;
    }

    private String prefix;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private boolean canEdit;

    public boolean getCanEdit() {
        return canEdit;
    }

    private List<String> choiceData;

    public List<String> getChoiceData() {
        return choiceData;
    }

    private int iposCombSN;

    public int getIposCombSN() {
        return iposCombSN;
    }

    public void setIposCombSN(int iposCombSN) {
        this.iposCombSN = iposCombSN;
    }

    private boolean editBeSet;

    public boolean isEditBeSet() {
        return editBeSet;
    }

    public void setEditBeSet(boolean editBeSet) {
        this.editBeSet = editBeSet;
    }
}
