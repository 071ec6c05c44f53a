/*
 * Describes one downloadable ADAS configuration software package, together with the state a list
 * screen keeps for it: whether the row is checked, its download progress and a status code. Its
 * fields are all strings, primitives or Integer, so Java serialization can write the whole object.
 * getDownloadParam supplies the two request parameters for fetching the package, and
 * getDownloadFileName builds the local zip name from the package id, version, alias and language
 * id.
 */
package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ADAS软件包信息
 */
public class AdasSoftInfo implements Serializable {
    /**
     * 当前软件ID
     */
    private String curSoftPackageId;
    /**
     * 关联软件ID
     */
    private String refSoftPackageIds;
    /**
     * adas配置文件id
     */
    private int adasConfFileDetailId;
    /**
     * adas配置文件ID
     */
    private int adasConfFileId;
    /**
     * adas主配置文件名字
     */
    private String adasConfFileName;
    /**
     * 语言id
     */
    private String lanId;
    /**
     * 软件描述
     */
    private String softDesc;
    /**
     * md5校验值
     */
    private String md5Sign;
    /**
     * 文件大小
     */
    private int fileSize;
    /**
     * adas产品平台id
     */
    private int adasProductPlatformId;
    /**
     * adas配置文件版本号
     */
    private String confFileVersionNo;
    /**
     * 产品平台名称
     */
    private String adasProductPlatform;
    /**
     * 别名
     */
    private String adasAlias;
    /**
     * 图片url
     */
    private String adasPicUrl;
    /**
     * 适用类型
     */
    private int adasApplicationType;
    /**
     * 排序值
     */
    private int adasSequenceNumber;
    /**
     * 生产商 品牌名
     */
    private String adasManufacturer;

    /**
     * 界面使用Item是否选中
     */
    private boolean checked = true;

    /**
     * 界面使用下载进度 0%-100%
     */
    private int progress;
    /**
     * Adas软件包状态
     */
    private volatile Integer state = 0;//0初始状态

    /**
     * 文件名字，用于下载时保存用和区分Adas软件包唯一标识
     * 格式是：softPackageId_fileVersionNo_alias_lanId.zip
     */
    private String fileName;
    /**
     * 序列号
     */
    private String serialNo;
    /**
     * 下载url
     */
    private String downloadUrl;
    /**
     * 本地同名软件绑定最大版本号
     */
    private String localMaxVersion;
    /**
     * 本地同名软件标记
     */
    private int localFlag;

    /**
     * Builds a new map on each call with two entries: serialNo as stored, which may be null, and
     * adasConfFileDetailId as text, which is "0" if it was never set. Because the method is final,
     * subclasses cannot change which parameters it returns.
     */
    public final HashMap<String, String> getDownloadParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("serialNo", serialNo);
        params.put("adasConfFileDetailId", String.valueOf(adasConfFileDetailId));

