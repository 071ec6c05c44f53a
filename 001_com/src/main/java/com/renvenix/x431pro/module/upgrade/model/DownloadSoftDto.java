package com.renvenix.x431pro.module.upgrade.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * One entry of the upgrade centre's download queue, built from a checked X431PadDtoSoft or one
 * of its divisions.
 */
public class DownloadSoftDto extends BaseModel {
    private static final long serialVersionUID = 1L;
    private String softId;
    private String softPackageId;
    private String basicSoftPackageId;
    private String softShowName;
    private String versionNo;
    private String versionDetailId;
    private String downloadId;
    private String downloadUrl;
    private String fileName;
    private long fileSize;
    private String lanId;
    private int type;
    private int state;
    private int progress;
    private String freeUseEndTime;
    private String orderSn;
    private String isFee;
    private String maxOldVersion;

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public void setBasicSoftPackageId(String basicSoftPackageId) {
        this.basicSoftPackageId = basicSoftPackageId;
    }

    public void setSoftShowName(String softShowName) {
        this.softShowName = softShowName;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public String getSoftShowName() {
        return softShowName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }
}
