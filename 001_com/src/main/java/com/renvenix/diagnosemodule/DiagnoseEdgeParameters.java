package com.renvenix.diagnosemodule;

import java.io.Serializable;

public class DiagnoseEdgeParameters implements Serializable {

    private String softPackageid;

    public void setSoftPackageid(String softPackageid) {
        this.softPackageid = softPackageid;
    }

    private String softVersion;

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    private String diagnosePath;

    public String getDiagnosePath() {
        return diagnosePath;
    }

    public void setDiagnosePath(String diagnosePath) {
        this.diagnosePath = diagnosePath;
    }

    private String diagnoseLanguage;

    public String getDiagnoseLanguage() {
        return diagnoseLanguage;
    }

    public void setDiagnoseLanguage(String diagnoseLanguage) {
        this.diagnoseLanguage = diagnoseLanguage;
    }

    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

}
