/*
 * A plain data bean for one diagnostic video record, holding its id and path, vehicle brand, model
 * and year, view count, update timestamp, favourite flag, app type, system name and function type.
 * Every getter returns its field unchanged and every setter stores its value without checking or
 * conversion.
 */
package com.renvenix.x431pro.module.base;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class DiagVideo extends BaseModel {
    /**
     * All text fields start as null until a setter runs, so callers reading an unfilled bean must
     * allow for null.
     */
    private String base_id;  //诊断视频id
    private String base_url;  //视频路径
    private String car_brand;  //车品牌
    private String car_mode;  //车型
    /**
     * The year is kept as text, so no range check or numeric parsing happens here.
     */
    private String car_year;  //生产年
    /**
     * Starts at 0 for a new bean.
     */
    private int count;         //查看次数
    /**
     * Kept as a string, so any formatting or comparison of the timestamp is left to the caller.
     */
    private String createTime; //更新时间戳
    /**
     * Starts false; the accessor pair is isFavorited and setFavorited, following the boolean bean
     * naming convention.
     */
    private boolean isFavorited; //是否被收藏
    private String log_type; //app类型
    private String sys_name_index;  //系统名称
    private String function_type;  //功能类型

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBase_id() {
        return base_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_mode() {
        return car_mode;
    }

    public void setCar_mode(String car_mode) {
        this.car_mode = car_mode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSys_name_index() {
        return sys_name_index;
    }

    public void setSys_name_index(String sys_name_index) {
        this.sys_name_index = sys_name_index;
    }

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }
}
