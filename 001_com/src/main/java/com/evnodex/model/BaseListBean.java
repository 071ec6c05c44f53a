/*
 * Parcelable list bean whose only parcelled state is the nullable maxId. Anything inherited from
 * CacheBean is not written to the parcel.
 */
package com.evnodex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseListBean extends CacheBean implements Parcelable {
    protected Long maxId;

    public Long getMaxId() {
        return this.maxId;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }

    public BaseListBean() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the type along with the value, so a null maxId survives the round
        // trip; the constructor below must read it back in the same order.
        dest.writeValue(this.maxId);
    }

    protected BaseListBean(Parcel in) {
        this.maxId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Always builds a plain BaseListBean, so a subclass needs its own CREATOR to unparcel as
     * itself.
     */
    public static final Creator<BaseListBean> CREATOR = new Creator<BaseListBean>() {
        public BaseListBean createFromParcel(Parcel source) {
            return new BaseListBean(source);
        }

        public BaseListBean[] newArray(int size) {
            return new BaseListBean[size];
        }
    };
}
