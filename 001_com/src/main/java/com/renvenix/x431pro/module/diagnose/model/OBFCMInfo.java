/*
 * Holds an OBFCM status string plus a list of OBFCMData name/value pairs. Because the constructor
 * seeds an empty list, a fresh instance can be iterated without a null check. Each OBFCMData keeps
 * dsname, value and sname as strings, so callers must parse any numeric value themselves.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;

/**
 * 读取OBFCM响应bean类
 */

public class OBFCMInfo extends BaseModel {
    /**
     * 读取OBFCM响应成功错误信息
     */
    private String OBFCM;
    /**
     * 响应data的数据对象，其中描述如下：
     * 1、dsname:名称，如：FuelLevelSensor或IntakeAirPre  
     * 2、value:对应数字值
     */
    private ArrayList<OBFCMData> data;

    /**
     * Starts data as an empty list so getData never returns null unless setData(null) is called.
     */
    public OBFCMInfo() {
        data = new ArrayList<>();
    }

    public String getOBFCM() {
        return OBFCM;
    }

    public void setOBFCM(String OBFCM) {
        this.OBFCM = OBFCM;
    }

    public ArrayList<OBFCMData> getData() {
        return data;
    }

    /**
     * Replaces the list wholesale; passing null undoes the constructor's empty default.
     */
    public void setData(ArrayList<OBFCMData> data) {
        this.data = data;
    }

    /**
     * 响应data的数据对象
     */
    public static class OBFCMData extends BaseModel {
        /**
         * 名称，如：FuelLevelSensor或IntakeAirPre  
         */
        private String dsname;
        /**
         * 对应数字值
         */
        private String value;

        /**
         * Exposed only through getSnme and setSnme, so bean-style tools see this property as snme
         * rather than sname.
         */
        private String sname;


        public String getDsname() {
            return dsname;
        }

        public void setDsname(String dsname) {
            this.dsname = dsname;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getSnme() {
            return sname;
        }

        public void setSnme(String snme) {
            sname = snme;
        }
    }
}
