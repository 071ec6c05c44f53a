/*
 * Holds a staff record as a plain bean: int StaffID and StationID plus twelve String fields for
 * names, sex, manager flag, title, birth date parts, two phones, email and remark. Every setter
 * stores its argument as given and every getter returns it. Nothing here checks formats or nulls,
 * and unset ints read as 0.
 */
package com.renvenix.x431pro.module.history.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * 员工数据
 */
public class HistoryStaffModel extends BaseModel {
    /**
     * Java serialization compares this number when reading a stored staff record; changing it
     * makes copies written earlier unreadable.
     */
    private static final long serialVersionUID = 8907666368045606644L;
    //StaffID
    private int StaffID;
    //FirstName
    private String FirstName;
    //LastName
    private String LastName;
    //Sex
    private String Sex;
    //IsManager
    private String IsManager;
    //Title
    private String Title;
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
    //Remark
    private String Remark;
    //StationID
    private int StationID;

    public void setStaffID(int StaffID) {
        this.StaffID = StaffID;
    }

    public int getStaffID() {
        return this.StaffID;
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
     * IsManager is a String, not a boolean, so any text is accepted; code that reads it has to
     * decide which values count as a manager.
     */
    public void setIsManager(String IsManager) {
        this.IsManager = IsManager;
    }

    public String getIsManager() {
        return this.IsManager;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return this.Title;
    }

    /**
     * As in the owner model, the birth date is split into three unchecked strings that nothing
     * here combines or validates.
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

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return this.Remark;
    }

    /**
     * StationID is a plain int with no link enforced here; leaving it unset gives 0.
     */
    public void setStationID(int StationID) {
        this.StationID = StationID;
    }

    public int getStationID() {
        return this.StationID;
    }

    /**
     * Lists all fourteen fields in declaration order, contact details included, so logging a staff
     * member writes out phones and email.
     */
    @Override
    public String toString() {
        String str = "HistoryStaffModel [StaffID=" + StaffID + ", FirstName=" + FirstName + ", LastName=" + LastName + ", Sex=" + Sex + ", IsManager="
                + IsManager + ", Title=" + Title + ", BornYear=" + BornYear + ", BornMonth=" + BornMonth + ", BornDay=" + BornDay
                + ", Phone1=" + Phone1 + ", Phone2=" + Phone2 + ", Email=" + Email + ", Remark=" + Remark + ", StationID=" + StationID + "]";
        return str;
    }
}
