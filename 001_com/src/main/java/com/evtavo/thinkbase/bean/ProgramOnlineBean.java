/*
 * Holds the online programming status for a device and car model: a support flag, an end time, two
 * validity times, a server time, an offline-card mode string and a renewal flag. Values pass
 * through plain accessors. The one exception is the mode getter, which substitutes "1" when the
 * field is null.
 */
package com.evtavo.thinkbase.bean;

public class ProgramOnlineBean {

    private int is_support;//指定设备，指定车型是否支持联网编程 1是 0 否
    private long end_time; //编程截止时间

    private long chengyong_car_time;//承用车型有效时间
    private long hd_time;//高端车型有效时间
    private long server_time;
    private String is_down_use;//1 启用离线卡  3启用固定卡
    private int renewHeavySign; //1  可直接续费  0

    public int getRenewHeavySign() {
        return renewHeavySign;
    }

    public void setRenewHeavySign(int renewHeavySign) {
        this.renewHeavySign = renewHeavySign;
    }

    public long getChengyong_car_time() {
        return chengyong_car_time;
    }

    public void setChengyong_car_time(long chengyong_car_time) {
        this.chengyong_car_time = chengyong_car_time;
    }

    public long getHd_time() {
        return hd_time;
    }

    public void setHd_time(long hd_time) {
        this.hd_time = hd_time;
    }

    public int getIs_support() {
        return is_support;
    }

    public void setIs_support(int is_support) {
        this.is_support = is_support;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public String getIs_down_use() {
        // Returns "1" when nothing was set, so callers never get null from it. An explicit "3"
        // passes through unchanged.
        return is_down_use==null?"1":is_down_use;
    }

    public void setIs_down_use(String is_down_use) {
        this.is_down_use = is_down_use;
    }

    /**
     * Leaves out chengyong_car_time, hd_time and renewHeavySign. It prints the raw is_down_use,
     * which can show null where the getter would return "1".
     */
    @Override
    public String toString() {
        return "ProgramOnlineBean{" +
                "is_support=" + is_support +
                ", end_time=" + end_time +
                ", server_time=" + server_time +
                ", is_down_use='" + is_down_use + '\'' +
                '}';
    }
}
