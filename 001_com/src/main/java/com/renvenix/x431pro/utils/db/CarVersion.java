package com.renvenix.x431pro.utils.db;

/** One installed version of a vehicle software package for a serial number, with the languages it holds. */
public class CarVersion {
    private Long id;
    private String serialNo;
    private String softPackageId;
    private String versionNo;
    private String languageList;
    private String vehiclePath;

    public CarVersion() {
    }

    public CarVersion(Long id) {
        this.id = id;
    }

    public CarVersion(Long id, String serialNo, String softPackageId, String versionNo, String languageList, String vehiclePath) {
        this.id = id;
        this.serialNo = serialNo;
        this.softPackageId = softPackageId;
        this.versionNo = versionNo;
        this.languageList = languageList;
        this.vehiclePath = vehiclePath;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public String getSoftPackageId() { return softPackageId; }
    public void setSoftPackageId(String softPackageId) { this.softPackageId = softPackageId; }
    public String getVersionNo() { return versionNo; }
    public void setVersionNo(String versionNo) { this.versionNo = versionNo; }
    public String getLanguageList() { return languageList; }
    public void setLanguageList(String languageList) { this.languageList = languageList; }
    public String getVehiclePath() { return vehiclePath; }
    public void setVehiclePath(String vehiclePath) { this.vehiclePath = vehiclePath; }
}
