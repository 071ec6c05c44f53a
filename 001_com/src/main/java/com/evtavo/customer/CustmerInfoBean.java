/*
 * Holds one customer record and its list of CustomerVehicle entries as plain fields behind getters
 * and setters. It is Serializable, so Java serialization writes it whole, including vins; that
 * only succeeds if the CustomerVehicle objects in the list are serializable too.
 */
package com.evtavo.customer;

import com.evtavo.bean.CustomerVehicle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustmerInfoBean implements Serializable {

    private String phone_number;// 电话号码
    /**
     * The id and the three time fields are longs and read as 0 until their setters run.
     */
    private long id;// 客户ID
    private String logo_id; // 客户头像ID
    private String email; // 客户邮箱
    private String custom_name;//  客户姓名
    private long create_time; // 创建时间
    private String user_id; // 该客户的创建者
    private long delete_time; // 客户的删除时间
    private long update_time;  // 最后更新时间
    /**
     * Starts as an empty ArrayList from the constructor, so it is non-null unless setVins is given
     * null.
     */
    private List<CustomerVehicle> vins;

    public CustmerInfoBean() {
        vins = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * customer's vehicles directly.
     */
    public List<CustomerVehicle> getVins() {
        return vins;
    }

    /**
     * Stores the given reference as is; passing null makes getVins return null, and later changes
     * to the caller's list show up here.
     */
    public void setVins(List<CustomerVehicle> vins) {
        this.vins = vins;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
