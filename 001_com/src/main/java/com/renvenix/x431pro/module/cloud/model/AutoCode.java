package com.renvenix.x431pro.module.cloud.model;

import java.util.List;

/**
 * The VIN decoding service's answer for a vehicle: code 0 is success (else error), the software
 * package (autoCode), the vehicle's data, the candidate models when the VIN is ambiguous
 * (modelInfos), the entrance id of the diagnosis menu and the answer's JSON (jsonData).
 */
public class AutoCode {
    private int code;
    private String error;
    private String message;
    private String autoCode;
    private String diagCarModel;
    private String carModel;
    private String carBrand;
    private String carVender;
    private String year;
    private String displacement;
    private String gearBox;
    private String engine;
    private String cylinders;
    private String camshaft;
    private String entranceId;
    private List<AutoCodeBean> modelInfos;
    private String jsonData;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getError() { return error; }
    public String getMessage() { return message; }
    public String getAutoCode() { return autoCode; }
    public String getDiagCarModel() { return diagCarModel; }
    public String getCarModel() { return carModel; }
    public String getCarBrand() { return carBrand; }
    public String getCarVender() { return carVender; }
    public String getYear() { return year; }
    public String getDisplacement() { return displacement; }
    public String getGearBox() { return gearBox; }
    public String getEngine() { return engine; }
    public String getCylinders() { return cylinders; }
    public String getCamshaft() { return camshaft; }
    public String getEntranceId() { return entranceId; }
    public List<AutoCodeBean> getModelInfos() { return modelInfos; }
    public String getJsonData() { return jsonData; }
    public void setJsonData(String jsonData) { this.jsonData = jsonData; }
}
