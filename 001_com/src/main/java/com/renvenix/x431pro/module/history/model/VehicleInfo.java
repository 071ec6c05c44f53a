package com.renvenix.x431pro.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtavo.thinkbase.bean.base.BaseModel;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import java.util.ArrayList;

/**
 * One diagnosis history record of a vehicle (the history list, its PDF and going back into diagnosis
 * from it). selectState is 1 while the record is selected in the list, else 0.
 */
public class VehicleInfo extends BaseModel implements Parcelable {
    private int vehicleId;
    private String VIN;
    private String vehicleUID;
    private String mark;
    private String model;
    private String year;
    private String car_name;
    private String licenseNumber;
    private String mileage;
    private String timeStamp;
    private String numDTC;
    private String sys_number;
    private String menuPath;
    private String diagSoftVersion;
    private String vehicleSoftVersion;
    private String areaId;
    private String SN;
    private String language;
    private ArrayList<CloudSystemInfo> sysInfo;
    private int selectState;

    public VehicleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vehicleId);
        dest.writeString(VIN);
        dest.writeString(vehicleUID);
        dest.writeString(mark);
        dest.writeString(model);
        dest.writeString(year);
        dest.writeString(car_name);
        dest.writeString(licenseNumber);
        dest.writeString(mileage);
        dest.writeString(timeStamp);
        dest.writeString(numDTC);
        dest.writeString(sys_number);
        dest.writeString(menuPath);
        dest.writeString(diagSoftVersion);
        dest.writeString(vehicleSoftVersion);
        dest.writeString(areaId);
        dest.writeString(SN);
        dest.writeString(language);
        dest.writeTypedList(sysInfo);
        dest.writeInt(selectState);
    }

    public static final Creator<VehicleInfo> CREATOR = new Creator<VehicleInfo>() {
        @Override
        public VehicleInfo createFromParcel(Parcel in) {
            VehicleInfo info = new VehicleInfo();
            info.vehicleId = in.readInt();
            info.VIN = in.readString();
            info.vehicleUID = in.readString();
            info.mark = in.readString();
            info.model = in.readString();
            info.year = in.readString();
            info.car_name = in.readString();
            info.licenseNumber = in.readString();
            info.mileage = in.readString();
            info.timeStamp = in.readString();
            info.numDTC = in.readString();
            info.sys_number = in.readString();
            info.menuPath = in.readString();
            info.diagSoftVersion = in.readString();
            info.vehicleSoftVersion = in.readString();
            info.areaId = in.readString();
            info.SN = in.readString();
            info.language = in.readString();
            info.sysInfo = in.createTypedArrayList(CloudSystemInfo.CREATOR);
            info.selectState = in.readInt();
            return info;
        }

        @Override
        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getVehicleUID() {
        return vehicleUID;
    }

    public void setVehicleUID(String vehicleUID) {
        this.vehicleUID = vehicleUID;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNumDTC() {
        return numDTC;
    }

    public void setNumDTC(String numDTC) {
        this.numDTC = numDTC;
    }

    public String getSys_number() {
        return sys_number;
    }

    public void setSys_number(String sys_number) {
        this.sys_number = sys_number;
    }

    public String getMenuPath() {
        return menuPath;
    }

    public void setMenuPath(String menuPath) {
        this.menuPath = menuPath;
    }

    public String getDiagSoftVersion() {
        return diagSoftVersion;
    }

    public void setDiagSoftVersion(String diagSoftVersion) {
        this.diagSoftVersion = diagSoftVersion;
    }

    public String getVehicleSoftVersion() {
        return vehicleSoftVersion;
    }

    public void setVehicleSoftVersion(String vehicleSoftVersion) {
        this.vehicleSoftVersion = vehicleSoftVersion;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ArrayList<CloudSystemInfo> getSysInfo() {
        return sysInfo;
    }

    public void setSysInfo(ArrayList<CloudSystemInfo> sysInfo) {
        this.sysInfo = sysInfo;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
