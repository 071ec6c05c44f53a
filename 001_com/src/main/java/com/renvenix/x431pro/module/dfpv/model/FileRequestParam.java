/*
 * Holds a set of string identifiers and version values plus one int flag, each private and reached
 * only through a getter and setter pair. The setters store whatever they are given, including
 * null, with no validation or trimming. A caller fills in the values it has and then passes the
 * whole object on as one unit. The class implements Serializable but declares no serialVersionUID,
 * so Java computes one from the class shape. Adding, removing or retyping a field therefore
 * changes that identifier, and streams written before the change can no longer be read back.
 */
package com.renvenix.x431pro.module.dfpv.model;

import java.io.Serializable;

public class FileRequestParam implements Serializable {
    private String userid;//	用户ID
    private String vin;//	VIN
    private String partnum;//	产品编号
    private String softnum;//	软件编号
    private String hardnum;//	硬件编号
    private String sysname;//	系统名称
    private String softver_sys;//	目标软件系统版本
    private String hardver_sys;//	目标硬件系统版本
    private String softver_oem;//	目标软件OEM版本
    private String hardver_oem;//	目标硬件OEM版本
    private String vendorcode;//	供应商编号
    private String prodate;//	生产日期
    /**
     * This is a primitive int, so it reads 0 until it is set and can never be null. The String
     * fields beside it, by contrast, stay null until a setter is called.
     */
    private int updateflag;//	升级标志
    /**
     * This field and the one below have no note, and nothing here constrains their format or ties
     * them to the system or OEM version fields above.
     */
    private String softversion;
    private String flashversion;
    private String apkversion;//	Apk 版本

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public int getUpdateflag() {
        return updateflag;
    }

    /**
     * The setter accepts any int value, including negative ones; the class gives the value no
     * range check or meaning of its own.
     */
    public void setUpdateflag(int updateflag) {
        this.updateflag = updateflag;
    }

    public String getSoftversion() {
        return softversion;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public String getFlashversion() {
        return flashversion;
    }

    public void setFlashversion(String flashversion) {
        this.flashversion = flashversion;
    }

    public String getApkversion() {
        return apkversion;
    }

    public void setApkversion(String apkversion) {
        this.apkversion = apkversion;
    }

}
