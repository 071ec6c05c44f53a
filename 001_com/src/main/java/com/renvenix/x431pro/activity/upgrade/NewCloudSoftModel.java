/*
 * Gson-mapped record of one cloud software entry, with each field bound to a JSON key by
 * @SerializedName, including snake_case keys such as diag_price, is_high_level and expiration_end.
 * Beyond plain accessors it holds two pieces of logic. isRestrictions turns the integer flag into
 * a boolean, and convertToX431PadDtoSoft copies the download, identity and version fields into an
 * X431PadDtoSoft. The pricing, description, score, parent and ERP fields stay on this model only.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.google.gson.annotations.SerializedName;

/**
 * <p>标题: NewCloudSoftModel.java</>
 * <p/>
 * <p>描述: 软件更新要展示的新结构</p>
 */

public class NewCloudSoftModel {
    /**
     * Kept as the raw JSON string and passed unchanged to X431PadDtoSoft.setIsNewPath.
     */
    @SerializedName("isNewPath")
    private String isNewPath;

    /**
     * softId and softPackageID are separate identifiers, and conversion copies both unchanged.
     */
    @SerializedName("softId")
    private String softId;

    @SerializedName("softPackageID")
    private String softPackageID;

    /**
     * The JSON downloadLink becomes the url field of X431PadDtoSoft during conversion.
     */
    @SerializedName("downloadLink")
    private String downloadLink;

    /**
     * Boxed type, so a missing key leaves it null rather than 0; conversion hands the value as is
     * to setFileSize.
     */
    @SerializedName("fileSize")
    private Integer fileSize;

    @SerializedName("zyVersion")
    private String zyVersion;

    @SerializedName("lanId")
    private String lanId;

    @SerializedName("diagVehicleType")
    private String diagVehicleType;

    @SerializedName("softExplain")
    private String softExplain;

    @SerializedName("softInfo")
    private String softInfo;

    @SerializedName("softMatters")
    private String softMatters;

    @SerializedName("softName")
    private String softName;

    /**
     * Boxed type code; conversion passes it to X431PadDtoSoft.setType, not to setSoftType.
     */
    @SerializedName("softType")
    private Integer softType;

    /**
     * versionNo and versionDetailId are copied separately, whereas NewDownloadBinModel fills both
     * from one version string.
     */
    @SerializedName("versionNo")
    private String versionNo;

    @SerializedName("versionDetailId")
    private String versionDetailId;

    @SerializedName("softApplicableArea")
    private String softApplicableArea;

    @SerializedName("softUpdateTime")
    private String softUpdateTime;

    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String, a Double for
     * any number, a Boolean, a List, or a map for a nested object. Callers must check the runtime
     * type before casting, and the same applies to productIds, platType, expirationEnd,
     * parentSoftId, parentSoftName and remark.
     */
    @SerializedName("score")
    private Object score;

    @SerializedName("productIds")
    private Object productIds;

    /**
     * Both prices are kept as the text received, with no numeric parsing, and neither is copied by
     * convertToX431PadDtoSoft.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("diag_price")
    private String diagPrice;

    @SerializedName("priceUnit")
    private Integer priceUnit;

    /**
     * The boxed flags isfree and purchase are null when their keys are absent, so any caller that
     * unboxes them must null-check first.
     */
    @SerializedName("isfree")
    private Integer isfree;

    @SerializedName("is_high_level")
    private String isHighLevel;

    @SerializedName("purchase")
    private Integer purchase;

    /**
     * Both time values stay as the raw strings from JSON; no parsing or time-zone handling happens
     * here or during conversion.
     */
    @SerializedName("freeUseEndTime")
    private String freeUseEndTime;

    @SerializedName("serverCurrentTime")
    private String serverCurrentTime;

    @SerializedName("platType")
    private Object platType;

    @SerializedName("expiration_end")
    private Object expirationEnd;

    @SerializedName("parentSoftId")
    private Object parentSoftId;

    @SerializedName("parentSoftName")
    private Object parentSoftName;

    /**
     * softNameCn sits beside softName, but only softName is copied into X431PadDtoSoft.
     */
    @SerializedName("softNameCn")
    private String softNameCn;

    @SerializedName("erpCode")
    private String erpCode;

    /**
     * Primitive int, so a missing key leaves the default 0, which isRestrictions() reads as not
     * restricted.
     */
    @SerializedName("isRestrictions")
    private int isRestrictions;

    @SerializedName("remark")
    private Object remark;

    /**
     * Primitive long that also stays 0 when absent; conversion copies it to setInnerVersion.
     */
    @SerializedName("innerVersion")
    private long innerVersion;

    public long getInnerVersion() {
        return innerVersion;
    }

