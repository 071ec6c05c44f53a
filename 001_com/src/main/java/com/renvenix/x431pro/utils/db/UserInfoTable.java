package com.renvenix.x431pro.utils.db;

/** A serial number registered to a user name (kept on the SD card database so it outlives the app). */
public class UserInfoTable {
    private Long id;
    private String userName;
    private String serialNo;

    public UserInfoTable() {
    }

    public UserInfoTable(Long id) {
        this.id = id;
    }

    public UserInfoTable(Long id, String userName, String serialNo) {
        this.id = id;
        this.userName = userName;
        this.serialNo = serialNo;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
}
