package com.renvenix.x431pro.module.setting.model;

import java.io.Serializable;

/** A data-collection file uploaded to the cloud; status 2 is refused (remark gives why). */
public class DataCollectFileInfo implements Serializable {
    private String file_name;
    private int file_type;
    private String car_brand;
    private String vin;
    private String software_id;
    private String diagnose_start_time;
    private String created;
    private String remark;
    private int status;
    private boolean check;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getSoftware_id() {
        return software_id;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public String getDiagnose_start_time() {
        return diagnose_start_time;
    }

    public void setDiagnose_start_time(String diagnose_start_time) {
        this.diagnose_start_time = diagnose_start_time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
