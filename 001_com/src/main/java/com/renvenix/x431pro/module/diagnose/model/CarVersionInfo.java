package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class CarVersionInfo implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    private String iniText;

    public String getIniText() {
        return iniText;
    }

    public void setIniText(String iniText) {
        this.iniText = iniText;
    }

    private boolean isOpen;

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    private boolean hasHtmlFile;

    public boolean getHasHtmlFile() {
        return hasHtmlFile;
    }

    private String iniTitle;

    public String getIniTitle() {
        return iniTitle;
    }

    public void setIniTitle(String iniTitle) {
        this.iniTitle = iniTitle;
    }

    private String hiniName;

    public String getHiniName() {
        return hiniName;
    }

    public void setHiniName(String hiniName) {
        this.hiniName = hiniName;
    }
}
