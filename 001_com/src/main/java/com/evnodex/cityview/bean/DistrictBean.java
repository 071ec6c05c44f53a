/*
 * Parcelable district record that holds an id and a name. The getters turn a null field into an
 * empty string, while toString returns the raw name, which can be null. writeToParcel writes the
 * id and then the name, and the Parcel constructor reads them back in that same order, so the two
 * must change together. CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.evnodex.cityview.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区
 */

public class DistrictBean implements Parcelable {

    private String id;         //区域ID
    private String name;       //区域名称

    @Override
    public String toString() {
        return name;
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

    public DistrictBean() {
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

    protected DistrictBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<DistrictBean> CREATOR = new Creator<DistrictBean>() {
        @Override
        public DistrictBean createFromParcel(Parcel source) {
            return new DistrictBean(source);
        }

        @Override
        public DistrictBean[] newArray(int size) {
            return new DistrictBean[size];
        }
    };
}
