/*
 * Holds one day's bulletin, a day string plus its notice strings, and converts it to and from an
 * Android Parcel; CREATOR rebuilds instances through the package-private Parcel constructor.
 */
package com.renvenix.x431pro.module.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class BulletinDay extends BaseModel implements android.os.Parcelable {
	private String day;
	private List<String> noticeList;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public List<String> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<String> noticeList) {
		this.noticeList = noticeList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the day first and then the list; the Parcel constructor reads in the same order,
		// so changing only one side misaligns the fields.
		dest.writeString(this.day);
		dest.writeList(this.noticeList);
	}

	public BulletinDay() {
	}

	/**
	 * Called by CREATOR below; the String class loader is passed for reading the list elements.
	 */
	BulletinDay(Parcel in) {
		this.day = in.readString();
		this.noticeList = in.readArrayList(String.class.getClassLoader());
	}

	public static final Parcelable.Creator<BulletinDay> CREATOR = new Parcelable.Creator<BulletinDay>() {
		@Override
		public BulletinDay createFromParcel(Parcel source) {
			return new BulletinDay(source);
		}

		@Override
		public BulletinDay[] newArray(int size) {
			return new BulletinDay[size];
		}
	};
}
