/*
 * A mutable record links a division package id to a base package id, along with the highest
 * version, a version-list string, a download flag, a vehicle path and a serial number. Fields are
 * filled either through the all-argument constructor or through the setters, and `toString`
 * renders every field for display or logging.
 */
package com.renvenix.x431pro.utils.db;

public class CarDivision {
    /**
     * id
     */
    private Long id;
    /**
     * 代码分支Id
     */
    private String divisionSoftPackageId;

    /**
     * 车型Id
     */
    private String baseSoftPackageId;

    /**
     * 最高版本
     */
    private String maxversion;

    /**
     * 所有版本
     */
    private String versionlist;

    /**
     * 是否下载
     */
    private Boolean isDownload;

    /**
     * 车型路径
     */
    private String vehiclePath;

    /**
     * Stored exactly as given, with no checks or derivation anywhere in this class.
     */
    private String serialNo;

    public CarDivision() {
    }

    /**
     * Every field other than id stays null, including isDownload, which is a boxed Boolean and so
     * defaults to null rather than false.
     */
    public CarDivision(Long id) {
        this.id = id;
    }

    /**
     * Each argument is assigned directly with no null or format checks, so versionlist and
     * maxversion are kept as raw strings.
     */
    public CarDivision(Long id, String divisionSoftPackageId, String baseSoftPackageId, String maxversion, String versionlist, Boolean isDownload, String vehiclePath, String serialNo) {
        this.id = id;
        this.divisionSoftPackageId = divisionSoftPackageId;
        this.baseSoftPackageId = baseSoftPackageId;
        this.maxversion = maxversion;
        this.versionlist = versionlist;
        this.isDownload = isDownload;
        this.vehiclePath = vehiclePath;
        this.serialNo = serialNo;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDivisionSoftPackageId() {
        return this.divisionSoftPackageId;
    }

    public void setDivisionSoftPackageId(String divisionSoftPackageId) {
        this.divisionSoftPackageId = divisionSoftPackageId;
    }

    public String getBaseSoftPackageId() {
        return this.baseSoftPackageId;
    }

    public void setBaseSoftPackageId(String baseSoftPackageId) {
        this.baseSoftPackageId = baseSoftPackageId;
    }

    public String getMaxversion() {
        return this.maxversion;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public String getVersionlist() {
        return this.versionlist;
    }

    public void setVersionlist(String versionlist) {
        this.versionlist = versionlist;
    }

    /**
     * Returns the boxed flag, which is null when it was never set, so unboxing it into a primitive
     * boolean would throw a NullPointerException.
     */
    public Boolean getDownload() {
        return this.isDownload;
    }

    public void setDownload(Boolean download) {
        this.isDownload = download;
    }

    public String getVehiclePath() {
        return this.vehiclePath;
    }

    public void setVehiclePath(String vehiclePath) {
        this.vehiclePath = vehiclePath;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * String fields are wrapped in single quotes while id and isDownload are printed bare, and any
     * null field appears as the text null.
     */
    @Override
    public String toString() {
        return "CarDivision{id=" + this.id + ", divisionSoftPackageId='" + this.divisionSoftPackageId + '\'' + ", baseSoftPackageId='" + this.baseSoftPackageId + '\'' + ", maxversion='" + this.maxversion + '\'' + ", versionlist='" + this.versionlist + '\'' + ", isDownload=" + this.isDownload + ", vehiclePath='" + this.vehiclePath + '\'' + ", serialNo='" + this.serialNo + '\'' + '}';
    }
}
