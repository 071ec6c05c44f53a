/*
 * Represents one name, unit and value row with a text id, an index and a range status. It is
 * parcelable so it can cross Android component boundaries. Only getName substitutes an empty
 * string for null; getUnit and getValue return whatever was stored, null included.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryPackInfoBean extends BasicBean implements Parcelable{

    private int txt_Id;
    private int index;
    private int rang_sta;
    private String name;
    private String unit;
    private String value;

    public int getTxtId() {
        return txt_Id;
    }

    public void setTxtId(int txtId) {
        this.txt_Id = txtId;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRang_sta() {
        return rang_sta;
    }

    public void setRang_sta(int rang_sta) {
        this.rang_sta = rang_sta;
    }

    public BatteryPackInfoBean(){}
    /**
     * Fixes txt_Id at 152 and leaves index and rang_sta at 0.
     */
    public BatteryPackInfoBean(String name, String unit, String value) {
        txt_Id = 152;
        this.name = name;
        this.unit = unit;
        this.value = value;
    }

    /**
     * Reads the ints and then the strings in the order writeToParcel writes them: txt_Id, index,
     * rang_sta, name, unit, value. The two methods must change together, or reading a parcel
     * shifts every field.
     */
    protected BatteryPackInfoBean(Parcel in) {
        txt_Id = in.readInt();
        index = in.readInt();
        rang_sta = in.readInt();
        name = in.readString();
        unit = in.readString();
        value = in.readString();
    }

    public static final Creator<BatteryPackInfoBean> CREATOR = new Creator<BatteryPackInfoBean>() {
        @Override
        public BatteryPackInfoBean createFromParcel(Parcel in) {
            return new BatteryPackInfoBean(in);
        }

        @Override
        public BatteryPackInfoBean[] newArray(int size) {
            return new BatteryPackInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because every field is an int or a String, with no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(txt_Id);
        dest.writeInt(index);
        dest.writeInt(rang_sta);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeString(value);
    }
}
