/*
 * Describes one AIT device entry read from JSON: a serial number, a pressure-gauge serial number,
 * expiry status and end time, linked vehicle count, ICCID, language fields and a local check flag.
 * The serial getter falls back to the pressure-gauge serial, and that getter falls back to an
 * empty string, so getSerial_number never yields null.
 */
package com.renvenix.x431pro.module.mine.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtavo.thinkbase.bean.base.BaseModel;

public class AitSerialNumberBean extends BaseModel {

    /**
     * Public key string; nothing in this class reads it.
     */
    public static final String IS_NEED_REFRESH_AIT_SN = "is_need_refresh_ait_sn";

    /**
     * 标记是否打开
     */
    private boolean isCheck = false;
    /**
     * serial_number
     * 序列号
     */
    @SerializedName(value = "serial_number", alternate = "device_sn")
    private String serial_number;

    /**
     * pressure_serial_number
     *
     * 压力表序列号
     */
    private String pressure_serial_number;

    public String getPressure_serial_number() {
        // Null becomes an empty string, which makes getSerial_number null-free as well.
        return pressure_serial_number == null ? "" : pressure_serial_number;
    }

    public void setPressure_serial_number(String pressure_serial_number) {
        this.pressure_serial_number = pressure_serial_number;
    }

    /**
     * 序列号为空时返回压力表序列号
     */
    public String getSerial_number() {
        // Example: serial_number "" or null with pressure "P7" gives "P7"; both null gives "";
        // serial_number "S1" wins over any pressure value.
        return TextUtils.isEmpty(serial_number) ? getPressure_serial_number() : serial_number;
    }

    public void setSerial_number(String serial_number) {
        // Setting an empty string here still makes the getter fall back to the pressure-gauge
        // serial.
        this.serial_number = serial_number;
    }

    /**
     * expire_status
     * 过期状态
     */
    private int expire_status;


    /**
     * package_end_time
     * 服务到期时间
     */
    private String package_end_time;
    /**
     * relate_car_num
     * 关联车辆数目
     */
    private String relate_car_num;

    /**
     * iccid
     */
    private String iccid;


    /**
     * btime
     */
    private String btime;

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getExpire_status() {
        return expire_status;
    }

    public void setExpire_status(int expire_status) {
        this.expire_status = expire_status;
    }

    public String getBtime() {
        return btime;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    private String language;

    private String language_key;


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage_key() {
        return language_key;
    }

    public void setLanguage_key(String language_key) {
        this.language_key = language_key;
    }

    public String getRelate_car_num() {
        return relate_car_num;
    }

    public void setRelate_car_num(String relate_car_num) {
        this.relate_car_num = relate_car_num;
    }

    public String getPackage_end_time() {
        return package_end_time;
    }

    public void setPackage_end_time(String package_end_time) {
        this.package_end_time = package_end_time;
    }
}
