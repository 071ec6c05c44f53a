/*
 * Parcelable record of a lucky code, a service time and a flag saying whether the code is used.
 * The only constructor reads from a Parcel and is protected, so outside code gets instances
 * through CREATOR. Unlike FinalPaymentBean, service_time is returned without unit conversion.
 */
package com.evnodex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SnActivationBean implements Parcelable {

    /**
     * 幸运码
     */
    private String lucky_code;
    /**
     * 服务时间
     */
    private long service_time;
    /**
     * 是否使用幸运码
     */
    private int use_lucky_code;

    /**
     * The fields are read as string, long, int, the same order writeToParcel writes them; changing
     * one order without the other misaligns every field.
     */
    protected SnActivationBean(Parcel in) {
        lucky_code = in.readString();
        service_time = in.readLong();
        use_lucky_code = in.readInt();
    }

    public static final Creator<SnActivationBean> CREATOR = new Creator<SnActivationBean>() {
        @Override
        public SnActivationBean createFromParcel(Parcel in) {
            SnActivationBean snActivationBean = new SnActivationBean(in);
            return snActivationBean;
        }

        @Override
        public SnActivationBean[] newArray(int size) {
            return new SnActivationBean[size];
        }
    };

    public String getLucky_code() {
        return lucky_code;
    }

    public void setLucky_code(String lucky_code) {
        this.lucky_code = lucky_code;
    }

    public long getService_time() {
        return service_time;
    }

    /**
     * The int argument is widened to long, so values above the int range can only arrive through a
     * parcel.
     */
    public void setService_time(int service_time) {
        this.service_time = service_time;
    }

    public int getUse_lucky_code() {
        return use_lucky_code;
    }

    public void setUse_lucky_code(int use_lucky_code) {
        this.use_lucky_code = use_lucky_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor.
        dest.writeString(lucky_code);
        dest.writeLong(service_time);
        dest.writeInt(use_lucky_code);
    }
}
