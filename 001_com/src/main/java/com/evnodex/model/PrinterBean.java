package com.evnodex.model;

import java.io.Serializable;

/**
 * A stored diagnosis report (table PRINTER_BEAN): the vehicle (VIN, make, model, year, mileage,
 * plate, displacement), the device and software (sn, softPackageId, version), the report (id,
 * time, type, URL, the report data as JSON and related reports), and its attachments.
 */
public class PrinterBean implements Serializable {
    private Long id;
    private String vin;
    private String make;
    private String model;
    private String year;
    private String sn;
    private String softPackageId;
    private String version;
    private String reportID;
    private String reportTime;
    private String reportUrl;
    private String reportType;
    private String repairType;
    private int repairTypeInt;
    private String json;
    private String relationData;
    private String mileage;
    private String displacement;
    private String plate;
    private String pics;
    private String diagnosetime;
    private String filepath;
    private String expand3;
    /** Ticked in a list of reports; not stored. */
    private transient boolean isCheck;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReportID() {
        return reportID;
    }

    public void setReportID(String reportID) {
        this.reportID = reportID;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public int getRepairTypeInt() {
        return repairTypeInt;
    }

    public void setRepairTypeInt(int repairTypeInt) {
        this.repairTypeInt = repairTypeInt;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRelationData() {
        return relationData;
    }

    public void setRelationData(String relationData) {
        this.relationData = relationData;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getDiagnosetime() {
        return diagnosetime;
    }

    public void setDiagnosetime(String diagnosetime) {
        this.diagnosetime = diagnosetime;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getExpand3() {
        return expand3;
    }

    public void setExpand3(String expand3) {
        this.expand3 = expand3;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
