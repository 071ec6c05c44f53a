package com.renvenix.x431pro.module.user.model;

import android.text.TextUtils;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * The shop's details printed on reports (name, address, contact, logo, hours, fee, testers), kept
 * locally and uploaded to the server for each serial number.
 * saveState "1" marks a local save and "2" an upload; uploadSerialList holds the serial numbers
 * that already received the current copy.
 */
public class ShopInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String company_fullname;
    private String company_address;
    private String telephone;
    private String email;
    private String fax;
    private String zip_code;
    private String zipcode;
    private String country;
    private String province;
    private String city;
    private String district;
    private String addressline1;
    private String addressline2;
    private String addressProvince;
    private String addressCity;
    private String store_type;
    private String start_business_hours;
    private String end_business_hours;
    private String photo_url;
    private String shopPhoto;
    private String service_fee;
    private String service_fee_unit;
    private String repairOrderNo;
    private String tester;
    private String customer;
    private String remarks;
    private String serial_number;
    private String lat;
    private String lon;
    private String saveState;
    private String uploadSerialList;

    public String getCompany_fullname() {
        return company_fullname;
    }

    public void setCompany_fullname(String company_fullname) {
        this.company_fullname = company_fullname;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddressline1() {
        return addressline1;
    }

    public void setAddressline1(String addressline1) {
        this.addressline1 = addressline1;
    }

    public String getAddressline2() {
        return addressline2;
    }

    public void setAddressline2(String addressline2) {
        this.addressline2 = addressline2;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getStart_business_hours() {
        return start_business_hours;
    }

    public void setStart_business_hours(String start_business_hours) {
        this.start_business_hours = start_business_hours;
    }

    public String getEnd_business_hours() {
        return end_business_hours;
    }

    public void setEnd_business_hours(String end_business_hours) {
        this.end_business_hours = end_business_hours;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getService_fee_unit() {
        return service_fee_unit;
    }

    public void setService_fee_unit(String service_fee_unit) {
        this.service_fee_unit = service_fee_unit;
    }

    public String getRepairOrderNo() {
        return repairOrderNo;
    }

    public void setRepairOrderNo(String repairOrderNo) {
        this.repairOrderNo = repairOrderNo;
    }

    public String getTester() {
        return tester;
    }

    public void setTester(String tester) {
        this.tester = tester;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setSaveState(String saveState) {
        this.saveState = saveState;
    }

    public String getUploadSerialList() {
        return uploadSerialList;
    }

    public void setUploadSerialList(String uploadSerialList) {
        this.uploadSerialList = uploadSerialList;
    }

    /**
     * True while nothing was saved on this tablet, so the copy must come from the server.
     */
    public boolean isNeedUpdate() {
        return !"1".equals(saveState) && !"2".equals(saveState);
    }

    /**
     * True when the given serial number has not received the current copy yet.
     */
    public boolean isNeedUpLoad(String serialNumber) {
        if (TextUtils.isEmpty(serialNumber)) {
            return false;
        }
        return TextUtils.isEmpty(uploadSerialList) || !uploadSerialList.contains(serialNumber);
    }

    @Override
    public String toString() {
        return "ShopInfo{company_fullname=" + company_fullname + ", company_address=" + company_address + ", telephone="
                + telephone + ", email=" + email + ", serial_number=" + serial_number + ", saveState=" + saveState
                + ", uploadSerialList=" + uploadSerialList + "}";
    }
}
