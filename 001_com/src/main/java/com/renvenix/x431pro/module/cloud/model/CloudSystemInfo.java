/*
 * Carries one system's name, id and name_id as plain strings that can be passed inside an Android
 * Parcel. Unlike AutoCodeBean, the getters return fields as stored, so they may return null.
 * writeToParcel writes system, system_uid and name_id in that order, and CREATOR reads them back
 * in the same order.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudSystemInfo implements Parcelable {
    private String system;      //系统名称
    private String system_uid;  //系统id
    private String name_id;     //语音合成id

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSystem_uid() {
        return system_uid;
    }

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public String getName_id() {
        return name_id;
    }

    public void setName_id(String name_id) {
        this.name_id = name_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match createFromParcel. Swapping two writes would swap those values after a
        // round trip with no error raised.
        parcel.writeString(system);
        parcel.writeString(system_uid);
        parcel.writeString(name_id);
    }

    public static final Creator<CloudSystemInfo> CREATOR = new Creator<CloudSystemInfo>() {
        @Override
        public CloudSystemInfo createFromParcel(Parcel source) {
            // Fields are set directly on a new instance, so null values written above come back as
            // null.
            CloudSystemInfo info = new CloudSystemInfo();
            info.system = source.readString();
            info.system_uid = source.readString();
            info.name_id = source.readString();
            return info;
        }

        @Override
        public CloudSystemInfo[] newArray(int size) {
            return new CloudSystemInfo[size];
        }
    };
}
