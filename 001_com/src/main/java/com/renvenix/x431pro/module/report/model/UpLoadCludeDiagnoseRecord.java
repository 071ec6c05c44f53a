/*
 * Carries the raw fields of one vehicle diagnosis record for upload. These cover vehicle identity,
 * make and model details, '#'-separated lists of diagnosed systems and their fault results, the
 * device serial and software versions, and a diagnosis count. Every field is set and read through
 * plain accessors with no checks, so the caller must keep the values consistent. toString gives a
 * short summary of only the plate, the series and the fault text.
 */
package com.renvenix.x431pro.module.report.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * @describe 上传单条车系诊断记录原始数据
 */
public class UpLoadCludeDiagnoseRecord extends BaseModel {

    /**
     * Changing this value stops Java serialization from reading records written under the old one.
     */
    private static final long serialVersionUID = -8170535817773287765L;

    /**
     * String fields start as null. The empty-string convention for modes without login is not
     * applied here, so callers must set "" themselves.
     */
    private String vin;                 // VIN码 无登录方式没有VIN码保留没有
    private String plate_num;           // 车牌号 有登录方式时，该项填完整车牌号; 无登录方式时，该项比传空字符串
    private String plate_num_url;       // 空字符串  说明：有登录方式时，该项为车牌照片绝对路径；无登录方式时，该项传空字符串
    private String car_series;          // 车系
    private String car_type;            // 车型
    private String car_sub_type;        // 子车型
    private String car_engine_num;      // 车辆发动机排档（单位：立方厘米）
    private String car_producing_year;  // 空字符串  生产年份或款式
    private String sys_list;            // 诊断系统列表; "#"进行数据拆分
    /**
     * Nothing here checks that fault_code has as many '#' segments as sys_list. The nth fault
     * entry only matches the nth system if callers keep both lists aligned, e.g. sys_list "A#B"
     * with fault_code "no fault#no fault".
     */
    private String fault_code;          // 诊断系统列表对应 故障码列表 值按照选择诊断菜单时，可写多个值如下： ha,bd,tc,no fault#no fault#no fault#no fault Fault 对应有值的诊断系统 no fault 对应没有故障码的诊断系统  a.若连接中断，虽有故障码但读码菜单有读取，无显示内容，传空字符串 b.未点击读码菜单、检测正常，填“no fault”
    private String pro_serial_no;       // 诊断设备序列号 诊断时连接的设备型号, 软件开机界面显示
    private String app_ver;             // 诊断软件版本号
    private String diagnose_soft_ver;   // 大版本号，定制概念
    /**
     * This is the only numeric field, and it reads 0 when never set.
     */
    private int test_time;              // 车辆诊断次数 以单次故障信息上报的总次数为准

    /**
     * Example: plate "ABC123", series "X" and fault_code "no fault" yield "车牌: ABC123 车系:X
     * syscode:no fault". The syscode label shows fault_code, not sys_list, and unset fields print
     * as null.
     */
    @Override
    public String toString() {
        String dataF = "车牌: " + plate_num + " 车系:" + car_series+" syscode:"+fault_code;
        return dataF;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public String getPlate_num_url() {
        return plate_num_url;
    }

    public void setPlate_num_url(String plate_num_url) {
        this.plate_num_url = plate_num_url;
    }

    public String getCar_series() {
        return car_series;
    }

    public void setCar_series(String car_series) {
        this.car_series = car_series;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_sub_type() {
        return car_sub_type;
    }

    public void setCar_sub_type(String car_sub_type) {
        this.car_sub_type = car_sub_type;
    }

    public String getCar_engine_num() {
        return car_engine_num;
    }

    public void setCar_engine_num(String car_engine_num) {
        this.car_engine_num = car_engine_num;
    }

    public String getCar_producing_year() {
        return car_producing_year;
    }

    public void setCar_producing_year(String car_producing_year) {
        this.car_producing_year = car_producing_year;
    }

    public String getSys_list() {
        return sys_list;
    }

    public void setSys_list(String sys_list) {
        this.sys_list = sys_list;
    }

    public String getFault_code() {
        return fault_code;
    }

    public void setFault_code(String fault_code) {
        this.fault_code = fault_code;
    }

    public String getPro_serial_no() {
        return pro_serial_no;
    }

    public void setPro_serial_no(String pro_serial_no) {
        this.pro_serial_no = pro_serial_no;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getDiagnose_soft_ver() {
        return diagnose_soft_ver;
    }

    public void setDiagnose_soft_ver(String diagnose_soft_ver) {
        this.diagnose_soft_ver = diagnose_soft_ver;
    }

    public int getTest_time() {
        return test_time;
    }

    public void setTest_time(int test_time) {
        this.test_time = test_time;
    }
}
