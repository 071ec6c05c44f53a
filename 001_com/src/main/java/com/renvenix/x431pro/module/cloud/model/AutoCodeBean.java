/*
 * Holds one vehicle's identifying and specification strings. Setters store values exactly as
 * given, while every getter passes its field through getItem, so callers get "" instead of null.
 * The class can travel inside an Android Parcel: writeToParcel writes the eleven fields in a fixed
 * order, and CREATOR reads them back in that same order into a new instance. toString reports the
 * raw fields, so a null shows as "null" there.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class AutoCodeBean extends BaseModel implements Parcelable {
    private String autoCode;        //车型ID
    private String diagCarModel;    //车型名称
    private String carModel;
    private String year;            //年份
    /** 排量 */
    private String displacement;
    //变速箱
    private String gearBox;
    private String carBrand;    //车辆品牌
    private String carVender;   //车辆制造商
    //缸数
    private String cylinders;
    //进气门
    private String camshaft;
    //发动机型号
    private String engine;

    /**
     * Like every getter here, this never returns null: an unset or empty cylinders value comes
     * back as "".
     */
    public String getCylinders() {
        return getItem(cylinders);
    }

    public void setCylinders(String cylinders) {
        this.cylinders = cylinders;
    }
    public String getCamshaft() {
        return getItem(camshaft);
    }

    public void setCamshaft(String camshaft) {
        this.camshaft = camshaft;
    }


    public String getEngine() {
        return getItem(engine);
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }
    
    public String getAutoCode() {
        return getItem(autoCode);
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getDiagCarModel() {
        return getItem(diagCarModel);
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public String getCarModel() {
        return getItem(carModel);
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getYear() {
        return getItem(year);
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return getItem(displacement);
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearBox() {
        return getItem(gearBox);
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getCarVender() {
        return getItem(carVender);
    }

    public void setCarVender(String carVender) {
        this.carVender = carVender;
    }

    public String getCarBrand() {
        return getItem(carBrand);
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and createFromParcel must read in exactly the same
        // sequence. It is not declaration order: carVender precedes carBrand, and engine, camshaft
        // and cylinders come last in that order. Moving one line on only one side would silently
        // shift values into the wrong fields after a round trip.
        dest.writeString(autoCode);
        dest.writeString(diagCarModel);
        dest.writeString(carModel);
        dest.writeString(year);
        dest.writeString(displacement);
        dest.writeString(gearBox);
        dest.writeString(carVender);
        dest.writeString(carBrand);
        dest.writeString(engine);
        dest.writeString(camshaft);
        dest.writeString(cylinders);
    }

    public static final Parcelable.Creator<AutoCodeBean> CREATOR = new Creator<AutoCodeBean>() {
        @Override
        public AutoCodeBean createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through the setters, so a null written by
            // writeToParcel stays null here. Only the getters later turn it into "".
            AutoCodeBean bean = new AutoCodeBean();
            bean.autoCode = source.readString();
            bean.diagCarModel = source.readString();
            bean.carModel = source.readString();
            bean.year = source.readString();
            bean.displacement = source.readString();
            bean.gearBox = source.readString();
            bean.carVender = source.readString();
            bean.carBrand = source.readString();
            bean.engine = source.readString();
            bean.camshaft = source.readString();
            bean.cylinders = source.readString();
            return bean;
        }

        @Override
        public AutoCodeBean[] newArray(int size) {
            // Only allocates the array, leaving each slot null for the Parcelable framework to
            // fill.
            return new AutoCodeBean[size];
        }
    };

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, and both give "". It does
     * not trim, so " " (one space) is returned unchanged.
     */
    private String getItem(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so an unset value prints as null
        // rather than an empty string. Only eight fields are printed; engine, camshaft and
        // cylinders do not appear in the output.
        return "AutoCodeBean{" +
                "autoCode='" + autoCode + '\'' +
                ", diagCarModel='" + diagCarModel + '\'' +
                ", carModel='" + carModel + '\'' +
                ", year='" + year + '\'' +
                ", displacement='" + displacement + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", carVender='" + carVender + '\'' +
                ", carBrand='" + carBrand + '\'' +
                '}';
    }
}
