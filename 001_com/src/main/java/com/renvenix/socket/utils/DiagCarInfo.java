package com.renvenix.socket.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 诊断车辆信息: the vehicle, the diagnosis session and the report inputs that the report socket
 * and the reports read.
 */
public class DiagCarInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String address;
    private String apkVersion;
    private String bin_ver;
    private String camshaft;
    private String carName;
    private String car_series;
    private String cvn;
    private String cylinders;
    private String diag_car_mode;
    private long diag_end_time;
    private long diag_start_time;
    private String displacement;
    private String email;
    private String endFlag;
    private String engine;
    private String engineNum;
    private int flag_customized;
    private int full_scan;
    private String gpsType;
    private String im_data;
    private String input_brand;
    private String input_country;
    private String input_drive;
    private String input_gearbox;
    private String input_level;
    private String input_mobile;
    private String input_model;
    private String input_month;
    private String input_temperature;
    private String input_tester;
    private String input_year;
    private String language;
    private String lat;
    private String libPath;
    private String lon;
    private String metric;
    private String mileage;
    private String model;
    private String netInfo_type;
    private String packageId;
    private String pics;
    private String plate;
    private String remote_report_repair_type;
    private String remote_tech_advise;
    private String remote_tech_id;
    private int remote_ver;
    private String repairOrderNo;
    private String report_customer;
    private String report_remark;
    private String report_repair_type;
    private int report_repair_type_int;
    private String report_tester;
    private String report_type;
    private String serialNo;
    private String service_fee;
    private String service_fee_unit;
    private String softVersion;
    private String sysNum;
    private String system_time;
    private String system_ver;
    private String transmission;
    private String vin;
    private String year;
    private String areaID;
    private String path;
    private String diagnosis_path;
    private String report_kind;
    private String report_type_title;
    private String country;
    private String plate_url;
    private String remote_tech_name;
    private String remote_type;
    private String carVender;
    /** True once this session's report has been uploaded. */
    private boolean updata;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getBin_ver() {
        return bin_ver;
    }

    public void setBin_ver(String bin_ver) {
        this.bin_ver = bin_ver;
    }

    public String getCamshaft() {
        return camshaft;
    }

    public void setCamshaft(String camshaft) {
        this.camshaft = camshaft;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCar_series() {
        return car_series;
    }

    public void setCar_series(String car_series) {
        this.car_series = car_series;
    }

    public String getCvn() {
        return cvn;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public String getCylinders() {
        return cylinders;
    }

    public void setCylinders(String cylinders) {
        this.cylinders = cylinders;
    }

    public String getDiag_car_mode() {
        return diag_car_mode;
    }

    public void setDiag_car_mode(String diag_car_mode) {
        this.diag_car_mode = diag_car_mode;
    }

    public long getDiag_end_time() {
        return diag_end_time;
    }

    public void setDiag_end_time(long diag_end_time) {
        this.diag_end_time = diag_end_time;
    }

    public long getDiag_start_time() {
        return diag_start_time;
    }

    public void setDiag_start_time(long diag_start_time) {
        this.diag_start_time = diag_start_time;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(String endFlag) {
        this.endFlag = endFlag;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public int getFlag_customized() {
        return flag_customized;
    }

    public void setFlag_customized(int flag_customized) {
        this.flag_customized = flag_customized;
    }

    public int getFull_scan() {
        return full_scan;
    }

    public void setFull_scan(int full_scan) {
        this.full_scan = full_scan;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public String getIm_data() {
        return im_data;
    }

    public void setIm_data(String im_data) {
        this.im_data = im_data;
    }

    public String getInput_brand() {
        return input_brand;
    }

    public void setInput_brand(String input_brand) {
        this.input_brand = input_brand;
    }

    public String getInput_country() {
        return input_country;
    }

    public void setInput_country(String input_country) {
        this.input_country = input_country;
    }

    public String getInput_drive() {
        return input_drive;
    }

    public void setInput_drive(String input_drive) {
        this.input_drive = input_drive;
    }

    public String getInput_gearbox() {
        return input_gearbox;
    }

    public void setInput_gearbox(String input_gearbox) {
        this.input_gearbox = input_gearbox;
    }

    public String getInput_level() {
        return input_level;
    }

    public void setInput_level(String input_level) {
        this.input_level = input_level;
    }

    public String getInput_mobile() {
        return input_mobile;
    }

    public void setInput_mobile(String input_mobile) {
        this.input_mobile = input_mobile;
    }

    public String getInput_model() {
        return input_model;
    }

    public void setInput_model(String input_model) {
        this.input_model = input_model;
    }

    public String getInput_month() {
        return input_month;
    }

    public void setInput_month(String input_month) {
        this.input_month = input_month;
    }

    public String getInput_temperature() {
        return input_temperature;
    }

    public void setInput_temperature(String input_temperature) {
        this.input_temperature = input_temperature;
    }

    public String getInput_tester() {
        return input_tester;
    }

    public void setInput_tester(String input_tester) {
        this.input_tester = input_tester;
    }

    public String getInput_year() {
        return input_year;
    }

    public void setInput_year(String input_year) {
        this.input_year = input_year;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLibPath() {
        return libPath;
    }

    public void setLibPath(String libPath) {
        this.libPath = libPath;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetInfo_type() {
        return netInfo_type;
    }

    public void setNetInfo_type(String netInfo_type) {
        this.netInfo_type = netInfo_type;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getRemote_report_repair_type() {
        return remote_report_repair_type;
    }

    public void setRemote_report_repair_type(String remote_report_repair_type) {
        this.remote_report_repair_type = remote_report_repair_type;
    }

    public String getRemote_tech_advise() {
        return remote_tech_advise;
    }

    public void setRemote_tech_advise(String remote_tech_advise) {
        this.remote_tech_advise = remote_tech_advise;
    }

    public String getRemote_tech_id() {
        return remote_tech_id;
    }

    public void setRemote_tech_id(String remote_tech_id) {
        this.remote_tech_id = remote_tech_id;
    }

    public int getRemote_ver() {
        return remote_ver;
    }

    public void setRemote_ver(int remote_ver) {
        this.remote_ver = remote_ver;
    }

    public String getRepairOrderNo() {
        return repairOrderNo;
    }

    public void setRepairOrderNo(String repairOrderNo) {
        this.repairOrderNo = repairOrderNo;
    }

    public String getReport_customer() {
        return report_customer;
    }

    public void setReport_customer(String report_customer) {
        this.report_customer = report_customer;
    }

    public String getReport_remark() {
        return report_remark;
    }

    public void setReport_remark(String report_remark) {
        this.report_remark = report_remark;
    }

    public String getReport_repair_type() {
        return report_repair_type;
    }

    public void setReport_repair_type(String report_repair_type) {
        this.report_repair_type = report_repair_type;
    }

    public int getReport_repair_type_int() {
        return report_repair_type_int;
    }

    public void setReport_repair_type_int(int report_repair_type_int) {
        this.report_repair_type_int = report_repair_type_int;
    }

    public String getReport_tester() {
        return report_tester;
    }

    public void setReport_tester(String report_tester) {
        this.report_tester = report_tester;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getService_fee_unit() {
        return service_fee_unit;
    }

    public void setService_fee_unit(String service_fee_unit) {
        this.service_fee_unit = service_fee_unit;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getSysNum() {
        return sysNum;
    }

    public void setSysNum(String sysNum) {
        this.sysNum = sysNum;
    }

    public String getSystem_time() {
        return system_time;
    }

    public void setSystem_time(String system_time) {
        this.system_time = system_time;
    }

    public String getSystem_ver() {
        return system_ver;
    }

    public void setSystem_ver(String system_ver) {
        this.system_ver = system_ver;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The vehicle information of a web technician's report: the fields named in reportJson, then
     * the customer's inputs in inputJson (same field names) over them; either may be empty.
     */
    public DiagCarInfo getWebTechDiagCarInfo(String reportJson, String inputJson) {
        JsonObject merged = new JsonObject();
        for (String json : new String[]{reportJson, inputJson}) {
            if (json != null && !json.trim().isEmpty()) {
                JsonObject object = JsonParser.parseString(json).getAsJsonObject();
                for (String key : object.keySet()) {
                    merged.add(key, object.get(key));
                }
            }
        }
        return new Gson().fromJson(merged, DiagCarInfo.class);
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDiagnosis_path(String diagnosis_path) {
        this.diagnosis_path = diagnosis_path;
    }

    public void setReport_kind(String report_kind) {
        this.report_kind = report_kind;
    }

    public void setReport_type_title(String report_type_title) {
        this.report_type_title = report_type_title;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPlate_url(String plate_url) {
        this.plate_url = plate_url;
    }

    public void setRemote_tech_name(String remote_tech_name) {
        this.remote_tech_name = remote_tech_name;
    }

    public String getRemote_type() {
        return remote_type;
    }

    public void setRemote_type(String remote_type) {
        this.remote_type = remote_type;
    }

    public String getCarVender() {
        return carVender;
    }

    public void setCarVender(String carVender) {
        this.carVender = carVender;
    }

    public boolean isUpdata() {
        return updata;
    }

    public void setUpdata(boolean updata) {
        this.updata = updata;
    }

    /** The fields of info as JSON, under their field names. */
    public org.json.JSONObject getJSONObject(DiagCarInfo info) {
        try {
            return new org.json.JSONObject(new Gson().toJson(info));
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    /** The vehicle information of a JSON object with the field names; a blank text gives an empty one. */
    public DiagCarInfo getDiagCarInfoFromJSon(String json) {
        return getWebTechDiagCarInfo(json, null);
    }

    /** Clears every field, for the next session. */
    public void clean() {
        DiagCarInfo empty = new DiagCarInfo();
        for (java.lang.reflect.Field field : DiagCarInfo.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(this, field.get(empty));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
