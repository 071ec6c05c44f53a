/*
 * Models one vehicle system: its id, name, odometer reading and type as text, VIN, a list of
 * integer odometer values and a list of BasicECUInfoBean entries. The constructor sets only name,
 * id and odo. Every other field stays null until its setter is called. Both list getters return
 * the stored list itself, so a caller that changes it changes this object.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * @ClassName: com.renvenix.diagnosemodule.bean.SystemInfo
 * @Description (System ECU Model)
 */
public class SystemInfo {

    /**
     * 系统Id
     */
    private String sysId;

    /**
     * 系统名称
     */
    private String sysName;

    /**
     * 里程
     */
    private String odo;

    /**
     * 里程类型
     */
    private String odo_type;

    private String vin;

    /**
     * No empty list is created here, unlike in BasicVoltagePinBean, so callers must allow for
     * null.
     */
    private ArrayList<Integer> odo_value_list;

    private ArrayList<BasicECUInfoBean> basicECUInfoList;

    /**
     * Takes name, then id, then odo; since all three are strings, passing id and name in the other
     * order still compiles and stores them swapped.
     */
    public SystemInfo(String sysName, String sysId, String odo) {
        super();
        this.sysName = sysName;
        this.sysId = sysId;
        this.odo = odo;
    }

    public ArrayList<Integer> getOdo_value_list() {
        return odo_value_list;
    }

    public void setOdo_value_list(ArrayList<Integer> odo_value_list) {
        this.odo_value_list = odo_value_list;
    }

    public String getOdo_type() {
        return odo_type;
    }

    public void setOdo_type(String odo_type) {
        this.odo_type = odo_type;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getOdo() {
        return odo;
    }

    public void setOdo(String odo) {
        this.odo = odo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public ArrayList<BasicECUInfoBean> getBasicECUInfoList() {
        return basicECUInfoList;
    }

    public void setBasicECUInfoList(ArrayList<BasicECUInfoBean> basicECUInfoList) {
        this.basicECUInfoList = basicECUInfoList;
    }
}
