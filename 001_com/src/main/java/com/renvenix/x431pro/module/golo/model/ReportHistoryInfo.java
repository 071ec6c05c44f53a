/*
 * Holds one report history entry as a BaseModel. The plate number, report time, type, link,
 * conclusion, car type name, brand logo and report id are plain strings with getters and setters,
 * and longtime holds a numeric time.
 */
package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class ReportHistoryInfo extends BaseModel {

    /**
     * Fixed so that serialized instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4343803421815036588L;

    private String mine_car_plate_num;//车牌号

    private String examination_time;//报告时间

    private String type;//报告类型

    private String url;

    private String conclusion;//报告结论

    private String car_type_name;//车型名字

    private String car_logo;//车品牌logo
    private String id;//报告id

    /**
     * Defaults to 0 until set. It is separate from examination_time, and setting one never updates
     * the other, so a caller that sorts on it must fill it in itself.
     */
    private long longtime = 0;


    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public String getExamination_time() {
        return examination_time;
    }

    public void setExamination_time(String examination_time) {
        this.examination_time = examination_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public long getLongtime() {
        return longtime;
    }

    public void setLongtime(long longtime) {
        this.longtime = longtime;
    }

}
