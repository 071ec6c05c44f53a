package com.renvenix.common.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of the automatic software search for a VIN.
 */
public class ResultFromAutoSearch implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vin;
    private String softIds;
    private String errorCode;
    private String[] softArray;
    private ArrayList<AutoSearchSoftInfo> autoSearchSoftInfoArrayList;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getSoftIds() {
        return softIds;
    }

    public void setSoftIds(String softIds) {
        this.softIds = softIds;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String[] getSoftArray() {
        return softArray;
    }

    public void setSoftArray(String[] softArray) {
        this.softArray = softArray;
    }

    public ArrayList<AutoSearchSoftInfo> getAutoSearchSoftInfoArrayList() {
        return autoSearchSoftInfoArrayList;
    }

    public void setAutoSearchSoftInfoArrayList(ArrayList<AutoSearchSoftInfo> autoSearchSoftInfoArrayList) {
        this.autoSearchSoftInfoArrayList = autoSearchSoftInfoArrayList;
    }
}
