/*
 * Holds one battery-pack group readout: a group count, the per-group entries, the maximum and
 * minimum entries, and text statistics for average, difference, positions and total. Every value
 * is set and read through plain accessors with nothing computed or checked, so whoever fills the
 * bean decides that the summary fields agree with the list.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class GrpBatterBean extends BasicBean {

    /**
     * 电池包中组数
     */
    int grp_Num;
    /**
     * 数据详情
     */
    List<BatteryPackGroupInfoBean> info;
    /**
     * 最大值
     */
    BatteryPackGroupInfoBean max;
    /**
     * 最小值
     */
    BatteryPackGroupInfoBean min;
    /**
     * 平均值
     */
    String average;
    /**
     * 差值
     */
    String diff;
    /**
     * 最大值位置
     */
    String maxIndex;
    /**
     * 最小值位置
     */
    String minIndex;
    /**
     * 总电压
     */
    String sum;
    
    /**
     * Exposes grp_Num under the name GrpNum, and nothing ties this count to the size of info.
     */
    public int getGrpNum() {
        return grp_Num;
    }
    public void setGrpNum(int grp_Num) {
        this.grp_Num = grp_Num;
    }
    public List<BatteryPackGroupInfoBean> getInfo() {
        return info;
    }
    /**
     * Stores the caller's list itself, so later changes to that list show through getInfo.
     */
    public void setInfo(List<BatteryPackGroupInfoBean> info) {
        this.info = info;
    }
    /**
     * max and min are kept apart from info, and nothing here checks that they are elements of it.
     */
    public BatteryPackGroupInfoBean getMax() {
        return max;
    }
    public void setMax(BatteryPackGroupInfoBean max) {
        this.max = max;
    }
    public BatteryPackGroupInfoBean getMin() {
        return min;
    }
    public void setMin(BatteryPackGroupInfoBean min) {
        this.min = min;
    }
    /**
     * Average, difference and total are held as text, with no parsing or number formatting done
     * here.
     */
    public String getAverage() {
        return average;
    }
    public void setAverage(String average) {
        this.average = average;
    }
    public String getDiff() {
        return diff;
    }
    public void setDiff(String diff) {
        this.diff = diff;
    }
    /**
     * Positions are strings too, so their base and format come from whatever code sets them.
     */
    public String getMaxIndex() {
        return maxIndex;
    }
    public void setMaxIndex(String maxIndex) {
        this.maxIndex = maxIndex;
    }
    public String getMinIndex() {
        return minIndex;
    }
    public void setMinIndex(String minIndex) {
        this.minIndex = minIndex;
    }
    public String getSum() {
        return sum;
    }
    public void setSum(String sum) {
        this.sum = sum;
    }

}
