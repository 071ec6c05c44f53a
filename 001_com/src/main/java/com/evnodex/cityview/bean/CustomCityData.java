package com.evnodex.cityview.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level (province, city or district) of a custom list of the city picker: its id and name, like DistrictBean.
 */
public class CustomCityData implements Parcelable {

    private String id;
    private String name;

    public CustomCityData() {
    }

    protected CustomCityData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public static final Creator<CustomCityData> CREATOR = new Creator<CustomCityData>() {
        @Override
        public CustomCityData createFromParcel(Parcel source) {
            return new CustomCityData(source);
        }

        @Override
        public CustomCityData[] newArray(int size) {
            return new CustomCityData[size];
        }
    };
}
