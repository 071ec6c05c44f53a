/*
 * One row of a multi-report list. It holds the diagnosis record and user ids, vehicle series,
 * model and years, three separate report ids, a record date, a report URL and a check flag.
 * setRec_date keeps the formatted date string in step with the raw value. setRec_date_str can
 * still overwrite that string on its own.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.utils.Tools;
import com.evtavo.thinkbase.bean.base.BaseModel;

public class MultiReportInfo extends BaseModel {

    /**
     * Both ids are primitive longs, so an unset value reads as 0 rather than null.
     */
    private long diagnose_record_id;
    private long user_id;
    private String vin;
    private String vehicle_series;
    private String models;
    private String model_years;

    /**
     * Three independent report ids; any of them may be null when that report type is absent from
     * the row.
     */
    private String auto_report_id;
    private String x431_report_id;
    private String tpms_report_id;
    /**
     * Only setRec_date derives rec_date_str from this value; assigning it any other way leaves the
     * string untouched.
     */
    private long rec_date;
    private String report_url;
    /**
     * Defaults to false and changes only through setCheck; toString includes it.
     */
    private boolean check;
    private String rec_date_str;//时间格式化后的字符串

    public long getDiagnose_record_id() {
        return diagnose_record_id;
    }

    public void setDiagnose_record_id(long diagnose_record_id) {
        this.diagnose_record_id = diagnose_record_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public String getAuto_report_id() {
        return auto_report_id;
    }

    public void setAuto_report_id(String auto_report_id) {
        this.auto_report_id = auto_report_id;
    }

    public String getX431_report_id() {
        return x431_report_id;
    }

    public void setX431_report_id(String x431_report_id) {
        this.x431_report_id = x431_report_id;
    }

    public String getTpms_report_id() {
        return tpms_report_id;
    }

    public void setTpms_report_id(String tpms_report_id) {
        this.tpms_report_id = tpms_report_id;
    }

    public long getRec_date() {
        return rec_date;
    }

    /**
     * Each call reformats the string with the pattern "yyyy-MM-dd HH:mm:ss", which is 19
     * characters wide (4+1+2+1+2+1+2+1+2+1+2).
     */
    public void setRec_date(long rec_date) {
        this.rec_date = rec_date;
        this.rec_date_str = Tools.getDateFormat(rec_date, "yyyy-MM-dd HH:mm:ss");
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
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

    /**
     * This replaces only the string, so rec_date and rec_date_str can disagree. Whichever of the
     * two setters runs last decides the string.
     */
    public void setRec_date_str(String rec_date_str) {
        this.rec_date_str = rec_date_str;
    }

    @Override
    public String toString() {
        // All 13 declared fields appear, including both the raw rec_date and its formatted string,
        // but nothing inherited from BaseModel is shown.
        String s = "MultiReportInfo{" +
                "diagnose_record_id=" + diagnose_record_id +
                ", user_id=" + user_id +
                ", vin='" + vin + '\'' +
                ", vehicle_series='" + vehicle_series + '\'' +
                ", models='" + models + '\'' +
                ", model_years='" + model_years + '\'' +
                ", auto_report_id='" + auto_report_id + '\'' +
                ", x431_report_id='" + x431_report_id + '\'' +
                ", tpms_report_id='" + tpms_report_id + '\'' +
                ", rec_date=" + rec_date +
                ", report_url='" + report_url + '\'' +
                ", check=" + check +
                ", rec_date_str='" + rec_date_str + '\'' +
                '}';
        return s;
    }
}
