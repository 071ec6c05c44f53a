/*
 * Holds one product line of a purchase: user, software and package ids, version, download size,
 * three prices, currency, device serial and country ids, purchase and product types, date, icon, a
 * checked flag and a quantity. The class is Parcelable, so writeToParcel and the protected Parcel
 * constructor must list the eighteen fields in the same order and with the same types. Setters
 * store values without checking or recomputing anything, so prices and quantity are not kept
 * consistent with each other here.
 */
package com.evtavo.thinkbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBena implements Parcelable {
    /**
     * SOFT is 0, the same as an int field's default, so an int type field left unset already
     * equals SOFT.
     */
    public static final int SOFT = 0;
    public static final int DEVICE = 1;     //The type distinguishes whether the product is software or hardware

    private String  userId;               //user ID
    private long  filesize;             //The size of the downloaded package
    private String softId;              //software ID
    private String softName;            //Software name
    private String softPackageId;       //Software packet ID
    private String version;             //Software version number
    /**
     * The three prices are independent doubles. totalPrice is stored as given and is not derived
     * from payPrice and shopNum in this class.
     */
    private double payPrice;            //The actual payment amount
    private double originalPrice;       //The original sale price
    private double totalPrice;          //The total price
    private int currencyId;             //currency ID
    private String serialNo;            //The device model ID
    private String landId;              //Device country ID
    private int buyType;                //Purchase type
    private int shopType;               //The product type
    private String date;                //Purchase time
    private String icon;                //Software icon
    private boolean isCheck;            //Is it checked
    /**
     * The field initializer makes the quantity 1 for the no-argument constructor. Unparcelling
     * overwrites it with whatever was written, even 0.
     */
    private int shopNum = 1;                //Number of purchases

    /**
     * Leaves every field at its Java default except shopNum, which starts at 1.
     */
    public ProductBena(){}


    /**
     * Reads in the same order and with the same types as writeToParcel. A mismatch in either
     * shifts every later value.
     */
    protected ProductBena(Parcel in) {
        userId = in.readString();
        filesize = in.readLong();
        softId = in.readString();
        softName = in.readString();
        softPackageId = in.readString();
        version = in.readString();
        payPrice = in.readDouble();
        originalPrice = in.readDouble();
        totalPrice = in.readDouble();
        currencyId = in.readInt();
        serialNo = in.readString();
        landId = in.readString();
        buyType = in.readInt();
        shopType = in.readInt();
        date = in.readString();
        icon = in.readString();
        // The flag travels as a single byte, and any non-zero byte reads back as true.
        isCheck = in.readByte() != 0;
        shopNum = in.readInt();
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getLandId() {
        return landId;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Because the accessor is named isCheck, JavaBeans conventions expose the property as "check".
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeLong(filesize);
        dest.writeString(softId);
        dest.writeString(softName);
        dest.writeString(softPackageId);
        dest.writeString(version);
        dest.writeDouble(payPrice);
        dest.writeDouble(originalPrice);
        dest.writeDouble(totalPrice);
        dest.writeInt(currencyId);
        dest.writeString(serialNo);
        dest.writeString(landId);
        dest.writeInt(buyType);
        dest.writeInt(shopType);
        dest.writeString(date);
        dest.writeString(icon);
        // Writes 1 for true and 0 for false, matching the non-zero test on the reading side.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(shopNum);
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<ProductBena> CREATOR = new Creator<ProductBena>() {
        @Override
        public ProductBena createFromParcel(Parcel in) {
            return new ProductBena(in);
        }

        @Override
        public ProductBena[] newArray(int size) {
            return new ProductBena[size];
        }
    };
}
