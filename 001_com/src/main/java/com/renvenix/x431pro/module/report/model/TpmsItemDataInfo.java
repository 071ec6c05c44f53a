/*
 * Holds one tire-pressure sensor reading as six string fields, read and written only through plain
 * getters and setters, with no parsing, validation or unit handling. It implements Serializable so
 * a reading can be passed through Java serialization, and toString renders every field.
 */
package com.renvenix.x431pro.module.report.model;

import java.io.Serializable;

/**
 * @describe 胎压数据实体类
 */
public class TpmsItemDataInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams written earlier readable after compatible edits to
     * the class; changing it makes previously serialized readings fail to deserialize.
     */
    private static final long serialVersionUID = 7098986763448267804L;
    private String pos;           // 位置：LR左后,RR右后.,FR右前,AP备胎,FL左前,LF左前,RF右前.
    private String sensor_id;     // ID号
    private String pressure;      // 压力
    private String temperature;   // 温度
    /**
     * The percentage and the status stay as raw strings, so any numeric comparison or status check
     * needs the caller to parse or match them.
     */
    private String rate;          // 电池电量百分比
    private String battery_status;// 电池电量状态，值为：(OK--正常 ,Low--电池电量低),(OK--Battery ok,Bad--Batteryloww)

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getSensor_id() {
        return sensor_id;
    }

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBattery_status() {
        return battery_status;
    }

    public void setBattery_status(String battery_status) {
        this.battery_status = battery_status;
    }

    /**
     * Example: pos "FL", pressure "2.3" and the rest unset yield TpmsItemDataInfo{pos='FL',
     * sensor_id='null', pressure='2.3', temperature='null', rate='null', battery_status='null'}.
     */
    @Override
    public String toString() {
        // Null fields print as null inside the quotes.
        String tpmsItemDataInfo = "TpmsItemDataInfo{" +
                "pos='" + pos + '\'' +
                ", sensor_id='" + sensor_id + '\'' +
                ", pressure='" + pressure + '\'' +
                ", temperature='" + temperature + '\'' +
                ", rate='" + rate + '\'' +
                ", battery_status='" + battery_status + '\'' +
                '}';
        return tpmsItemDataInfo;
    }
}
