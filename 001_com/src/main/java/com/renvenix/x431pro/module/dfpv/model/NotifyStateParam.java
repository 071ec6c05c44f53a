/*
 * Holds six values: two string IDs, two int flags, a long and a device string, each behind a plain
 * accessor pair with no checks. It implements Serializable without a serialVersionUID, so changing
 * its fields changes the computed identifier.
 */
package com.renvenix.x431pro.module.dfpv.model;

import java.io.Serializable;

public class NotifyStateParam implements Serializable {
    private String userid;//		用户ID
    private String fileid;//	需要下载的文件id
    /**
     * Both int flags read 0 until they are set, so an object whose flags were never set cannot be
     * told apart from one where they were set to 0.
     */
    private int downflag;//	下载状态
    private int md5checkflag;//	md5 文件校验状态
    /**
     * This long has no note; it reads 0 until setMonitortime is called.
     */
    private long monitortime;
    private String deviceid;//	设备标志

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public int getDownflag() {
        return downflag;
    }

    public void setDownflag(int downflag) {
        this.downflag = downflag;
    }

    public int getMd5checkflag() {
        return md5checkflag;
    }

    public void setMd5checkflag(int md5checkflag) {
        this.md5checkflag = md5checkflag;
    }

    public long getMonitortime() {
        return monitortime;
    }

    public void setMonitortime(long monitortime) {
        this.monitortime = monitortime;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
