package com.renvenix.x431pro.module.cloud.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * One diagnosis report of the report cloud list. rec_date is the record time in seconds, as the
 * server sends it (callers parse it with Integer.valueOf). check marks the item as selected in a list.
 */
public class CloudReportListInfo extends BaseModel {
    private String diagnose_record_id;
    private String serial_number;
    private String vin;
    private String plate_number;
    private String vehicle_series;
    private String models;
    private String model_years;
    private String vehicle_info;
    private String softpackageid;
    private String report_type;
    private String rec_date;
    private String rec_date_str;
    private String report_url;
    private int sysnumber;
    private int dtcnumber;
    private boolean check;

    public String getDiagnose_record_id() {
        return diagnose_record_id;
    }

    public void setDiagnose_record_id(String diagnose_record_id) {
        this.diagnose_record_id = diagnose_record_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getVehicle_series() {
        return vehicle_series;
    }

    public void setVehicle_series(String vehicle_series) {
        this.vehicle_series = vehicle_series;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getModel_years() {
        return model_years;
    }

    public void setModel_years(String model_years) {
        this.model_years = model_years;
    }

    public String getVehicle_info() {
        return vehicle_info;
    }

    public void setVehicle_info(String vehicle_info) {
        this.vehicle_info = vehicle_info;
    }

    public String getSoftpackageid() {
        return softpackageid;
    }

    public void setSoftpackageid(String softpackageid) {
        this.softpackageid = softpackageid;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getRec_date() {
        return rec_date;
    }

    public void setRec_date(String rec_date) {
        this.rec_date = rec_date;
    }

    public int getSysnumber() {
        return sysnumber;
    }

    public void setSysnumber(int sysnumber) {
        this.sysnumber = sysnumber;
    }

    public int getDtcnumber() {
        return dtcnumber;
    }

    public void setDtcnumber(int dtcnumber) {
        this.dtcnumber = dtcnumber;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getRec_date_str() {
        return rec_date_str;
    }

    public String getReport_url() {
        return report_url;
    }
}
