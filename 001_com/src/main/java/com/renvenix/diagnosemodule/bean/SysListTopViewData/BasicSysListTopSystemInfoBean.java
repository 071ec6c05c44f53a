package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;


import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

public class BasicSysListTopSystemInfoBean extends BasicSystemStatusBean {

    /** scanStatus of a system. */
    public static final int STATUS_NOT_SCAN = 0;
    public static final int STATUS_FINISH_NORMAL = 1;
    public static final int STATUS_FINISH_ABNORMAL = 2;
    public static final int STATUS_NOT_EQUIP = 3;
    public static final int STATUS_SCANNED_NO_CHECK_DTC = 4;

    private String systemName;

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    private int scanStatus;

    public int getScanStatus() {
        return scanStatus;
    }

    private ArrayList<BasicFaultCodeBean> systemFaultCodeBean = new ArrayList<>();

    public ArrayList<BasicFaultCodeBean> getSystemFaultCodeBean() {
        return systemFaultCodeBean;
    }

    private String systemID;

    public String getSystemID() {
        return systemID;
    }

    private String abbrSystem;

    public String getAbbrSystem() {
        return abbrSystem;
    }

    public void setAbbrSystem(String abbrSystem) {
        this.abbrSystem = abbrSystem;
    }

    private boolean root;

    public boolean isRoot() {
        return root;
    }

    private int colorType;

    public int getColorType() {
        return colorType;
    }

    private boolean bChoice;

    public boolean isbChoice() {
        return bChoice;
    }

    public void setbChoice(boolean bChoice) {
        this.bChoice = bChoice;
    }

    private boolean scanning;

    public boolean isScanning() {
        return scanning;
    }

    private String topLineName;

    public String getTopLineName() {
        return topLineName;
    }

    private boolean adasSys;

    public boolean isAdasSys() {
        return adasSys;
    }

    private String systemType;

    public String getSystemType() {
        return systemType;
    }

    private int sysTypeSort;

    public int getSysTypeSort() {
        return sysTypeSort;
    }

    public void setSysTypeSort(int sysTypeSort) {
        this.sysTypeSort = sysTypeSort;
    }
}
