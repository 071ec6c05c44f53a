package com.renvenix.x431pro.module.upgrade.modelformatco;

public class DiagLicenseResult extends DiagResult {
    private String license;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
