package com.renvenix.x431pro.utils.db;

/** A connector's serial number known to this tablet: whose it is (cc, isMine), whether it is the default, its state. */
public class SerialNumber {
    private Long id;
    private String serialNo;
    private String cc;
    private String state;
    private boolean isMine;
    private boolean isDefault;

    public SerialNumber() {
    }

    public SerialNumber(Long id) {
        this.id = id;
    }

    public SerialNumber(Long id, String serialNo, String cc, String state, boolean isMine, boolean isDefault) {
        this.id = id;
        this.serialNo = serialNo;
        this.cc = cc;
        this.state = state;
        this.isMine = isMine;
        this.isDefault = isDefault;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public String getCc() { return cc; }
    public void setCc(String cc) { this.cc = cc; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public boolean getIsMine() { return isMine; }
    public void setIsMine(boolean isMine) { this.isMine = isMine; }
    public boolean getIsDefault() { return isDefault; }
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }
}
