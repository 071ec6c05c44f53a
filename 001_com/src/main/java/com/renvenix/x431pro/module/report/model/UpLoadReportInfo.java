package com.renvenix.x431pro.module.report.model;

import java.io.Serializable;

/**
 * A diagnosis report for the report cloud (built by ReportProduceTool), also the row of the local
 * cache (table UP_LOAD_REPORT_INFO) that keeps a report which could not be sent, keyed by report_key.
 */
public class UpLoadReportInfo implements Serializable {
    private Long id;
    private String report_key;
    private String theme;
    private String cars;
    private String fault_codes;
    private String data_flow;
    private String language;
    private String diagnosis_time;
    private String diagnosis_start_time;
    private String type;
    private String messagelist;
    private String operationlist;
    private String pro_serial_no;
    private String serial_no;
    private String vin;
    private String odo;
    private String model;
    private String year;
    private String version;
    private String plate_num;
    private String technician_lat;
    private String technician_lon;
    private String car_lat;
    private String car_lon;
    private String conclusion;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getReport_key() { return report_key; }
    public void setReport_key(String report_key) { this.report_key = report_key; }
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public String getCars() { return cars; }
    public void setCars(String cars) { this.cars = cars; }
    public String getFault_codes() { return fault_codes; }
    public void setFault_codes(String fault_codes) { this.fault_codes = fault_codes; }
    public String getData_flow() { return data_flow; }
    public void setData_flow(String data_flow) { this.data_flow = data_flow; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getDiagnosis_time() { return diagnosis_time; }
    public void setDiagnosis_time(String diagnosis_time) { this.diagnosis_time = diagnosis_time; }
    public String getDiagnosis_start_time() { return diagnosis_start_time; }
    public void setDiagnosis_start_time(String diagnosis_start_time) { this.diagnosis_start_time = diagnosis_start_time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getMessagelist() { return messagelist; }
    public void setMessagelist(String messagelist) { this.messagelist = messagelist; }
    public String getOperationlist() { return operationlist; }
    public void setOperationlist(String operationlist) { this.operationlist = operationlist; }
    public String getPro_serial_no() { return pro_serial_no; }
    public void setPro_serial_no(String pro_serial_no) { this.pro_serial_no = pro_serial_no; }
    public String getSerial_no() { return serial_no; }
    public void setSerial_no(String serial_no) { this.serial_no = serial_no; }
    public String getVin() { return vin; }
    public void setVin(String vin) { this.vin = vin; }
    public String getOdo() { return odo; }
    public void setOdo(String odo) { this.odo = odo; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getPlate_num() { return plate_num; }
    public void setPlate_num(String plate_num) { this.plate_num = plate_num; }
    public String getTechnician_lat() { return technician_lat; }
    public void setTechnician_lat(String technician_lat) { this.technician_lat = technician_lat; }
    public String getTechnician_lon() { return technician_lon; }
    public void setTechnician_lon(String technician_lon) { this.technician_lon = technician_lon; }
    public String getCar_lat() { return car_lat; }
    public void setCar_lat(String car_lat) { this.car_lat = car_lat; }
    public String getCar_lon() { return car_lon; }
    public void setCar_lon(String car_lon) { this.car_lon = car_lon; }
    public String getConclusion() { return conclusion; }
    public void setConclusion(String conclusion) { this.conclusion = conclusion; }
}
