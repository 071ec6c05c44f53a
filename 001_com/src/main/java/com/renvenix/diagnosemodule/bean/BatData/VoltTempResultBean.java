/*
 * Groups the outcome of scanning cell voltages and temperatures: extreme entries, their positions,
 * and difference values for both, plus a total for voltage only. Unlike the other beans, it does
 * not extend BasicBean. It only stores what a caller sets, and each voltage field has a
 * temperature twin except sumVolt.
 */
package com.renvenix.diagnosemodule.bean.BatData;

public class VoltTempResultBean {

    /** 最大电压 */
    BatteryPackGroupInfoBean maxVolt;
    /** 最小电压 */
    BatteryPackGroupInfoBean minVolt;
    /** 差压*/
    String diffVolt;
    /** 总压*/
    String sumVolt;
    /** 最大电压 位置 */
    String maxVoltIndex;
    /** 最小电压 位置 */
    String minVoltIndex;

    /** 最大温度 */
    BatteryPackGroupInfoBean maxTemp;
    /** 最小温度 */
    BatteryPackGroupInfoBean minTemp;
    /** 差温*/
    String diffTemp;
    /** 最大温度 位置 */
    String maxTempIndex;
    /** 最小温度 位置 */
    String minTempIndex;
    /**
     * The extreme voltage entries reuse the per-group entry type, so they can carry the same
     * details as the list items they came from.
     */
    public BatteryPackGroupInfoBean getMaxVolt() {
        return maxVolt;
    }
    public void setMaxVolt(BatteryPackGroupInfoBean maxVolt) {
        this.maxVolt = maxVolt;
    }
    public BatteryPackGroupInfoBean getMinVolt() {
        return minVolt;
    }
    public void setMinVolt(BatteryPackGroupInfoBean minVolt) {
        this.minVolt = minVolt;
    }
    /**
     * The voltage difference is stored as text exactly as given, with no arithmetic between
     * maxVolt and minVolt here.
     */
    public String getDiffVolt() {
        return diffVolt;
    }
    public void setDiffVolt(String diffVolt) {
        this.diffVolt = diffVolt;
    }
    /**
     * sumVolt has no temperature twin, because a summed temperature has no use here.
     */
    public String getSumVolt() {
        return sumVolt;
    }
    public void setSumVolt(String sumVolt) {
        this.sumVolt = sumVolt;
    }
    /**
     * Position strings are set separately from the entries they describe, so keeping the two in
     * step is the caller's job.
     */
    public String getMaxVoltIndex() {
        return maxVoltIndex;
    }
    public void setMaxVoltIndex(String maxVoltIndex) {
        this.maxVoltIndex = maxVoltIndex;
    }
    public String getMinVoltIndex() {
        return minVoltIndex;
    }
    public void setMinVoltIndex(String minVoltIndex) {
        this.minVoltIndex = minVoltIndex;
    }
    /**
     * The temperature extremes reuse the same entry type as the voltages, so one entry shape
     * serves both measures.
     */
    public BatteryPackGroupInfoBean getMaxTemp() {
        return maxTemp;
    }
    public void setMaxTemp(BatteryPackGroupInfoBean maxTemp) {
        this.maxTemp = maxTemp;
    }
    public BatteryPackGroupInfoBean getMinTemp() {
        return minTemp;
    }
    public void setMinTemp(BatteryPackGroupInfoBean minTemp) {
        this.minTemp = minTemp;
    }
    /**
     * Like diffVolt, diffTemp is stored as given and is not derived from maxTemp and minTemp.
     */
    public String getDiffTemp() {
        return diffTemp;
    }
    public void setDiffTemp(String diffTemp) {
        this.diffTemp = diffTemp;
    }
    public String getMaxTempIndex() {
        return maxTempIndex;
    }
    public void setMaxTempIndex(String maxTempIndex) {
        this.maxTempIndex = maxTempIndex;
    }
    public String getMinTempIndex() {
        return minTempIndex;
    }
    public void setMinTempIndex(String minTempIndex) {
        this.minTempIndex = minTempIndex;
    }
}
