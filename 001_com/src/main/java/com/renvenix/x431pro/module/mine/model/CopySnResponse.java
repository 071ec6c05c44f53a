package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** Answer of binding a sub serial number: the licence and the key-copier data. */
public class CopySnResponse extends BaseResponse {
    private String license;
    private String vwkeycoperSN;
    private String vwkeyRndCode;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getVwkeycoperSN() {
        return vwkeycoperSN;
    }

    public void setVwkeycoperSN(String vwkeycoperSN) {
        this.vwkeycoperSN = vwkeycoperSN;
    }

    public String getVwkeyRndCode() {
        return vwkeyRndCode;
    }

    public void setVwkeyRndCode(String vwkeyRndCode) {
        this.vwkeyRndCode = vwkeyRndCode;
    }
}
