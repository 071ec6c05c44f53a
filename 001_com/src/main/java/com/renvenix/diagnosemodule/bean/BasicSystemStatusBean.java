package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;


public class BasicSystemStatusBean extends BasicBean {

    private ArrayList<BasicDataStreamBean> dataStreamInfoList = new ArrayList<>();

    public void setDataStreamInfoList(ArrayList<BasicDataStreamBean> dataStreamInfoList) {
        this.dataStreamInfoList = dataStreamInfoList;
    }

    private String systemUUID;

    public String getSystemUUID() {
        return systemUUID;
    }

    public void setSystemUUID(String systemUUID) {
        this.systemUUID = systemUUID;
    }

    private int currentNum;

    public int getCurrentNum() {
        return currentNum;
    }

    private int totleCount;

    public int getTotleCount() {
        return totleCount;
    }

    private String systemName;

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    private int isNew;

    public int getIsNew() {
        return isNew;
    }

    private String systemType;

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    private String systemID;

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    private ArrayList<String> arrMut_ex = new ArrayList<>();

    public ArrayList<String> getArrMut_ex() {
        return arrMut_ex;
    }

    private ArrayList<BasicSelectMenuBean> selectDataStreamInfoList = new ArrayList<>();

    public ArrayList<BasicSelectMenuBean> getSelectDataStreamInfoList() {
        return selectDataStreamInfoList;
    }

    private int max_selds;

    public int getMax_selds() {
        return max_selds;
    }

    private ArrayList<BasicFaultCodeBean> systemFaultCodeBean = new ArrayList<>();

    public ArrayList<BasicFaultCodeBean> getSystemFaultCodeBean() {
        return systemFaultCodeBean;
    }

    public void setSystemFaultCodeBean(ArrayList<BasicFaultCodeBean> systemFaultCodeBean) {
        this.systemFaultCodeBean = systemFaultCodeBean;
    }

    private boolean isAdd;

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    private ArrayList<BasicECUInfoBean> systemECUInfoBean = new ArrayList<>();

    public ArrayList<BasicECUInfoBean> getSystemECUInfoBean() {
        return systemECUInfoBean;
    }

    private String currVIN;

    public String getCurrVIN() {
        return currVIN;
    }

    private ArrayList<Integer> arrayListODO = new ArrayList<>();

    public ArrayList<Integer> getArrayListODO() {
        return arrayListODO;
    }

    private int odoType;

    public int getOdoType() {
        return odoType;
    }

    public boolean adasSys;

    public boolean isAdasSys() {
        return adasSys;
    }

    public void setAdasSys(boolean adasSys) {
        this.adasSys = adasSys;
    }

}
