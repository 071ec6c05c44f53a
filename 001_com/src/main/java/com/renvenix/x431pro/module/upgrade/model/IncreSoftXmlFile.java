package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public class IncreSoftXmlFile implements Serializable {
    private String name;
    private String isDirectory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(String isDirectory) {
        this.isDirectory = isDirectory;
    }
}
