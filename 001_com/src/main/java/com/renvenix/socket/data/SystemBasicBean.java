/*
 * Holds the basic data for one system: three identity strings, a display order, an isNew flag, and
 * four lists of data stream, fault code, ECU and info entries. The no-argument constructor fills
 * every field with an empty string, zero or a new empty list, so a fresh bean never yields null.
 * Accessors get and set the stored values directly, and list getters return the bean's own list
 * objects.
 */
package com.renvenix.socket.data;

import com.renvenix.socket.utils.BaseModel;

import java.util.ArrayList;

/**
 *系统基础数据bean
 */
public class SystemBasicBean extends BaseModel {

	private static final long serialVersionUID = 1L;

    private String systemId;
    private String systemName;
    private String systemUUID;
    private int display_no; //排列顺序
    private int isNew;
    /**
     * The field name starts with a capital letter, so its setter assigns it without `this.`.
     */
    private ArrayList<DataStreamBean> DataStreamInfoList;
    private ArrayList<FaultCodeBean> faultCodesList;



    private ArrayList<ECUBean> ECUInfoList;
    private ArrayList<String> systemInfoList;

    /**
     * Defaults are set here so callers can append to any list or read any string at once without a
     * null check.
     */
    public SystemBasicBean() {
        super();
        this.systemId = "";
        this.systemName = "";
        this.systemUUID = "";
        this.display_no = 0;
        this.isNew = 0;
        this.DataStreamInfoList = new ArrayList<>();
        this.faultCodesList = new ArrayList<>();
        this.ECUInfoList = new ArrayList<>();
        this.systemInfoList = new ArrayList<>();
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(final String systemId) {
        this.systemId = systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(final String systemName) {
        this.systemName = systemName;
    }

    public String getSystemUUID() {
        return systemUUID;
    }

    public void setSystemUUID(final String systemUUID) {
        this.systemUUID = systemUUID;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(final int isNew) {
        this.isNew = isNew;
    }

    /**
     * Returns the stored list itself, so a caller's add or remove changes this bean's data.
     */
    public ArrayList<DataStreamBean> getDataStreamInfoList() {
        return DataStreamInfoList;
    }

    /**
     * Keeps the given reference as is; passing null makes the getter return null from then on.
     */
    public void setDataStreamInfoList(final ArrayList<DataStreamBean> dataStreamInfoList) {
        DataStreamInfoList = dataStreamInfoList;
    }

    public ArrayList<FaultCodeBean> getFaultCodesList() {
        return faultCodesList;
    }

    public void setFaultCodesList(final ArrayList<FaultCodeBean> faultCodesList) {
        this.faultCodesList = faultCodesList;
    }

    public ArrayList<ECUBean> getECUInfoList() {
        return ECUInfoList;
    }

    public void setECUInfoList(final ArrayList<ECUBean> ECUInfoList) {
        this.ECUInfoList = ECUInfoList;
    }

    public ArrayList<String> getSystemInfoList() {
        return systemInfoList;
    }

    public void setSystemInfoList(final ArrayList<String> systemInfoList) {
        this.systemInfoList = systemInfoList;
    }

    /**
     * The accessor is named getDisplayNo even though the field is display_no.
     */
    public int getDisplayNo() {
        return display_no;
    }

    public void setDisplayNo(final int display_no) {
        this.display_no = display_no;
    }

    /**
     * Static, so it reads the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


}