    public void setInnerVersion(long innerVersion) {
        this.innerVersion = innerVersion;
    }

    /**
     * Returns the raw number, and conversion copies this integer form rather than the boolean, so
     * values other than 0 and 1 survive.
     */
    public int getIsRestrictions() {
        return isRestrictions;
    }

    /**
     * Only the exact value 1 counts as restricted: 1 gives true, while 0, 2 and -1 all give false.
     */
    public boolean isRestrictions() {
        return isRestrictions == 1;
    }

    public void setIsRestrictions(int isRestrictions) {
        this.isRestrictions = isRestrictions;
    }

    public String getIsNewPath() {
        return isNewPath;
    }

    public void setIsNewPath(String isNewPath) {
        this.isNewPath = isNewPath;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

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

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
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

    public String getZyVersion() {
        return zyVersion;
    }

    public void setZyVersion(String zyVersion) {
        this.zyVersion = zyVersion;
    }

    public String getDiagVehicleType() {
        return diagVehicleType;
    }

    public void setDiagVehicleType(String diagVehicleType) {
        this.diagVehicleType = diagVehicleType;
    }

    public String getSoftApplicableArea() {
        return softApplicableArea;
    }

    public void setSoftApplicableArea(String softApplicableArea) {
        this.softApplicableArea = softApplicableArea;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getIsHighLevel() {
        return isHighLevel;
    }

    public void setIsHighLevel(String isHighLevel) {
        this.isHighLevel = isHighLevel;
    }

    public Object getExpirationEnd() {
        return expirationEnd;
    }

    public void setExpirationEnd(Object expirationEnd) {
        this.expirationEnd = expirationEnd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiagPrice() {
        return diagPrice;
    }

    public void setDiagPrice(String diagPrice) {
        this.diagPrice = diagPrice;
    }

    public Object getParentSoftId() {
        return parentSoftId;
    }

    public void setParentSoftId(Object parentSoftId) {
        this.parentSoftId = parentSoftId;
    }

    public Object getParentSoftName() {
        return parentSoftName;
    }

    public void setParentSoftName(Object parentSoftName) {
        this.parentSoftName = parentSoftName;
    }

    public String getSoftNameCn() {
        return softNameCn;
    }

    public void setSoftNameCn(String softNameCn) {
        this.softNameCn = softNameCn;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Integer getIsfree() {
        return isfree;
    }

    public void setIsfree(Integer isfree) {
        this.isfree = isfree;
    }

    public Integer getSoftType() {
        return softType;
    }

    public void setSoftType(Integer softType) {
        this.softType = softType;
    }

    public Object getPlatType() {
        return platType;
    }

    public void setPlatType(Object platType) {
        this.platType = platType;
    }

    public Object getProductIds() {
        return productIds;
    }

    public void setProductIds(Object productIds) {
        this.productIds = productIds;
    }

    public Integer getPurchase() {
        return purchase;
    }

    public void setPurchase(Integer purchase) {
        this.purchase = purchase;
    }

    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getSoftInfo() {
        return softInfo;
    }

    public void setSoftInfo(String softInfo) {
        this.softInfo = softInfo;
    }

    public String getSoftMatters() {
        return softMatters;
    }

    public void setSoftMatters(String softMatters) {
        this.softMatters = softMatters;
    }

    public String getSoftExplain() {
        return softExplain;
    }

    public void setSoftExplain(String softExplain) {
        this.softExplain = softExplain;
    }

    public Integer getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(Integer priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * Builds a new X431PadDtoSoft on each call. It copies the download link (as url), both ids,
     * file size, name, type code, language, version number and detail id, free-use and server
     * times, update time, path flag, zyVersion, the integer restriction flag and innerVersion.
     */
    public X431PadDtoSoft convertToX431PadDtoSoft() {
        X431PadDtoSoft soft = new X431PadDtoSoft();
        soft.setUrl(getDownloadLink());
        soft.setSoftId(getSoftId());
        soft.setFileSize(getFileSize());
        soft.setSoftPackageID(getSoftPackageID());
        soft.setSoftName(getSoftName());
        // The numeric softType goes to setType, and setSoftType is not called here.
        soft.setType(getSoftType());
        soft.setLanId(getLanId());
        soft.setVersionNo(getVersionNo());
        soft.setVersionDetailId(getVersionDetailId());
        soft.setFreeUseEndTime(getFreeUseEndTime());
        soft.setServerCurrentTime(getServerCurrentTime());

        soft.setSoftUpdateTime(getSoftUpdateTime());
        soft.setIsNewPath(getIsNewPath());
        soft.setZyVersion(getZyVersion());

        // 永久限制使用过
        soft.setIsRestrictions(getIsRestrictions());
        soft.setInnerVersion(getInnerVersion());
        return soft;
    }
}
