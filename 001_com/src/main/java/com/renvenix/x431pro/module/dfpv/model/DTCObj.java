/*
 * Holds three strings that Gson maps from JSON keys, each read and written through a plain
 * accessor that stores the value unchanged.
 */
package com.renvenix.x431pro.module.dfpv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DTCObj implements Serializable {
    @SerializedName("DTC")
    String dtc;
    @SerializedName("DTCdesc")
    String dtcdesc;
    /**
     * This field has no SerializedName annotation, so Gson uses the field name and matches the key
     * state.
     */
    String state;


    public String getDtc() {
        return dtc;
    }

    public void setDtc(String dtc) {
        this.dtc = dtc;
    }

    public String getDtcdesc() {
        return dtcdesc;
    }

    public void setDtcdesc(String dtcdesc) {
        this.dtcdesc = dtcdesc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
