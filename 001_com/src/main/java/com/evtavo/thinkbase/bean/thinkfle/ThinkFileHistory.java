/*
 * Records one file history entry (serial number, soft pack id, creation time, file id, path, type,
 * VIN, report id and vehicle make, year and model) and passes it between Android components as a
 * Parcelable. The eight-argument constructor covers id through vin; reportId, make, year, model
 * and the isCheck selection flag are set later through setters. writeToParcel and the Parcel
 * constructor share one fixed order of twelve fields, and CREATOR connects them. isCheck is not
 * written to the parcel, so any copy rebuilt from one starts with isCheck false.
 */
package com.evtavo.thinkbase.bean.thinkfle;

import android.os.Parcel;
import android.os.Parcelable;

public class ThinkFileHistory implements Parcelable, Comparable<ThinkFileHistory> {
    private static final long serialVersionUID = -6644496707464400961L;
    /**
     * Boxed Long rather than long so it can hold null; that is why it goes through writeValue and
     * readValue instead of writeLong and readLong.
     */
    private Long id;
    private String serialNo;
    private String softPackId;
    private long createTime;
    /**
     * 文件id
     */
    private long fileId;
    /**
     * 文件所在位置
     */
    private String path;
    private int type;
    private String vin;
    private Long reportId;
    /**
     * Held only in memory; writeToParcel leaves it out, so it never survives parcelling.
     */
    private boolean isCheck = false;
    /**
     * 车的制造厂商
     */
    private String make;
    private String year;
    /**
     * 车型
     */
    private String model;


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public ThinkFileHistory() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSoftPackId() {
        return softPackId;
    }

    public void setSoftPackId(String softPackId) {
        this.softPackId = softPackId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVin() {
        return vin;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Leaves reportId, make, year and model null and isCheck false until their setters are called.
     */
    public ThinkFileHistory(Long id, String serialNo, String softPackId, long createTime, long fileId, String path, int type, String vin) {
        this.id = id;
        this.serialNo = serialNo;
        this.softPackId = softPackId;
        this.createTime = createTime;
        this.fileId = fileId;
        this.path = path;
        this.type = type;
        this.vin = vin;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id is kept as null instead of
        // becoming 0.
        dest.writeValue(this.id);
        dest.writeString(this.serialNo);
        dest.writeString(this.softPackId);
        // Primitive longs go through writeLong and must be read back with readLong at the same
        // position.
        dest.writeLong(this.createTime);
        dest.writeLong(this.fileId);
        dest.writeString(this.path);
        dest.writeInt(this.type);
        dest.writeString(this.vin);
        // reportId may be null, so it is written as a nullable value like id
        dest.writeValue(this.reportId);
        dest.writeString(this.make);
        dest.writeString(this.year);
        dest.writeString(this.model);
    }

    /**
     * Reads the twelve fields in exactly the order writeToParcel wrote them; changing the order on
     * one side only makes every later field read the wrong data.
     */
    protected ThinkFileHistory(Parcel in) {
        // readValue uses the tag written by writeValue and returns either a Long or null, so the
        // cast works in both cases.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.serialNo = in.readString();
        this.softPackId = in.readString();
        this.createTime = in.readLong();
        this.fileId = in.readLong();
        this.path = in.readString();
        this.type = in.readInt();
        this.vin = in.readString();
        this.reportId = (Long) in.readValue(Long.class.getClassLoader());
        this.make = in.readString();
        this.year = in.readString();
        this.model = in.readString();
    }


    @Override
    public int compareTo(ThinkFileHistory h) {
        return -1;
    }


    /**
     * The Parcelable contract requires this public static final CREATOR field; the framework uses
     * it to call the Parcel constructor and to size arrays of entries.
     */
    public static final Parcelable.Creator<ThinkFileHistory> CREATOR = new Parcelable.Creator<ThinkFileHistory>() {
        @Override
        public ThinkFileHistory createFromParcel(Parcel source) {
            return new ThinkFileHistory(source);
        }

        @Override
        public ThinkFileHistory[] newArray(int size) {
            // The returned array holds only nulls; the framework fills its slots when
            // unparcelling.
            return new ThinkFileHistory[size];
        }
    };
}
