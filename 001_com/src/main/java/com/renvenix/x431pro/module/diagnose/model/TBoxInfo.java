/*
 * Holds the identity and version data of a vehicle telematics unit as fifteen plain String fields
 * on top of BaseModel. Values are set one by one through setters after the no-argument
 * constructor, or all at once through the full constructor. They are read back unchanged, and
 * toString renders all of them as text.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * No field is validated or parsed: dates, versions and identifiers stay as the raw strings given,
 * and any of them may be null.
 */
public class TBoxInfo extends BaseModel {

    private String vin;
    private String tuDeliveryDate;
    private String theTypeOfVehicle;
    private String serialNumber;
    private String mdn;
    private String iccid;
    private String hardwareVersion;
    private String softwareVersion;
    private String manufacturer;
    private String partName;
    private String partNum;
    private String imsi;
    private String systemName;
    private String vehicleConfig;
    /**
     * Stored and exposed like every other field, and included in the toString output.
     */
    private String defaultKey;


    /**
     * Every field stays null until a setter fills it.
     */
    public TBoxInfo() {
        super();
    }

    /**
     * All fifteen parameters are Strings, so passing two in the wrong order still compiles and
     * silently stores values under the wrong fields; the parameter order matches the field
     * declarations.
     */
    public TBoxInfo(String vin, String tuDeliveryDate, String theTypeOfVehicle, String serialNumber, String mdn, String iccid, String hardwareVersion, String softwareVersion, String manufacturer, String partName, String partNum, String imsi, String systemName, String vehicleConfig, String defaultKey) {
        this.vin = vin;
        this.tuDeliveryDate = tuDeliveryDate;
        this.theTypeOfVehicle = theTypeOfVehicle;
        this.serialNumber = serialNumber;
        this.mdn = mdn;
        this.iccid = iccid;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
        this.manufacturer = manufacturer;
        this.partName = partName;
        this.partNum = partNum;
        this.imsi = imsi;
        this.systemName = systemName;
        this.vehicleConfig = vehicleConfig;
        this.defaultKey = defaultKey;
    }

    public String getVin() {
        return vin;
    }

    /**
     * This setter, like every setter below, stores the reference given, null included, with no
     * checks or conversion.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTuDeliveryDate() {
        return tuDeliveryDate;
    }

    public void setTuDeliveryDate(String tuDeliveryDate) {
        this.tuDeliveryDate = tuDeliveryDate;
    }

    public String getTheTypeOfVehicle() {
        return theTypeOfVehicle;
    }

    public void setTheTypeOfVehicle(String theTypeOfVehicle) {
        this.theTypeOfVehicle = theTypeOfVehicle;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMdn() {
        return mdn;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartNum() {
        return partNum;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getVehicleConfig() {
        return vehicleConfig;
    }

    public void setVehicleConfig(String vehicleConfig) {
        this.vehicleConfig = vehicleConfig;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * Each field appears as name='value'. A null field prints as the word null, for example
     * vin='null', because string concatenation turns null into that text. Every field, defaultKey,
     * imsi and iccid included, is part of the result, so wherever this string is logged those
     * values are logged too.
     */
    @Override
    public String toString() {
        String format = "TBoxInfo{" +
                "vin='" + vin + '\'' +
                ", tuDeliveryDate='" + tuDeliveryDate + '\'' +
                ", theTypeOfVehicle='" + theTypeOfVehicle + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", mdn='" + mdn + '\'' +
                ", iccid='" + iccid + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", partName='" + partName + '\'' +
                ", partNum='" + partNum + '\'' +
                ", imsi='" + imsi + '\'' +
                ", systemName='" + systemName + '\'' +
                ", vehicleConfig='" + vehicleConfig + '\'' +
                ", defaultKey='" + defaultKey + '\'' +
                '}';
        return format;
    }
}
