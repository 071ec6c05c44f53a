package com.renvenix.x431pro.module.conditionData;

import java.io.Serializable;

public class ConditionDataInfo implements Serializable {

    private String package_id;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    private String data_type;

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    private String data_info;

    public String getData_info() {
        return data_info;
    }

    public void setData_info(String data_info) {
        this.data_info = data_info;
    }

    private String function_type;

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String dateFormat;

    public String getDateFormat() {
        return dateFormat;
    }

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private boolean cmdFile;

    /** Data type 2: data_info names a file (kept in the package's condition folder). */
    public boolean isCmdFile() {
        return cmdFile || "2".equals(data_type);
    }

    private String down_load_url;

    public String getDown_load_url() {
        return down_load_url;
    }

    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private boolean upload;

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    private String id;

    public String getId() {
        return id;
    }

    private int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    private String condition1;

    public String getCondition1() {
        return condition1;
    }

    public void setCondition1(String condition1) {
        this.condition1 = condition1;
    }

    private String condition2;

    public String getCondition2() {
        return condition2;
    }

    public void setCondition2(String condition2) {
        this.condition2 = condition2;
    }

    private String condition3;

    public String getCondition3() {
        return condition3;
    }

    public void setCondition3(String condition3) {
        this.condition3 = condition3;
    }

    private String condition4;

    public String getCondition4() {
        return condition4;
    }

    public void setCondition4(String condition4) {
        this.condition4 = condition4;
    }

    private String condition5;

    public String getCondition5() {
        return condition5;
    }

    public void setCondition5(String condition5) {
        this.condition5 = condition5;
    }

    private String condition6;

    public String getCondition6() {
        return condition6;
    }

    public void setCondition6(String condition6) {
        this.condition6 = condition6;
    }

    private String condition7;

    public String getCondition7() {
        return condition7;
    }

    public void setCondition7(String condition7) {
        this.condition7 = condition7;
    }

    private String condition8;

    public String getCondition8() {
        return condition8;
    }

    public void setCondition8(String condition8) {
        this.condition8 = condition8;
    }

    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String brand;

    public String getBrand() {
        return brand;
    }

    private String model;

    public String getModel() {
        return model;
    }

    private String year;

    public String getYear() {
        return year;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /** The file a file record names, in the local (or the downloaded) condition folder. */
    public String getDataInfoFilePath(boolean isLocal) {
        return ConditionDataDao.getConditionFilePath(package_id, isLocal) + data_info;
    }

    /** Condition n (1 to 8). */
    public String getConditionInfo(int n) {
        String[] conditions = {condition1, condition2, condition3, condition4, condition5, condition6, condition7, condition8};
        return n >= 1 && n <= conditions.length ? conditions[n - 1] : null;
    }

    public void setConditionInfo(int n, String value) {
        switch (n) {
            case 1: condition1 = value; break;
            case 2: condition2 = value; break;
            case 3: condition3 = value; break;
            case 4: condition4 = value; break;
            case 5: condition5 = value; break;
            case 6: condition6 = value; break;
            case 7: condition7 = value; break;
            case 8: condition8 = value; break;
            default: break;
        }
    }

    /** Whether the typed text occurs (ignoring case) in the record's VIN, data, remark or a condition. */
    public boolean isFitInput(String input) {
        if (input == null || input.isEmpty()) {
            return true;
        }
        String needle = input.toLowerCase(java.util.Locale.ROOT);
        for (String field : new String[]{vin, data_info, remark, condition1, condition2, condition3, condition4,
                condition5, condition6, condition7, condition8}) {
            if (field != null && field.toLowerCase(java.util.Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }
}
