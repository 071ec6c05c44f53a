/*
 * Converts TPMS range strings between units. getMeasureMap lazily fills a static map, on its first
 * call, from a unit label to a MeasureObject that holds another label and a factor or string
 * argument. splitValue splits a "low-high" or "low~high" string and converts both ends with the
 * MeasureObject found under measureType.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.util.Log;

import com.renvenix.x431pro.module.diagnose.MeasureObject;

import java.text.DecimalFormat;
import java.util.HashMap;

public class TpmsMeasureConversionMap {
    /**
     * "0.##" keeps at most two decimals and drops trailing zeros, so 2.5 prints "2.5" and 3.0
     * prints "3". One instance is shared by all calls.
     */
    static DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Stays null until the first getMeasureMap call.
     */
    public static HashMap<String, MeasureObject> MeasureMap = null;

    public static HashMap<String, MeasureObject> getMeasureMap() {
        if (MeasureMap == null) {
            MeasureMap = new HashMap<String, MeasureObject>();
            MeasureMap.put("磅/(吋)².", new MeasureObject("千帕", 0.145));
            MeasureMap.put("Psi", new MeasureObject("kPa", 0.145));
            MeasureMap.put("Bar", new MeasureObject("kPa", 0.01));
            MeasureMap.put("华氏度", new MeasureObject("摄氏度", "1"));
            MeasureMap.put("degree f", new MeasureObject("degree C", "1"));
            MeasureMap.put("grados f", new MeasureObject("grados C", "1"));
            MeasureMap.put("deg F", new MeasureObject("deg C", "1"));
            MeasureMap.put("degF", new MeasureObject("degC", "1"));
            MeasureMap.put("℉", new MeasureObject("℃", "1"));
        }
        return MeasureMap;
    }

    /**
     * Separators are tried in this order, so "-" is found before "~".
     */
    static String[] splitChar = {"-", "~"};

    public static String splitValue(String beforeVal, String measureType, HashMap<String,MeasureObject> measureMap) {
        try {
            boolean isGo = false;
            int i = 0;
            int index = 0;
            beforeVal = beforeVal.trim();
            int indexs = 0;
            // A leading "-" is read as a sign, so the search starts at index 1. For example,
            // "-5-10" splits at index 2 into "-5" and "10".
            if(beforeVal.startsWith("-")){
                indexs = 1;
            }
            for (i = 0; i < splitChar.length; i++) {
                index = beforeVal.indexOf(splitChar[i], indexs);
                if (index != -1) {
                    isGo = true;
                    break;
                }
            }
            // With no separator found, the trimmed input is returned unchanged.
            if (isGo) {
                String strBefore = beforeVal.substring(0, index);
                // The parts are not trimmed, so "30 - 40" hands "30 " and " 40" to toValue.
                String strAfter = beforeVal.substring(index + splitChar[i].length(), beforeVal.length());
                // A converted value of zero prints as "0", and other values go through
                // decimalFormat. The result puts spaces around the separator, as in "<left> ~
                // <right>".
                String strLeft = measureMap.get(measureType).toValue(strBefore) == 0 ? "0" : decimalFormat.format(measureMap.get(measureType).toValue(strBefore));
                String strRight = measureMap.get(measureType).toValue(strAfter) == 0 ? "0" : decimalFormat.format(measureMap.get(measureType).toValue(strAfter));
                beforeVal = strLeft + " " + splitChar[i] + " " + strRight;
            }
        } catch (Exception e) {
            // A measureType missing from the map, or a null input, throws here and is only logged.
            // The method then returns beforeVal, which is trimmed if the trim had already run.
            Log.e("MeasureConversionBean", e.toString());
        }
        return beforeVal;
    }
}
