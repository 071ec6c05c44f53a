/*
 * Holds one address record (first and last name, phone, email, country, state, city, zip code and
 * two street lines) with an id, a user id, a client type and a default flag, and passes it between
 * Android components as a Parcelable. Most string getters turn a null or empty field into "", so
 * callers get a non-null string without checking. writeToParcel and the Parcel constructor handle
 * all fourteen fields in one shared order, and CREATOR connects the two so the framework can
 * rebuild an instance.
 */
package com.evtavo.thinkbase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShopAddress implements Parcelable {

    private int id;
    private int user_id;
    private String first_name;
    private String last_name;
    private int client_type;
    private String country;
    private String state;
    private String phone_number;
    private String email;
    private String city;
    private String zip_code;
    private String street_address;
    private String street_address_add;
    /**
     * Stored and parcelled as an int, not a boolean, so any int value survives a round trip
     * unchanged.
     */
    private int is_default;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFirst_name() {
        // TextUtils.isEmpty is true for both null and "", so a null first_name comes back as ""
        // and this getter never returns null; the other guarded getters follow the same pattern.
        String name = TextUtils.isEmpty(first_name) ? "" : first_name;
        return name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        String name = TextUtils.isEmpty(last_name) ? "" : last_name;
        return name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public String getCountry() {
        String counter = TextUtils.isEmpty(country) ? "" : country;
        return counter;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        // Unlike the guarded string getters, this returns the field as stored, so it can be null
        // after the no-arg constructor or after setState(null).
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhone_number() {
        String number = TextUtils.isEmpty(phone_number) ? "" : phone_number;
        return number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        String ems = TextUtils.isEmpty(email) ? "" : email;
        return ems;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        String citys = TextUtils.isEmpty(city) ? "" : city;
        return citys;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip_code() {
        String zip_codes = TextUtils.isEmpty(zip_code) ? "" : zip_code;
        return zip_codes;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getStreet_address() {
        String street_addresss = TextUtils.isEmpty(street_address) ? "" : street_address;
        return street_addresss;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public String getStreet_address_add() {
        String street_address_adds = TextUtils.isEmpty(street_address_add) ? "" : street_address_add;
        return street_address_adds;
    }

    public void setStreet_address_add(String street_address_add) {
        this.street_address_add = street_address_add;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor or other special object that
        // the Parcelable contract asks to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds values in sequence with no field names, so this order must match the
        // Parcel constructor exactly; inserting or swapping one line on only one side shifts every
        // later field. writeString accepts null, and readString gives null back, so unset strings
        // round-trip as null rather than "".
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeInt(this.client_type);
        dest.writeString(this.country);
        dest.writeString(this.state);
        dest.writeString(this.phone_number);
        dest.writeString(this.email);
        dest.writeString(this.city);
        dest.writeString(this.zip_code);
        dest.writeString(this.street_address);
        dest.writeString(this.street_address_add);
        dest.writeInt(this.is_default);
    }

    /**
     * Leaves every int at 0 and every string null; the guarded getters still return "" for those
     * strings.
     */
    public ShopAddress() {
    }

    /**
     * Reached through CREATOR.createFromParcel; it reads fields in the same order writeToParcel
     * wrote them, and a read past the data written gives default values instead of the intended
     * ones.
     */
    protected ShopAddress(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.client_type = in.readInt();
        this.country = in.readString();
        this.state = in.readString();
        this.phone_number = in.readString();
        this.email = in.readString();
        this.city = in.readString();
        this.zip_code = in.readString();
        this.street_address = in.readString();
        this.street_address_add = in.readString();
        this.is_default = in.readInt();
    }

    /**
     * The Parcelable contract requires a public static final field with this exact name, which the
     * framework looks up to rebuild ShopAddress objects from a Parcel.
     */
    public static final Parcelable.Creator<ShopAddress> CREATOR = new Parcelable.Creator<ShopAddress>() {
        @Override
        public ShopAddress createFromParcel(Parcel source) {
            return new ShopAddress(source);
        }

        @Override
        public ShopAddress[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the framework fills
            // when unparcelling arrays.
            return new ShopAddress[size];
        }
    };
}
