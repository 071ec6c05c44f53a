/*
 * Serializable record of one public software entry: ids, name and descriptive text, version
 * number, file size and two time values. All are held as strings, with plain getters and setters
 * and no validation or conversion.
 */
package com.renvenix.x431pro.module.upgrade.modelformatco;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and it
 * changes whenever fields are added, removed or retyped.
 */
public class PublicSoftDTO implements Serializable {

    private String softId;
    private String softName;
    private String remark;
    private String lanId;
    private String versionDetailId;
    private String versionNo;
    /**
     * Stored as text, so callers must parse it before doing arithmetic such as totaling download
     * sizes.
     */
    private String fileSize;
    /**
     * Both time fields are strings; comparing them as numbers or dates needs parsing by the
     * caller.
     */
    private String softUpdateTime;
    private String serverCurrentTime;
    private String softNameDesc;

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public void setSoftNameDesc(String softNameDesc) {
        this.softNameDesc = softNameDesc;
    }
}
