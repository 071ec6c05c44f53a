package com.renvenix.x431pro.module.upgrade.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

/**
 * One software entry of the upgrade list: what the server offers (version, size, fee, expiry) and the
 * local download state the upgrade screens keep on it (checked, must, state, progress).
 * type 1 is a diagnostic software and 2 a public one; state 4 means nothing is left to download.
 */
public class X431PadDtoSoft extends BaseModel {
    private static final long serialVersionUID = 1L;
    private String softId;
    private String softPackageID;
    private String softName;
    private String lanId;
    private String versionNo;
    private String versionDetailId;
    private String increVerisonDetailId;
    private String maxOldVersion;
    private long innerVersion;
    private String fileName;
    private long fileSize;
    private String increSoftFileSize;
    private String url;
    private int type;
    private String softType;
    private int state;
    private int progress;
    private boolean must;
    private boolean checked;
    private boolean diagSoft;
    private boolean hasCorrectIncreSoft;
    private String isFee;
    private String isBuy;
    private String orderSn;
    private String freeUseEndTime;
    private String serverCurrentTime;
    private String softUpdateTime;
    private String isNewPath;
    private int isRestrictions;
    private String zyVersion;
    private String remarks;
    private boolean haveDivisions;
    private List<DivisionSoftDto> carDivisionSoftDtoList;
    private Double price;
    private int currencyId;

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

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

    public String getIncreVerisonDetailId() {
        return increVerisonDetailId;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public long getInnerVersion() {
        return innerVersion;
    }

    public void setInnerVersion(long innerVersion) {
        this.innerVersion = innerVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getIncreSoftFileSize() {
        return increSoftFileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSoftType() {
        return softType;
    }

    public void setSoftType(String softType) {
        this.softType = softType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDiagSoft() {
        return diagSoft;
    }

    public boolean isHasCorrectIncreSoft() {
        return hasCorrectIncreSoft;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public void setIsNewPath(String isNewPath) {
        this.isNewPath = isNewPath;
    }

    public void setIsRestrictions(int isRestrictions) {
        this.isRestrictions = isRestrictions;
    }

    public void setZyVersion(String zyVersion) {
        this.zyVersion = zyVersion;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isHaveDivisions() {
        return haveDivisions;
    }

    public void setHaveDivisions(boolean haveDivisions) {
        this.haveDivisions = haveDivisions;
    }

    public List<DivisionSoftDto> getCarDivisionSoftDtoList() {
        return carDivisionSoftDtoList;
    }

    public void setCarDivisionSoftDtoList(List<DivisionSoftDto> carDivisionSoftDtoList) {
        this.carDivisionSoftDtoList = carDivisionSoftDtoList;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    @Override
    public String toString() {
        return "X431PadDtoSoft{softPackageID=" + softPackageID + ", softName=" + softName + ", versionNo=" + versionNo
                + ", type=" + type + ", state=" + state + ", must=" + must + ", checked=" + checked + "}";
    }
}
