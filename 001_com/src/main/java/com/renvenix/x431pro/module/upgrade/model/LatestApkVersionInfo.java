package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public class LatestApkVersionInfo implements Serializable {
    private String versionNo;
    private String versionDetailId;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
