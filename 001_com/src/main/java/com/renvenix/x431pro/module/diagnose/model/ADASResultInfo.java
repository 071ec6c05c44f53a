/*
 * Parses one delimited result string into a system name, a function name, an optional ADAS type
 * code and a list of DemData rows, and keeps the caller's result code beside them. setData fills
 * these fields, and getAdasTypeShow then turns the type code into a display label taken from a map
 * built in the constructor. setData never clears arrayList, so calling it twice on one object
 * appends the second set of rows to the first.
 */
package com.renvenix.x431pro.module.diagnose.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Model for x431pro - Adas diagnose result info
 */
public class ADASResultInfo extends BaseModel {

    private String systemName;
    private String functionName;
    private int result;
    private String ADASType;

    private Map<String,String>mapTypeToShow;

    /**
     * ADASType starts as "", so getAdasTypeShow returns "" until a bracketed type is parsed; the
     * label map is filled here, so string resources must be loadable when the object is built.
     */
    public ADASResultInfo() {
        ADASType = "";
        mapTypeToShow = new HashMap<>();
        mapTypeToShow.put("0", StringUtils.getString(R.string.adas_type_0));
        mapTypeToShow.put("1", StringUtils.getString(R.string.adas_type_1));
        mapTypeToShow.put("2", StringUtils.getString(R.string.adas_type_2));
        mapTypeToShow.put("3", StringUtils.getString(R.string.adas_type_3));
    }

    public static class DemData extends BaseModel {
        private String title;
        private String value;
        private String expectedValue;
        private String result;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getExpectedValue() {
            return expectedValue;
        }

        public void setExpectedValue(String expectedValue) {
            this.expectedValue = expectedValue;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    private ArrayList<DemData> arrayList = new ArrayList<>();


    public void setData(String str, int result) {
        try {
            if (TextUtils.isEmpty(str))
                return;
            String subStrs = str.substring(1, str.length());
            String[] infoStr = subStrs.split("@");
            if (infoStr == null || infoStr.length < 3)
                return;
            int index = 0;
            setSystemName(infoStr[index++]);
            String tempStr = infoStr[index++];
            // A "[" with no "]" after it makes indexOf return -1 and substring throw; the catch
            // then leaves the system name set but the function name and result unset. Without a
            // prefix, ADASType keeps its previous value.
            if (tempStr.startsWith("[")) {
                ADASType = tempStr.substring(tempStr.indexOf("[") + 1, tempStr.indexOf("]"));
                tempStr = tempStr.substring(tempStr.indexOf("]") + 1);
            }
            setFunctionName(tempStr);
            setResult(result);
            // A non-numeric count, or a count larger than the rows present, throws part-way
            // through; rows added before the throw stay in the list.
            int number = Integer.valueOf(infoStr[index++]);
            for (int i = 0; i < number; i++) {
                DemData bean = new DemData();
                bean.setTitle(infoStr[index++]);
                bean.setValue(infoStr[index++]);
                bean.setExpectedValue(infoStr[index++]);
                bean.setResult(infoStr[index++]);
                getArrayList().add(bean);
            }
        } catch (Exception e) {
            // malformed input: keep whatever was parsed so far
        }
    }

    public String getADASType() {
        return ADASType;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ArrayList<DemData> getArrayList() {
        return arrayList;
    }

    public String getAdasTypeShow() {
        if (mapTypeToShow.containsKey(getADASType())) {
            return mapTypeToShow.get(getADASType());
        }
        return "";
    }
}
