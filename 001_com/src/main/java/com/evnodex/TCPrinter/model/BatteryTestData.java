/*
 * Holds the results of one battery test as a mutable Serializable bean: reference-standard text,
 * state of health and state of charge, measured voltages and current, CCA, byte status codes, and
 * string resistance and diode readings. It also holds a plate number, a report time and a nullable
 * Long id. Callers fill it through setters after the no-arg constructor, and nothing is computed
 * or validated here. Numeric setters come in primitive and boxed pairs that write the same field,
 * and toString renders every value into one line of text.
 */
package com.evnodex.TCPrinter.model;


import java.io.Serializable;

public class BatteryTestData implements Serializable {

    // 国标参考值
    private String standardName;
    /**
     * The standard strings and batteryName are free text with no link to the measured values, and
     * nothing here compares a reading to currentStandardValue.
     */
    private String currentStandard;
    private String currentStandardRef;
    private String currentStandardValue;
    private String batteryName;

    /**
     * The only nullable number: it stays null until setId runs, and toString then prints id:null,
     * while the float and byte fields below start at zero.
     */
    private Long id;
    /**
     * No range check: any float, negative or above 100, is stored and printed unchanged.
     */
    private float batterySoh;
    private float batterySoc;

    //电池电压
    private float mBatteryVoltage;
    //电池状态
    private byte mBatteryState;
    // CCA测量值
    private float mBatteryCCA;
    //内阻测量值
    private String mBatteryResistanceValue;
    //充电系统状态
    private byte mBatteryChargeSystemState;
    //二极管状态
    private String mBatteryDiadeState;
    //启动系统状态
    private byte mBatteryEngineSystemState;
    //充电电压
    private float mBatteryChargeVoltage;
    //启动电压
    private float mBatteryEngineVoltage;
    //启动电流
    private float mBatteryEngineCurrent;

    /**
     * Plate number and report time are plain strings, so their format is whatever the caller
     * supplies, and no date parsing takes place here.
     */
    private String licensePlateNo;
    private String reportTime;

    public String getCurrentStandard() {
        return currentStandard;
    }

    /**
     * Leaves every float at 0.0, every byte at 0 and every reference field null, so a reading that
     * was never set looks the same as a measured zero.
     */
    public BatteryTestData() {
    }

    public String getBatteryName() {
        return batteryName;
    }

    public void setBatteryName(String batteryName) {
        this.batteryName = batteryName;
    }

    public String getCurrentStandardValue() {
        return currentStandardValue;
    }

    public void setCurrentStandardValue(String currentStandardValue) {
        this.currentStandardValue = currentStandardValue;
    }

