/*
 * Configuration record for one soft, extending BaseModel: it carries a result code and message
 * beside configuration data such as ids, names, check details, dates, discount, flags, category
 * and size. Every field is a plain value with a matching getter and setter, and none is validated
 * or derived from another.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.Date;

public class SysSoftConf extends BaseModel {
    /**
     * Every int field starts at 0, so an unset code, id, flag or size cannot be told apart from a
     * real 0.
     */
    private int code;
    private String message;
    private int softConfId;
    private String name;
    private String softCode;
    private int pdtTypeId;
    private String confDesc;
    private String checkman;
    /**
     * The spelling checkOpition is part of the accessor names, so code and any name-based mapping
     * must use it as written.
     */
    private String checkOpition;
    private int checkState;
    /**
     * The getter hands back the same Date object, so changing it from outside changes this record
     * too; copy it first if it must stay fixed.
     */
    private Date checkDate;
    private int discount;
    private int validFlag;
    private String oaNumber;
    private String erpCode;
    private int freeDate;
    private int category;
    private int softSize;
    /**
     * The underscore name is kept in getPdt_category and setPdt_category, so the property name is
     * pdt_category, while pdtTypeId and category are separate fields.
     */
    private int pdt_category;
    private String nameEn;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSoftConfId() {
        return softConfId;
    }

    public void setSoftConfId(int softConfId) {
        this.softConfId = softConfId;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSoftCode() {
        return softCode;
    }

    public void setSoftCode(String softCode) {
        this.softCode = softCode;
    }

    public String getConfDesc() {
        return confDesc;
    }

    public void setConfDesc(String confDesc) {
        this.confDesc = confDesc;
    }

    public String getCheckman() {
        return checkman;
    }

    public void setCheckman(String checkman) {
        this.checkman = checkman;
    }

    public String getCheckOpition() {
        return checkOpition;
    }

    public void setCheckOpition(String checkOpition) {
        this.checkOpition = checkOpition;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    public int getPdtTypeId() {
        return pdtTypeId;
    }

    public void setPdtTypeId(int pdtTypeId) {
        this.pdtTypeId = pdtTypeId;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getFreeDate() {
        return freeDate;
    }

    public void setFreeDate(int freeDate) {
        this.freeDate = freeDate;
    }

    public String getOaNumber() {
        return oaNumber;
    }

    public void setOaNumber(String oaNumber) {
        this.oaNumber = oaNumber;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getSoftSize() {
        return softSize;
    }

    public void setSoftSize(int softSize) {
        this.softSize = softSize;
    }

    public int getPdt_category() {
        return pdt_category;
    }

    public void setPdt_category(int pdt_category) {
        this.pdt_category = pdt_category;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
