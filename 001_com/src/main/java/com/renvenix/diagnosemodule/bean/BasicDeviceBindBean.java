package com.renvenix.diagnosemodule.bean;


public class BasicDeviceBindBean extends BasicBean {

    private String adpterSN;

    public String getAdpterSN() {
        return adpterSN;
    }

    public void setAdpterSN(String adpterSN) {
        this.adpterSN = adpterSN;
    }

    private String chipId;

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    private String deviceSN;

    public String getDeviceSN() {
        return deviceSN;
    }

    private String randomCode;

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }
}
