/*
 * Plain element of the system-upgrade list; with no @SerializedName, Gson matches JSON keys to
 * these field names exactly. convertToX431PadDtoSoft turns an entry into an X431PadDtoSoft and
 * leaves language out.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

/**
 * <p>标题: NewDownloadBinModel.java</>
 * <p/>
 * <p>描述: 新列表结构中的数据</p>
 */

public class NewDownloadBinModel {
    private String softPackageName;
    private String language;
    private String softType;
    private String version;
    /**
     * Primitive long, so an entry without innerVersion deserializes to 0.
     */
    private long innerVersion;
    private String remark;
    private String downloadLink;

    public String getSoftPackageName() {
        return softPackageName;
    }

    public void setSoftPackageName(String softPackageName) {
        this.softPackageName = softPackageName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSoftType() {
        return softType;
    }

    public void setSoftType(String softType) {
        this.softType = softType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getInnerVersion() {
        return innerVersion;
    }

    public void setInnerVersion(long innerVersion) {
        this.innerVersion = innerVersion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    /**
     * Creates a new X431PadDtoSoft on each call: softPackageName becomes softName, downloadLink
     * becomes url, remark becomes remarks, and the type is fixed at 2. The single version string
     * fills both versionNo and versionDetailId, so version "1.2" sets each of them to "1.2".
     */
    public X431PadDtoSoft convertToX431PadDtoSoft() {
        X431PadDtoSoft soft = new X431PadDtoSoft();
        soft.setUrl(getDownloadLink());
        soft.setSoftName(getSoftPackageName());
        // 系统升级显示时不区分
        soft.setSoftPackageID("DOWNLOAD");
        // Unlike NewCloudSoftModel, the text softType goes to setSoftType, while setType always
        // receives the constant 2.
        soft.setSoftType(getSoftType());
        soft.setType(2);
        soft.setVersionNo(getVersion());
        soft.setVersionDetailId(getVersion());
        soft.setInnerVersion(getInnerVersion());
        soft.setRemarks(getRemark());
        return soft;
    }
}
