package com.renvenix.x431pro.module.diagnose.model;

import android.os.Bundle;

import java.io.Serializable;

public class RemoteDiagRunningInfo implements Serializable {

    private int indetify;

    public int getIndetify() {
        return indetify;
    }

    public void setIndetify(int indetify) {
        this.indetify = indetify;
    }

    private int otherVer;

    public void setOtherVer(int otherVer) {
        this.otherVer = otherVer;
    }

    private String romote_diag_start_time;

    public void setRomote_diag_start_time(String romote_diag_start_time) {
        this.romote_diag_start_time = romote_diag_start_time;
    }

    private DiagSoft diagSoft;

    public DiagSoft getDiagSoft() {
        return diagSoft;
    }

    /** The software chosen for the remote session: the start bundle that DiagnoseActivity runs. */
    public static class DiagSoft implements Serializable {
        private transient Bundle softBundle;

        public Bundle getSoftBundle() {
            return softBundle;
        }
    }

    private String otherUseName;

    public String getOtherUseName() {
        return otherUseName;
    }

    private String otherUseID;

    public String getOtherUseID() {
        return otherUseID;
    }

    private String service_ip;

    public String getService_ip() {
        return service_ip;
    }

    public void setService_ip(String service_ip) {
        this.service_ip = service_ip;
    }

    private int service_port;

    public int getService_port() {
        return service_port;
    }

    public void setService_port(int service_port) {
        this.service_port = service_port;
    }

    private String service_domain;

    public String getService_domain() {
        return service_domain;
    }

    public void setService_domain(String service_domain) {
        this.service_domain = service_domain;
    }

    public void setOtherUseID(String otherUseID) {
        this.otherUseID = otherUseID;
    }

    public void setOtherUseName(String otherUseName) {
        this.otherUseName = otherUseName;
    }

    private String lan;

    public void setLan(String lan) {
        this.lan = lan;
    }

    private String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
