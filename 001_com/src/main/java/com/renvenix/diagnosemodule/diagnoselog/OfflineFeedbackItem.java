package com.renvenix.diagnosemodule.diagnoselog;

import java.io.Serializable;

/** A diagnosis log feedback saved while offline, to be sent later: its zip and the form's fields. */
public class OfflineFeedbackItem implements Serializable {

    private String deviceSN;

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    private String zipFilename;

    public String getZipFilename() {
        return zipFilename;
    }

    public void setZipFilename(String zipFilename) {
        this.zipFilename = zipFilename;
    }

    private String vehicleType;

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    private long createDate;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String logType;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    private String subLogType;

    public String getSubLogType() {
        return subLogType;
    }

    public void setSubLogType(String subLogType) {
        this.subLogType = subLogType;
    }

    private String lang;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    private String diagnoseLogFullFilePath;

    public String getDiagnoseLogFullFilePath() {
        return diagnoseLogFullFilePath;
    }

    public void setDiagnoseLogFullFilePath(String diagnoseLogFullFilePath) {
        this.diagnoseLogFullFilePath = diagnoseLogFullFilePath;
    }
}
