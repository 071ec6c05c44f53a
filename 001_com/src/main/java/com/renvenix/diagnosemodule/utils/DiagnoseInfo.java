package com.renvenix.diagnosemodule.utils;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;

import java.io.Serializable;

public class DiagnoseInfo implements Serializable {

    private static DiagnoseInfo instance;

    public static synchronized DiagnoseInfo getInstance() {
        if (instance == null) {
            instance = new DiagnoseInfo();
        }
        return instance;
    }

    public static class FuncItem {
        public String funcName;
        public int funcType;
        public int funcStatus;
        public String path;
    }

    private String make;

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private ArrayList<FuncItem> funcRecord = new ArrayList<>();

    public ArrayList<FuncItem> getFuncRecord() {
        return funcRecord;
    }

    private String sysId;

    public String getSysId() {
        return sysId;
    }

    private String sysNameId;

    public String getSysNameId() {
        return sysNameId;
    }

    private IGetVehiclesInfoCallBack iGetVehiclesInfoCallBack;

    public void setiGetVehiclesInfoCallBack(IGetVehiclesInfoCallBack iGetVehiclesInfoCallBack) {
        this.iGetVehiclesInfoCallBack = iGetVehiclesInfoCallBack;
    }

    public IGetVehiclesInfoCallBack getiGetVehiclesInfoCallBack() {
        return iGetVehiclesInfoCallBack;
    }

    private String systemUID;

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }
}
