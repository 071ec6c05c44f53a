/*
 * Holds a pair of strings, oldstr and newstr, and carries them across Android Parcels or through
 * Java serialization.
 */
package com.renvenix.common.tools.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 
 * 参数处理类
 */
public class KeyWordBean implements Serializable, Parcelable {

	private String oldstr;
	private String newstr;

	/**
	 * Reads the fields in the same order writeToParcel writes them, oldstr then newstr; changing
	 * one order without the other swaps the two values.
	 */
	protected KeyWordBean(Parcel in) {
		oldstr = in.readString();
		newstr = in.readString();
	}

	/**
	 * Android uses this Creator to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<KeyWordBean> CREATOR = new Creator<KeyWordBean>() {
		@Override
		public KeyWordBean createFromParcel(Parcel in) {
			return new KeyWordBean(in);
		}

		@Override
		public KeyWordBean[] newArray(int size) {
			return new KeyWordBean[size];
		}
	};

	public String getOldstr() {
		return oldstr;
	}

	public void setOldstr(String oldstr) {
		this.oldstr = oldstr;
	}

	public String getNewstr() {
		return newstr;
	}

	public void setNewstr(String newstr) {
		this.newstr = newstr;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(oldstr);
		parcel.writeString(newstr);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
