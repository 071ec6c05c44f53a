package com.evtavo.thinkbase.bean.thinkfle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A diagnosis session kept as a customer work file: the vehicle, the software and the customer's contact.
 * Times are millisecond strings.
 */
public class ThinkFileBean implements Parcelable {
    private Long id;
    private String serialNo;
    private String softPackId;
    private String softName;
    private String vin;
    private String make;
    private String model;
    private String year;
    private String name;
    private String email;
    private String phone;
    private String url;
    private String startTime;
    private String endTime;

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

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrlOrPath() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ThinkFileBean() {
    }

    protected ThinkFileBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        serialNo = in.readString();
        softPackId = in.readString();
        softName = in.readString();
        vin = in.readString();
        make = in.readString();
        model = in.readString();
        year = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        url = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(serialNo);
        dest.writeString(softPackId);
        dest.writeString(softName);
        dest.writeString(vin);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(year);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(url);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThinkFileBean> CREATOR = new Creator<ThinkFileBean>() {
        @Override
        public ThinkFileBean createFromParcel(Parcel in) {
            return new ThinkFileBean(in);
        }

        @Override
        public ThinkFileBean[] newArray(int size) {
            return new ThinkFileBean[size];
        }
    };

    @Override
    public String toString() {
        return "ThinkFileBean{id=" + id + ", vin=" + vin + ", softPackId=" + softPackId + ", make=" + make
                + ", model=" + model + ", year=" + year + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
