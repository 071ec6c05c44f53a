package com.evnodex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Parcelable list bean that carries only maxId through a parcel.
 */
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
        AppMethodBeat.i(97674);
        // writeValue accepts a null maxId, and readValue in the Parcel constructor gives it back
        // as null.
        dest.writeValue(this.maxId);
        AppMethodBeat.o(97674);
    }

    protected BaseListBean(Parcel in) {
        AppMethodBeat.i(97675);
        // This must read in the same order writeToParcel writes.
        this.maxId = (Long) in.readValue(Long.class.getClassLoader());
        AppMethodBeat.o(97675);
    }

    public static final Creator<BaseListBean> CREATOR = new Creator<BaseListBean>() {
        public BaseListBean createFromParcel(Parcel source) {
            AppMethodBeat.i(97673);
            BaseListBean baseListBean = new BaseListBean(source);
            AppMethodBeat.o(97673);
            return baseListBean;
        }

        public BaseListBean[] newArray(int size) {
            return new BaseListBean[size];
        }
    };
}
