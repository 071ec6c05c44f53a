/*
 * Represents one row of battery-pack group information (name, unit, value, range and status codes)
 * that can travel between Android components as a Parcelable. getUnit and getValue never return
 * null, and getUnit rewrites a Celsius unit written in Chinese to °C. getComparatorValue turns the
 * value into a double for numeric comparisons. The Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.regex.Pattern;

public class BatteryPackGroupInfoBean extends BasicBean implements Parcelable {

    private int index;
    private int txt_Id;
    private String name;
    private String unit;
    private String value;
    private int v_type;
    private String range;
    private int range_sta;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTxtId() {
        return txt_Id;
    }

    public void setTxtId(int txtId) {
        this.txt_Id = txtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        if (TextUtils.isEmpty(unit)) {
            return "";
        }
        // Matches with contains, so any unit text that holds 摄氏度 anywhere becomes °C. Other units
        // pass through unchanged.
        if (unit.contains("摄氏度")) {
            return "°C";
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * Returns -1 for a null, empty or non-numeric value. Example: "12.5" gives 12.5, while "3.7V"
     * gives -1, the same result as a stored "-1".
     */
    public double getComparatorValue() {
        if (!TextUtils.isEmpty(value) && isNumeric(value)) {
            return Double.parseDouble(value);
        } else {
            return -1;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getVType() {
        return v_type;
    }

    public void setVType(int vType) {
        this.v_type = vType;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public int getRange_sta() {
        return range_sta;
    }

    public void setRange_sta(int range_sta) {
        this.range_sta = range_sta;
    }


    /**
     * Accepts an optional leading minus, digits, and an optional fraction with at least one digit
     * after the point. "+5", ".5", "5." and "1e3" all fail to match.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");

    private boolean isNumeric(String str) {
        boolean numeric = str != null && NUMBER_PATTERN.matcher(str).matches();
        return numeric;
    }

    /**
     * Leaves index, txt_Id, v_type and range_sta at 0, and name and range null.
     */
    public BatteryPackGroupInfoBean(String unit, String value) {
        this.unit = unit;
        this.value = value;
    }

    public BatteryPackGroupInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other would shift every later field.
     */
    protected BatteryPackGroupInfoBean(Parcel in) {
        index = in.readInt();
        txt_Id = in.readInt();
        name = in.readString();
        unit = in.readString();
        value = in.readString();
        v_type = in.readInt();
        range = in.readString();
        range_sta = in.readInt();
    }

    public static final Creator<BatteryPackGroupInfoBean> CREATOR = new Creator<BatteryPackGroupInfoBean>() {
        @Override
        public BatteryPackGroupInfoBean createFromParcel(Parcel in) {
            return new BatteryPackGroupInfoBean(in);
        }

        @Override
        public BatteryPackGroupInfoBean[] newArray(int size) {
            return new BatteryPackGroupInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(txt_Id);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeString(value);
        dest.writeInt(v_type);
        dest.writeString(range);
        dest.writeInt(range_sta);
    }
}
