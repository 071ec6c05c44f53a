/*
 * Collects one record that pairs identity and version strings with two snapshots of DTCObj lists,
 * their counts and several long timestamps. The fields have no access modifier, so any class in
 * this package can read or write them directly as well as through the getters and setters. None of
 * the accessors validates input or keeps related fields consistent. For example, a count and its
 * list, or a start time and an end time, must be filled in together by the caller. The class
 * declares a fixed serialVersionUID, unlike the request classes in this package.
 */
package com.renvenix.x431pro.module.dfpv.model;

import java.io.Serializable;
import java.util.List;

public class ReportContent implements Serializable {

    /**
     * A fixed identifier lets instances written before a compatible change, such as an added
     * field, still deserialize. Changing this number makes earlier streams fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3731270921723402279L;
    String fileid;//	文件ID
    String vin;//	VIN
    String partnum;//	产品编号
    String softnum;//	软件编号
    String hardnum;//	硬件编号
    String sysname;//	系统名称
    String softver_sys;//	目标软件系统版本
    String hardver_sys;//	目标硬件系统版本
    String softver_oem;//	目标软件OEM版本
    String hardver_oem;//	目标硬件OEM版本
    String vendorcode;//	供应商编号
    String prodate;//	生产日期
    String vehicletype;//	车型名称
    /**
     * The long time fields read 0 until they are set, and nothing here checks that an end time is
     * later than its start time.
     */
    long beforechecktime;//	刷写前检测时间
    long afterchecktime;//	刷写后检测时间
    /**
     * The counts are stored separately from their lists, so nothing keeps beforeDTCcount equal to
     * beforeDTClist.size(). For example, a list of 3 entries with a count left unset still reports
     * 0.
     */
    int beforeDTCcount;//	刷写前故障码数
    /**
     * DTCObj is Serializable, but Java serialization of the whole report also needs the List
     * implementation passed in to be serializable; ArrayList is, for example.
     */
    List<DTCObj> beforeDTClist;//	刷写前故障码详情
    int afterDTCcount;//	刷写后故障码数
    List<DTCObj> afterDTClist;//	刷写后故障码详情
    String deviceid;//	设备标志
    String androidid;//	ANDROID ID
    String result;//	刷写结果
    long starttime;//	刷写开始时间
    long endtime;//	刷写结束时间
    /**
     * This field has no note. Its accessors sit first in the class, and it reads 0 until it is
     * set.
     */
    long totalmileage;

    public long getTotalmileage() {
        return totalmileage;
    }

    public void setTotalmileage(long totalmileage) {
        this.totalmileage = totalmileage;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPartnum() {
        return partnum;
    }

    public void setPartnum(String partnum) {
        this.partnum = partnum;
    }

    public String getSoftnum() {
        return softnum;
    }

    public void setSoftnum(String softnum) {
        this.softnum = softnum;
    }

    public String getHardnum() {
        return hardnum;
    }

    public void setHardnum(String hardnum) {
        this.hardnum = hardnum;
    }

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public String getSoftver_sys() {
        return softver_sys;
    }

    public void setSoftver_sys(String softver_sys) {
        this.softver_sys = softver_sys;
    }

    public String getHardver_sys() {
        return hardver_sys;
    }

    public void setHardver_sys(String hardver_sys) {
        this.hardver_sys = hardver_sys;
    }

    public String getSoftver_oem() {
        return softver_oem;
    }

    public void setSoftver_oem(String softver_oem) {
        this.softver_oem = softver_oem;
    }

    public String getHardver_oem() {
        return hardver_oem;
    }

    public void setHardver_oem(String hardver_oem) {
        this.hardver_oem = hardver_oem;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public String getProdate() {
        return prodate;
    }

    public void setProdate(String prodate) {
        this.prodate = prodate;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public long getBeforechecktime() {
        return beforechecktime;
    }

    public void setBeforechecktime(long beforechecktime) {
        this.beforechecktime = beforechecktime;
    }

    public long getAfterchecktime() {
        return afterchecktime;
    }

    public void setAfterchecktime(long afterchecktime) {
        this.afterchecktime = afterchecktime;
    }

    public int getBeforeDTCcount() {
        return beforeDTCcount;
    }

    public void setBeforeDTCcount(int beforeDTCcount) {
        this.beforeDTCcount = beforeDTCcount;
    }

    public int getAfterDTCcount() {
        return afterDTCcount;
    }

    public void setAfterDTCcount(int afterDTCcount) {
        this.afterDTCcount = afterDTCcount;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    /**
     * The getter returns the stored list itself rather than a copy, so a caller that changes the
     * returned list also changes this report.
     */
    public List<DTCObj> getBeforeDTClist() {
        return beforeDTClist;
    }

    /**
     * The setter keeps the caller's reference, so any later edits to that list show up in this
     * report.
     */
    public void setBeforeDTClist(List<DTCObj> beforeDTClist) {
        this.beforeDTClist = beforeDTClist;
    }

    public List<DTCObj> getAfterDTClist() {
        return afterDTClist;
    }

    public void setAfterDTClist(List<DTCObj> afterDTClist) {
        this.afterDTClist = afterDTClist;
    }
}
