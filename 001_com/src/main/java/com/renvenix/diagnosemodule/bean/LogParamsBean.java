/*
 * Carries a device serial, a VIN and a car style between Android components as a Parcelable.
 * writeToParcel writes the three strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The serial and style getters turn null into
 * an empty string; the VIN getter returns null as is.
 */
package com.renvenix.diagnosemodule.bean;

import android.os.Parcel;
import android.os.Parcelable;


public class LogParamsBean implements Parcelable {

    private String device_sn;
    private String vin;
    private String car_style;

    public LogParamsBean() {
    }

    public LogParamsBean(String device_sn, String vin, String car_style) {
        this.device_sn = device_sn;
        this.vin = vin;
        this.car_style = car_style;
    }

    /**
     * The read order must match writeToParcel exactly; reordering one side alone silently swaps
     * the fields, since all three are strings.
     */
    protected LogParamsBean(Parcel in) {
        device_sn = in.readString();
        vin = in.readString();
        car_style = in.readString();
    }

    public String getDevice_sn() {
        return device_sn == null ? "" : device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCar_style() {
        return car_style == null ? "" : car_style;
    }

    public void setCar_style(String car_style) {
        this.car_style = car_style;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device_sn);
        dest.writeString(vin);
        dest.writeString(car_style);
    }

    /**
     * Parcelable needs this static field; the framework calls it to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<LogParamsBean> CREATOR;

    static {
        CREATOR = new Creator<LogParamsBean>() {
            public LogParamsBean createFromParcel(Parcel in) {
                return new LogParamsBean(in);
            }

            public LogParamsBean[] newArray(int size) {
                return new LogParamsBean[size];
            }
        };
    }
}