        return params;
    }

    public String getAdasAlias() {
        return adasAlias;
    }

    public int getAdasApplicationType() {
        return adasApplicationType;
    }

    public int getAdasConfFileDetailId() {
        return adasConfFileDetailId;
    }

    public int getAdasConfFileId() {
        return adasConfFileId;
    }

    public String getAdasConfFileName() {
        return adasConfFileName;
    }

    public String getAdasManufacturer() {
        return adasManufacturer;
    }

    public String getAdasPicUrl() {
        return adasPicUrl;
    }

    public String getAdasProductPlatform() {
        return adasProductPlatform;
    }

    public int getAdasProductPlatformId() {
        return adasProductPlatformId;
    }

    public int getAdasSequenceNumber() {
        return adasSequenceNumber;
    }

    public String getConfFileVersionNo() {
        return confFileVersionNo;
    }

    public String getCurSoftPackageId() {
        return curSoftPackageId;
    }

    /**
     * Computed from the current fields rather than read from fileName, so it can differ from
     * getFileName. Dots in the version become underscores, so the version adds no dots to the
     * name: id "P1", version "1.2.0", alias "CAM" and language "en" give "P1_1_2_0_CAM_en.zip". A
     * null version throws NullPointerException; other null parts appear as the text "null".
     */
    public String getDownloadFileName() {
        String version = getConfFileVersionNo().replace(".", "_");
        String name = getCurSoftPackageId() + "_" + version + "_" + getAdasAlias() + "_" + getLanId() + ".zip";
        return name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Returns the stored name, which only setFileName assigns; it stays null until then.
     */
    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getLanId() {
        return lanId;
    }

    public int getLocalFlag() {
        return localFlag;
    }

    public String getLocalMaxVersion() {
        return localMaxVersion;
    }

    public String getMd5Sign() {
        return md5Sign;
    }

    public int getProgress() {
        return progress;
    }

    public String getRefSoftPackageIds() {
        return refSoftPackageIds;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSoftDesc() {
        return softDesc;
    }

    /**
     * state starts at 0 and is volatile, so a value set on one thread is seen by readers on other
     * threads; a read followed by setState is two separate steps, not one atomic update.
     */
    public Integer getState() {
        return state;
    }

    /**
     * Defaults to true, so a new instance starts checked until setChecked(false) is called.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setAdasAlias(String adasAlias) {
        this.adasAlias = adasAlias;
    }

    public void setAdasApplicationType(int adasApplicationType) {
        this.adasApplicationType = adasApplicationType;
    }

    public void setAdasConfFileDetailId(int adasConfFileDetailId) {
        this.adasConfFileDetailId = adasConfFileDetailId;
    }

    public void setAdasConfFileId(int adasConfFileId) {
        this.adasConfFileId = adasConfFileId;
    }

    public void setAdasConfFileName(String adasConfFileName) {
        this.adasConfFileName = adasConfFileName;
    }

    public void setAdasManufacturer(String adasManufacturer) {
        this.adasManufacturer = adasManufacturer;
    }

    public void setAdasPicUrl(String adasPicUrl) {
        this.adasPicUrl = adasPicUrl;
    }

    public void setAdasProductPlatform(String adasProductPlatform) {
        this.adasProductPlatform = adasProductPlatform;
    }

    public void setAdasProductPlatformId(int adasProductPlatformId) {
        this.adasProductPlatformId = adasProductPlatformId;
    }

    public void setAdasSequenceNumber(int adasSequenceNumber) {
        this.adasSequenceNumber = adasSequenceNumber;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setConfFileVersionNo(String confFileVersionNo) {
        this.confFileVersionNo = confFileVersionNo;
    }

    public void setCurSoftPackageId(String curSoftPackageId) {
        this.curSoftPackageId = curSoftPackageId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public void setLocalFlag(int localFlag) {
        this.localFlag = localFlag;
    }

    public void setLocalMaxVersion(String localMaxVersion) {
        this.localMaxVersion = localMaxVersion;
    }

    public void setMd5Sign(String md5Sign) {
        this.md5Sign = md5Sign;
    }

    /**
     * No range check is done here; values outside 0 to 100 are stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRefSoftPackageIds(String refSoftPackageIds) {
        this.refSoftPackageIds = refSoftPackageIds;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSoftDesc(String softDesc) {
        this.softDesc = softDesc;
    }

    /**
     * Accepts null because state is an Integer; getState then returns null instead of 0.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Covers all twenty-five fields under the label "AdasSoftFileBean" for logging.
        return "AdasSoftFileBean{" +
                "curSoftPackageId='" + curSoftPackageId + '\'' +
                ", refSoftPackageIds='" + refSoftPackageIds + '\'' +
                ", adasConfFileDetailId=" + adasConfFileDetailId +
                ", adasConfFileId=" + adasConfFileId +
                ", adasConfFileName='" + adasConfFileName + '\'' +
                ", lanId='" + lanId + '\'' +
                ", softDesc='" + softDesc + '\'' +
                ", md5Sign='" + md5Sign + '\'' +
                ", fileSize=" + fileSize +
                ", adasProductPlatformId=" + adasProductPlatformId +
                ", confFileVersionNo='" + confFileVersionNo + '\'' +
                ", adasProductPlatform='" + adasProductPlatform + '\'' +
                ", adasAlias='" + adasAlias + '\'' +
                ", adasPicUrl='" + adasPicUrl + '\'' +
                ", adasApplicationType=" + adasApplicationType +
                ", adasSequenceNumber=" + adasSequenceNumber +
                ", adasManufacturer='" + adasManufacturer + '\'' +
                ", checked=" + checked +
                ", progress=" + progress +
                ", state=" + state +
                ", fileName='" + fileName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", localMaxVersion='" + localMaxVersion + '\'' +
                ", localFlag=" + localFlag +
                '}';
    }
}
