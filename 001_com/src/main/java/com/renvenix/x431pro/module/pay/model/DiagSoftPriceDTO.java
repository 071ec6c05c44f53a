package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * @desc 诊断软件价格信息
 */
public class DiagSoftPriceDTO extends BaseModel {

    /**
     * Primitive ints default to 0 when absent, so a missing softId or currencyId reads the same as
     * 0.
     */
    private int softId;// 软件ID
    private String softPackageId;
    /**
     * Boxed, so it stays null when no price is given. Unboxing it then throws
     * NullPointerException.
     */
    private Double price;// 价格
    private int currencyId;// 货币ID
    private String versionNo;//版本号
    private String softNameDesc;//软件描述

    /**
     * return 获取 softId
     */
    public int getSoftId() {
        return softId;
    }

    /**
     * @param softId 要设置的 softId
     */
    public void setSoftId(int softId) {
        this.softId = softId;
    }

    /**
     * return 获取 softPackageId
     */
    public String getSoftPackageId() {
        return softPackageId;
    }

    /**
     * @param softPackageId 要设置的 softPackageId
     */
    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    /**
     * return 获取 price
     */
    public Double getPrice() {
        return price;
    }

    /**
     * @param price 要设置的 price
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * return 获取 currencyId
     */
    public int getCurrencyId() {
        return currencyId;
    }

    /**
     * @param currencyId 要设置的 currencyId
     */
    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public void setSoftNameDesc(String softNameDesc) {
        this.softNameDesc = softNameDesc;
    }
}
