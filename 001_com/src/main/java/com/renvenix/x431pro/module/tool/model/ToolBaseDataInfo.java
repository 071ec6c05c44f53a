package com.renvenix.x431pro.module.tool.model;

import java.io.Serializable;

/** One entry of the toolbox: its icon and title resources and the app (package and class) it starts. */
public class ToolBaseDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int imageResid;
    private int titleResid;
    private String pkgeName;
    private String clsName;

    public int getImageResid() {
        return imageResid;
    }

    public void setImageResid(int imageResid) {
        this.imageResid = imageResid;
    }

    public int getTitleResid() {
        return titleResid;
    }

    public void setTitleResid(int titleResid) {
        this.titleResid = titleResid;
    }

    public String getPkgeName() {
        return pkgeName;
    }

    public void setPkgeName(String pkgeName) {
        this.pkgeName = pkgeName;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }
}