    public void setCurrentStandard(String currentStandard) {
        this.currentStandard = currentStandard;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getCurrentStandardRef() {
        return currentStandardRef;
    }

    public void setCurrentStandardRef(String currentStandardRef) {
        this.currentStandardRef = currentStandardRef;
    }

    /**
     * State codes are signed bytes: a raw value of 0xFF reads back as -1, so codes above 127 need
     * masking with state & 0xFF before they are compared as unsigned numbers.
     */
    public byte getMBatteryState() {
        return mBatteryState;
    }

    public void setMBatteryState(byte mBatteryState) {
        this.mBatteryState = mBatteryState;
    }

    public float getMBatteryVoltage() {
        return mBatteryVoltage;
    }

    public void setMBatteryVoltage(float mBatteryVoltage) {
        this.mBatteryVoltage = mBatteryVoltage;
    }

    public float getMBatteryCCA() {
        return mBatteryCCA;
    }

    public void setMBatteryCCA(float mBatteryCCA) {
        this.mBatteryCCA = mBatteryCCA;
    }

    /**
     * Resistance is kept as text, unlike the float readings, so any unit or rounding in the string
     * is preserved exactly as given.
     */
    public String getMBatteryResistanceValue() {
        return mBatteryResistanceValue;
    }

    public void setMBatteryResistanceValue(String mBatteryResistanceValue) {
        this.mBatteryResistanceValue = mBatteryResistanceValue;
    }

    public byte getMBatteryChargeSystemState() {
        return mBatteryChargeSystemState;
    }

    public void setMBatteryChargeSystemState(byte mBatteryChargeSystemState) {
        this.mBatteryChargeSystemState = mBatteryChargeSystemState;
    }

    public String getMBatteryDiadeState() {
        return mBatteryDiadeState;
    }

    public void setMBatteryDiadeState(String mBatteryDiadeState) {
        this.mBatteryDiadeState = mBatteryDiadeState;
    }

    public byte getMBatteryEngineSystemState() {
        return mBatteryEngineSystemState;
    }

    public void setMBatteryEngineSystemState(byte mBatteryEngineSystemState) {
        this.mBatteryEngineSystemState = mBatteryEngineSystemState;
    }

    public float getMBatteryChargeVoltage() {
        return mBatteryChargeVoltage;
    }

    public void setMBatteryChargeVoltage(float mBatteryChargeVoltage) {
        this.mBatteryChargeVoltage = mBatteryChargeVoltage;
    }

    public float getMBatteryEngineVoltage() {
        return mBatteryEngineVoltage;
    }

    public void setMBatteryEngineVoltage(float mBatteryEngineVoltage) {
        this.mBatteryEngineVoltage = mBatteryEngineVoltage;
    }

    public float getMBatteryEngineCurrent() {
        return mBatteryEngineCurrent;
    }

    public void setMBatteryEngineCurrent(float mBatteryEngineCurrent) {
        this.mBatteryEngineCurrent = mBatteryEngineCurrent;
    }

    public float getBatterySoh() {
        return batterySoh;
    }

    public void setBatterySoh(float batterySoh) {
        this.batterySoh = batterySoh;
    }

    public float getBatterySoc() {
        return batterySoc;
    }

    public void setBatterySoc(float batterySoc) {
        this.batterySoc = batterySoc;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Boxed overload of setMBatteryState(byte). A Byte argument resolves here and a byte value
     * resolves to the primitive setter. A null argument throws NullPointerException on unboxing.
     */
    public void setMBatteryState(Byte mBatteryState) {
        this.mBatteryState = mBatteryState;
    }

    /**
     * Boxed Float overload that, like the others below it, unboxes on assignment, so null throws
     * NullPointerException. A float or int argument binds to the primitive setter by widening
     * instead.
     */
    public void setMBatteryVoltage(Float mBatteryVoltage) {
        this.mBatteryVoltage = mBatteryVoltage;
    }


    public void setMBatteryCCA(Float mBatteryCCA) {
        this.mBatteryCCA = mBatteryCCA;
    }


    public void setMBatteryChargeSystemState(Byte mBatteryChargeSystemState) {
        this.mBatteryChargeSystemState = mBatteryChargeSystemState;
    }


    public void setMBatteryEngineSystemState(Byte mBatteryEngineSystemState) {
        this.mBatteryEngineSystemState = mBatteryEngineSystemState;
    }


    public void setMBatteryChargeVoltage(Float mBatteryChargeVoltage) {
        this.mBatteryChargeVoltage = mBatteryChargeVoltage;
    }


    public void setMBatteryEngineVoltage(Float mBatteryEngineVoltage) {
        this.mBatteryEngineVoltage = mBatteryEngineVoltage;
    }


    public void setMBatteryEngineCurrent(Float mBatteryEngineCurrent) {
        this.mBatteryEngineCurrent = mBatteryEngineCurrent;
    }


    /**
     * Pairs with setBatterySoh(float): a Float taken from a map or a parsed object lands here and
     * is unboxed into the same field.
     */
    public void setBatterySoh(Float batterySoh) {
        this.batterySoh = batterySoh;
    }


    public void setBatterySoc(Float batterySoc) {
        this.batterySoc = batterySoc;
    }

    /**
     * Strings are wrapped in single quotes and null ones print as 'null'. Floats use
     * Float.toString, so a voltage of 12.6f shows as 12.6, and bytes print as signed decimals.
     */
    @Override
    public String toString() {
        // Every field is printed, the plate number included.
        String s = "BatteryTestData{" +
                "id:" + id +
                ", mBatteryState:" + mBatteryState +
                ", mBatteryVoltage" + mBatteryVoltage +
                ", mBatteryCCA:" + mBatteryCCA +
                ", mBatteryResistanceValue:'" + mBatteryResistanceValue + '\'' +
                ", mBatteryChargeSystemState:" + mBatteryChargeSystemState +
                ", mBatteryDiadeState:'" + mBatteryDiadeState + '\'' +
                ", mBatteryEngineSystemState:" + mBatteryEngineSystemState +
                ", mBatteryChargeVoltage:" + mBatteryChargeVoltage +
                ", mBatteryEngineVoltage:" + mBatteryEngineVoltage +
                ", mBatteryEngineCurrent:" + mBatteryEngineCurrent +
                ", batterySoh:" + batterySoh +
                ", batterySoc:" + batterySoc +
                ", licensePlateNo:'" + licensePlateNo + '\'' +
                ", currentStandard:'" + currentStandard + '\'' +
                ", standardName:'" + standardName + '\'' +
                ", currentStandardRef:'" + currentStandardRef + '\'' +
                ", currentStandardValue:'" + currentStandardValue + '\'' +
                ", reportTime:'" + reportTime + '\'' +
                ", batteryName:'" + batteryName + '\'' +
                '}';
        return s;
    }
}
