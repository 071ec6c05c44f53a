package com.renvenix.x431pro.module.upgrade.modelformatco;

/** The menu file of a soft package (hex) and whether its subscription has run out. */
public class DiagSoftMenuInfoResult extends DiagResult {
    private String menuInfo;
    private String isTimeOut;

    public String getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(String menuInfo) {
        this.menuInfo = menuInfo;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }
}
