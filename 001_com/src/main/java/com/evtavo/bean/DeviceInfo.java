/*
 * Holds one device or software entry, with its price, type, purchase and description fields, and
 * moves it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types, because a Parcel is read back
 * by position, not by name. Two getters do more than return the field: getIs_line_device turns
 * null into an empty string, which isLineDevice relies on, and getBuy_url falls back to a fixed
 * store address chosen by region.
 */
package com.evtavo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtavo.thinkbase.utils.AppUtils;

public class DeviceInfo implements Parcelable{
    /**
     * id : 78103
     * soft_name : TopScan
     * soft_package_id : TopScan
     * diag_price : 0
     * lan_id : 13
     * product_type : 8
     * icon_url :
     * cover_url :
     * device_detail :
     * update_time : 0
     * create_time : 0
     * is_new : 2
     * desc : 车型覆盖：   欧洲、美洲、亚洲、非洲、大洋洲超过 90+品牌，支持60+系统品牌<br />系统功能：   支持读码、故障码清除以及读数据流、数据流绘图等功能，支持丰富的系统和高达6种语言<br />数据回放：   支持数据回放、时间粒度自定义，突破以往 2s 的时间粒度限制，可支持 0.5s 数据比对<br />Autoauth：   支持Android11原生系统，充分考虑到Android11的定位和存储权限更改的因素，支持Autoauth系列专业版本的升级。<br />支持升级：   支持远程升级，OTA服务提供软件包一键升级，并且对历史版本进行了升级考虑，全面保证兼容安全。<br />不支持连续读码
     * pay_price : 300.00
     * is_buy : 0
     */

    private int id;
    private String soft_name;
    private String soft_package_id;
    /**
     * diag_price and pay_price are strings such as "300.00", so any arithmetic on them needs
     * parsing first.
     */
    private String diag_price;
    private int lan_id;
    private int product_type;
    private String icon_url;
    private String cover_url;
    private String device_detail;
    /**
     * update_time and create_time are ints here, while OrderInfo keeps its times as longs.
     */
    private int update_time;
    private int create_time;
    private int is_new;
    private String desc;
    private String pay_price;
    private int is_buy;
    private String buy_url;
    private String is_line_device;//是否连线设备
    /**
     * True only for the exact string "1"; null becomes "" through getIs_line_device, and any other
     * value, such as "0", "true" or " 1", gives false.
     */
    public boolean isLineDevice() {
        return "1".equals(getIs_line_device());
    }


    public String getIs_line_device() {
        // Never returns null, so callers can call string methods on the result; an unset field
        // reads as "".
        return is_line_device == null ? "" : is_line_device;
    }

    public void setIs_line_device(String is_line_device) {
        this.is_line_device = is_line_device;
    }

    public String getBuy_url() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank URL falls
        // through to the default. Only this getter applies the default; the field and the parcel
        // keep the raw value, so an unset URL travels as null.
        if(!TextUtils.isEmpty(buy_url)) return buy_url;
        // The region check runs on every call, not once when the object is built.
        return AppUtils.isCN() ? "https://cn.store.example" : "https://www.store.example";
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSoft_name() {
        return soft_name;
    }

    public void setSoft_name(String soft_name) {
        this.soft_name = soft_name;
    }

    public String getSoft_package_id() {
        return soft_package_id;
    }

    public void setSoft_package_id(String soft_package_id) {
        this.soft_package_id = soft_package_id;
    }

    public String getDiag_price() {
        return diag_price;
    }

    public void setDiag_price(String diag_price) {
        this.diag_price = diag_price;
    }

    public int getLan_id() {
        return lan_id;
    }

    public void setLan_id(int lan_id) {
        this.lan_id = lan_id;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getDevice_detail() {
        return device_detail;
    }

    public void setDevice_detail(String device_detail) {
        this.device_detail = device_detail;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor;
        // reordering one side shifts every later field, for example swapping the last two string
        // writes would put the buy URL into is_line_device.
        dest.writeInt(this.id);
        dest.writeString(this.soft_name);
        dest.writeString(this.soft_package_id);
        dest.writeString(this.diag_price);
        dest.writeInt(this.lan_id);
        dest.writeInt(this.product_type);
        dest.writeString(this.icon_url);
        dest.writeString(this.cover_url);
        dest.writeString(this.device_detail);
        dest.writeInt(this.update_time);
        dest.writeInt(this.create_time);
        dest.writeInt(this.is_new);
        dest.writeString(this.desc);
        dest.writeString(this.pay_price);
        dest.writeInt(this.is_buy);
        // buy_url is written last; a new field must be appended after it here and in the
        // constructor together.
        dest.writeString(this.is_line_device);
        dest.writeString(this.buy_url);
    }

    /**
     * Leaves ints at 0 and strings null, for code that fills the object through its setters.
     */
    public DeviceInfo() {
    }

    protected DeviceInfo(Parcel in) {
        this.id = in.readInt();
        this.soft_name = in.readString();
        this.soft_package_id = in.readString();
        this.diag_price = in.readString();
        this.lan_id = in.readInt();
        this.product_type = in.readInt();
        this.icon_url = in.readString();
        this.cover_url = in.readString();
        this.device_detail = in.readString();
        this.update_time = in.readInt();
        this.create_time = in.readInt();
        this.is_new = in.readInt();
        this.desc = in.readString();
        this.pay_price = in.readString();
        this.is_buy = in.readInt();
        // Read before buy_url to match the write order.
        this.is_line_device = in.readString();
        this.buy_url = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild a DeviceInfo from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
