package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.diagnose.MConfiguration;

import java.io.Serializable;

public class DiagnoseRunningInfo implements Serializable {

    private String serialNum;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    private String subSn;

    public String getSubSn() {
        return subSn;
    }

    private String randCode;

    public String getRandCode() {
        return randCode;
    }

    /** 0 and 1 are the remote roles; a session starts local, as exitDiagnoseRunning resets it. */
    private int diagnoseStatue = MConfiguration.getDefaultDiagnoseType();

    public int getDiagnoseStatue() {
        return diagnoseStatue;
    }

    public void setDiagnoseStatue(int diagnoseStatue) {
        this.diagnoseStatue = diagnoseStatue;
    }

    private boolean binding;

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    private String carSoftName;

    public String getCarSoftName() {
        return carSoftName;
    }

    public void setCarSoftName(String carSoftName) {
        this.carSoftName = carSoftName;
    }

    private String softPackageid;

    public String getSoftPackageid() {
        return softPackageid;
    }

    public void setSoftPackageid(String softPackageid) {
        this.softPackageid = softPackageid;
    }

    private String softVersion;

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    private String softLan;

    public String getSoftLan() {
        return softLan;
    }

    public void setSoftLan(String softLan) {
        this.softLan = softLan;
    }

    private String areaID;

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private int vID;

    public int getVID() {
        return vID;
    }

    public void setVID(int vID) {
        this.vID = vID;
    }

    private int dataStreamCount;

    public int getDataStreamCount() {
        return dataStreamCount;
    }

    public void setDataStreamCount(int dataStreamCount) {
        this.dataStreamCount = dataStreamCount;
    }

    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    private String binVersion;

    public String getBinVersion() {
        return binVersion;
    }

    public void setBinVersion(String binVersion) {
        this.binVersion = binVersion;
    }

    private boolean printing;

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    private int dataStreamJumpType;

    public void setDataStreamJumpType(int dataStreamJumpType) {
        this.dataStreamJumpType = dataStreamJumpType;
    }

    private boolean datastreamRecord;

    public boolean isDatastreamRecord() {
        return datastreamRecord;
    }

    private String subTitle;

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private String copySn;

    public String getCopySn() {
        return copySn;
    }

    /** The connector serial and code a copied (shared) session was started with. */
    public void setCopySn(String copySn, String randCode) {
        this.copySn = copySn;
        this.randCode = randCode;
    }

    public int getDataStreamJumpType() {
        return dataStreamJumpType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setDatastreamRecord(boolean datastreamRecord) {
        this.datastreamRecord = datastreamRecord;
    }

    private String dataStreamSelectJumpType;

    public String getDataStreamSelectJumpType() {
        return dataStreamSelectJumpType;
    }

    public void setDataStreamSelectJumpType(String dataStreamSelectJumpType) {
        this.dataStreamSelectJumpType = dataStreamSelectJumpType;
    }

    private int menuSelectIndex;

    public int getMenuSelectIndex() {
        return menuSelectIndex;
    }

    public void setMenuSelectIndex(int menuSelectIndex) {
        this.menuSelectIndex = menuSelectIndex;
    }

    private boolean activeTest;

    public void setActiveTest(boolean activeTest) {
        this.activeTest = activeTest;
    }

    private int datastreamSelectIndex;

    public void setDatastreamSelectIndex(int datastreamSelectIndex) {
        this.datastreamSelectIndex = datastreamSelectIndex;
    }

    private boolean ePDatastream;

    public void setEPDatastream(boolean ePDatastream) {
        this.ePDatastream = ePDatastream;
    }
}
