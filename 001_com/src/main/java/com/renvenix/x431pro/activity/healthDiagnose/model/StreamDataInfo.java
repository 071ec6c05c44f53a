/*
 * Holds one data stream item for a health diagnosis view: its title, unit and current value, a
 * min/max range, and a goal range. The string setters parse numeric text into the matching double
 * and raise a flag that a real range was supplied; text that isn't numeric leaves the double at 0.
 * When no ranges were supplied, setMaxMinValueTest and setGoalTestValue derive them from a sample
 * value. Each of these two runs only once per instance, because of the hasSetTest flags.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import com.renvenix.common.tools.MyTools;

import java.io.Serializable;

public class StreamDataInfo implements Serializable {
    private int graphic_model = 0;
    private String title = "";
    private String unit = "";
    private double value = 0.0;
    private String valueString = "";
    private double minValue = 0.0;
    private double maxValue = 0.0;
    private String minValueString = "";
    private String maxValueString = "";
    private double goalMax = 0.0;
    private double goalMin = 0.0;
    private String goalMaxString = "";
    private String goalMinString = "";
    private boolean hasGoalMaxMinValue = false;
    private boolean hasMaxMinValue = false;
    private boolean isSwitch = false; //switch数据
    private String swichValue = ""; //switch值

    private boolean hasSetTestGoal = false; // 是否设置了目标测试参数

    private boolean hasSetTestMaxMin = false; // 是否设置了最大最小测试参数

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public String getSwichValue() {
        return swichValue;
    }

    public void setSwichValue(String swichValue) {
        this.swichValue = swichValue;
    }

    public int getGraphic_model() {
        return graphic_model;
    }

    public void setGraphic_model(int graphic_model) {
        this.graphic_model = graphic_model;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getValueString() {
        return valueString;
    }

    /**
     * A numeric string sets value; anything else stores the raw text as the switch value, sets
     * value to 0 and marks the item as a switch. A later numeric string does not clear the switch
     * flag.
     */
    public void setValueString(String valueString) {
        this.valueString = valueString;
        if (MyTools.isIntorDoubleOrFloat(valueString)) {
            this.value = Double.parseDouble(valueString);
        } else {
            this.value = 0.0;
            setSwichValue(valueString);
            setSwitch(true);

        }
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValueString() {
        return minValueString;
    }

    /**
     * Either min or max parsing as a number sets hasMaxMinValue, so a single numeric bound is
     * enough to count as having a range.
     */
    public void setMinValueString(String minValueString) {
        this.minValueString = minValueString;
        if (MyTools.isIntorDoubleOrFloat(minValueString)) {
            minValue = Double.parseDouble(minValueString);
            hasMaxMinValue = true;
        } else {
            minValue = 0.0;

        }
    }

    public String getMaxValueString() {
        return maxValueString;
    }

    public void setMaxValueString(String maxValueString) {
        this.maxValueString = maxValueString;
        if (MyTools.isIntorDoubleOrFloat(maxValueString)) {
            maxValue = Double.parseDouble(maxValueString);
            hasMaxMinValue = true;
        } else {
            maxValue = 0.0;

        }
    }

    public double getGoalMax() {
        return goalMax;
    }

    public void setGoalMax(double goalMax) {
        this.goalMax = goalMax;
    }

    public double getGoalMin() {
        return goalMin;
    }

    public void setGoalMin(double goalMin) {
        this.goalMin = goalMin;
    }

    public String getGoalMaxString() {
        return goalMaxString;
    }

    /**
     * As with min/max, one numeric goal bound is enough to set hasGoalMaxMinValue.
     */
    public void setGoalMaxString(String goalMaxString) {
        this.goalMaxString = goalMaxString;
        if (MyTools.isIntorDoubleOrFloat(goalMaxString)) {
            goalMax = Double.parseDouble(goalMaxString);
            hasGoalMaxMinValue = true;
        } else {
            goalMax = 0.0;

        }
    }

    public String getGoalMinString() {
        return goalMinString;
    }

    public void setGoalMinString(String goalMinString) {
        this.goalMinString = goalMinString;
        if (MyTools.isIntorDoubleOrFloat(goalMinString)) {
            goalMin = Double.parseDouble(goalMinString);
            hasGoalMaxMinValue = true;
        } else {
            goalMin = 0.0;

        }
    }

    /**
     * 温度流图项目
     */
    public boolean isTemperatureView() {
        // The result depends on goalMax alone. An item with no goal set keeps goalMax at 0 and
        // therefore counts as a temperature view.
        if (goalMax < 500) {
            return true;
        }
        return false;
    }

    public boolean isHasGoalMaxMinValue() {
        return hasGoalMaxMinValue;
    }

    public boolean isHasMaxMinValue() {
        return hasMaxMinValue;
    }


    /**
     * 目标最大最小值
     */
    public void setGoalTestValue(double value) {

        // Later calls are ignored, so the first sample value fixes the derived range.
        if(hasSetTestGoal)
            return ;

        hasSetTestGoal = true;

        goalMin = 0;

        if (value== 0){

            goalMax = 100;
            minValue = maxValue / 2;
            goalMax = maxValue+ maxValue / 2;
        }else if (value< 100) {

            maxValue = 100;
            minValue = 100 / 2;
            goalMax = 100 + 100 / 2;
        } else if (value < 1000) {

            maxValue = 1000;
            minValue = 1000 / 2;
            goalMax = 1000 + 1000 / 2;
        } else if (value< 5000) {

            maxValue = 5000;
            minValue = 5000 / 2;
            goalMax = 5000 + 5000 / 2;
        } else if (value< 10000) {

            maxValue = 10000;
            minValue = 10000 / 2;
            goalMax = 10000 + 10000 / 2;
        }

    }

    /**
     * 测试最大 最小值
     */
    public void setMaxMinValueTest(double value) {
        if(hasSetTestMaxMin) {
            return ;
        }

        // The flag is set before the branches, so this method runs at most once even when neither
        // branch applies.
        hasSetTestMaxMin = true;

        //没有设置目标最大值，则先设置
        if (!isHasGoalMaxMinValue()) {
            setGoalTestValue(value);
            //设置最大最小值
        } else if (!isHasMaxMinValue()) {
            // Max and min are derived from the supplied goal ceiling. For example, goalMax 200
            // gives maxValue 100 and minValue 50.
            maxValue = goalMax / 2;
            minValue = goalMax / 4;
        }
    }

}
