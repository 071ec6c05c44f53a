/*
 * Holds one warning entry as a BaseModel. It keeps ids for the entry, user and car, a serial
 * number, the car's plate, series name and logo, type fields, text, a read flag and a time, all as
 * strings. long_time_style holds a numeric time. It is a plain bean with getters, setters and a
 * toString that lists every field it declares.
 */
package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class WarnList extends BaseModel {

    /**
     * Fixed so that serialized instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -3905772371812681383L;

    private String id;

    private String serial_no;

    private String user_id;

    private String mine_car_id;

    private String mine_car_plate_num;

    private String car_series_name;

    private String car_series_logo;
    /**
     * Defaults to 0 until set. It is independent of the time string, and setting one does not
     * update the other.
     */
    private long long_time_style = 0;

    private String type;

    /**
     * Separate from type, and both are free text that nothing here checks or links.
     */
    private String alarm_type;

    private String alert_id;

    private String content;

    /**
     * Held as text rather than a boolean, so callers must compare its string value, and it stays
     * null until set.
     */
    private String is_read;

    private String time;

    public long getLong_time_style() {
        return long_time_style;
    }

    public void setLong_time_style(long long_time_style) {
        this.long_time_style = long_time_style;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public String getCar_series_name() {
        return car_series_name;
    }

    public void setCar_series_name(String car_series_name) {
        this.car_series_name = car_series_name;
    }

    public String getCar_series_logo() {
        return car_series_logo;
    }

    public void setCar_series_logo(String car_series_logo) {
        this.car_series_logo = car_series_logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public String getAlert_id() {
        return alert_id;
    }

    public void setAlert_id(String alert_id) {
        this.alert_id = alert_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Ends with long_time_style, and values held by BaseModel are not included.
        String str = "WarnList [id=" + id + ", serial_no=" + serial_no + ", user_id=" + user_id + ", mine_car_id=" + mine_car_id
                + ", mine_car_plate_num=" + mine_car_plate_num + ", car_series_name=" + car_series_name + ", car_series_logo=" + car_series_logo
                + ", type=" + type + ", alarm_type=" + alarm_type + ", alert_id=" + alert_id + ", content=" + content + ", is_read=" + is_read
                + ", time=" + time + ", long_time_style=" + long_time_style + "]";
        return str;
    }
}
