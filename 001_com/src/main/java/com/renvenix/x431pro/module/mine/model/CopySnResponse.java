package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/**
 * Answer of binding a sub serial number: the licence and the key-copier data. Its callers read the
 * code as text ("0" bound, "602" already bound).
 */
public class CopySnResponse implements Serializable {
    private String code;
    private String license;
    private String vwkeycoperSN;
    private String vwkeyRndCode;

    public String getCode() {
        return code;
    }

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
