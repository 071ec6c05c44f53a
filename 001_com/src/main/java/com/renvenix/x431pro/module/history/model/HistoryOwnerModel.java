/*
 * Holds an owner record as an int OwnerID plus eleven String fields for names, sex, birth date
 * parts, two phones, email, office and remark. Each setter assigns its argument directly and each
 * getter returns it with no checks or conversion. The class enforces no format, and any String
 * field may be null.
 */
package com.renvenix.x431pro.module.history.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * 车主数据
 */
public class HistoryOwnerModel extends BaseModel {
    /**
     * Java serialization compares this number when reading a stored owner; changing it makes
     * copies written earlier unreadable.
     */
    private static final long serialVersionUID = 8021517398716491413L;
    //OwnerID
    private int OwnerID;
    //FirstName
    private String FirstName;
    //LastName
    private String LastName;
    //Sex
    private String Sex;
    //BornYear
    private String BornYear;
    //BornMonth
    private String BornMonth;
    //BornDay
    private String BornDay;
    //Phone1
    private String Phone1;
    //Phone2
    private String Phone2;
    //Email
    private String Email;
    //Office
    private String Office;
    //Remark
    private String Remark;

    public void setOwnerID(int OwnerID) {
        this.OwnerID = OwnerID;
    }

    public int getOwnerID() {
        return this.OwnerID;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getFirstName() {
        return this.FirstName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getLastName() {
        return this.LastName;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getSex() {
        return this.Sex;
    }

    /**
     * The birth date is kept as three separate strings with no range or calendar check, so a month
     * of "2" with a day of "31" is stored exactly as given.
     */
    public void setBornYear(String BornYear) {
        this.BornYear = BornYear;
    }

    public String getBornYear() {
        return this.BornYear;
    }

    public void setBornMonth(String BornMonth) {
        this.BornMonth = BornMonth;
    }

    public String getBornMonth() {
        return this.BornMonth;
    }

    public void setBornDay(String BornDay) {
        this.BornDay = BornDay;
    }

    public String getBornDay() {
        return this.BornDay;
    }

    public void setPhone1(String Phone1) {
        this.Phone1 = Phone1;
    }

    public String getPhone1() {
        return this.Phone1;
    }

    public void setPhone2(String Phone2) {
        this.Phone2 = Phone2;
    }

    public String getPhone2() {
        return this.Phone2;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getEmail() {
        return this.Email;
    }

    public void setOffice(String Office) {
        this.Office = Office;
    }

    public String getOffice() {
        return this.Office;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return this.Remark;
    }

    /**
     * Builds one string from all twelve fields, phones and email included, so logging an owner
     * writes that contact data out; unset Strings appear as null.
     */
    @Override
    public String toString() {
        String str = "HistoryOwnerModel [OwnerID=" + OwnerID + ", FirstName=" + FirstName + ", LastName=" + LastName + ", Sex=" + Sex
                + ", BornYear=" + BornYear + ", BornMonth=" + BornMonth + ", BornDay=" + BornDay + ", Phone1=" + Phone1
                + ", Phone2=" + Phone2 + ", Email=" + Email + ", Office=" + Office + ", Remark=" + Remark + "]";
        return str;
    }
}
