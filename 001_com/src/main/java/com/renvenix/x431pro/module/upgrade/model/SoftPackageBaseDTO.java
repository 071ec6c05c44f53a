/*
 * Serializable record for one software package: ids, name, description, display name, price and
 * amount, flags, area, an order number and a selection flag. Fields are plain values with matching
 * getters and setters and no checks.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public class SoftPackageBaseDTO implements Serializable {
    /**
     * Every int field defaults to 0 and totalPrice to 0.0 when never set, so a zero can mean a
     * real zero or no value at all.
     */
    private int amount;
    private int currencyId;
    private int packageFlag;
    private int packageIsBuyed;
    private String softPackageDesc;
    private int softPackageId;
    private String softPackageName;
    /**
     * Held as a double, so adding prices can carry binary rounding error, for example 0.1 + 0.2
     * gives 0.30000000000000004; round before display.
     */
    private double totalPrice;

    /**
     * Area of the package, as an int.
     */
    private int packageArea;//区域
    private String orderSn;
    private String displayName;
    /**
     * Its accessors are isCheck and setCheck, so bean-style tools see the property as check.
     */
    private boolean isCheck;//是否选择


    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public int getPackageFlag() {
        return packageFlag;
    }

    public void setPackageFlag(int packageFlag) {
        this.packageFlag = packageFlag;
    }

    public int getPackageIsBuyed() {
        return packageIsBuyed;
    }

    public void setPackageIsBuyed(int packageIsBuyed) {
        this.packageIsBuyed = packageIsBuyed;
    }

    public String getSoftPackageDesc() {
        return softPackageDesc;
    }

    public void setSoftPackageDesc(String softPackageDesc) {
        this.softPackageDesc = softPackageDesc;
    }

    public int getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(int softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getSoftPackageName() {
        return softPackageName;
    }

    public void setSoftPackageName(String softPackageName) {
        this.softPackageName = softPackageName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getPackageArea() {
        return packageArea;
    }

    public void setPackageArea(int packageArea) {
        this.packageArea = packageArea;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
