/*
 * Holds one repair shop's profile, ratings, opening hours, location and contact ids, with plain
 * getters and setters. It implements Serializable so a whole item can be passed as one value, and
 * MultiItemEntity from the imported adapter library so it can feed a multi-type list adapter.
 */
package com.evtavo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShopDetailItem implements Serializable, MultiItemEntity {
    //门店id
    private String b_id;
    //店铺logo
    private String logo_url;
    /**
     * name and nickname are separate fields with separate getters; neither falls back to the other
     * when empty.
     */
    private String name;
    //门店描述
    private String desc;
    /**
     * Like the score, rating, distance and open flag below, this is kept as a raw string, so
     * numeric use such as sorting by distance or score needs parsing first.
     */
    private String repair_model;
    //总分
    private String composite_score;
    //好评率
    private String positive_rating;
    //负责人
    private String head_person;
    //地址
    private String address;
    //营业时间
    private String opening_hours;
    //是否正在营业
    private String is_sign;
    //距离
    private String distance;
    //活跃时间
    private String near_time;
    private String city;
    private String shop_type;
    private String im_user_name;
    private String golo_user_id;
    /**
     * The only numeric field, so it reads 0 when unset, while service_num and every other field is
     * a String and reads null.
     */
    private int technician_num;
    private String nickname;
    private String service_num;


    /**
     * Accessors match the field names exactly, underscores included, and apply no defaults or
     * conversion, so a missing value comes back as null.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpening_hours() {
        return opening_hours;
    }

    public void setOpening_hours(String opening_hours) {
        this.opening_hours = opening_hours;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getGolo_user_id() {
        return golo_user_id;
    }

    public void setGolo_user_id(String golo_user_id) {
        this.golo_user_id = golo_user_id;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRepair_model() {
        return repair_model;
    }

    public void setRepair_model(String repair_model) {
        this.repair_model = repair_model;
    }

    public String getPositive_rating() {
        return positive_rating;
    }

    public void setPositive_rating(String positive_rating) {
        this.positive_rating = positive_rating;
    }

    public String getComposite_score() {
        return composite_score;
    }

    public void setComposite_score(String composite_score) {
        this.composite_score = composite_score;
    }

    public String getHead_person() {
        return head_person;
    }

    public void setHead_person(String head_person) {
        this.head_person = head_person;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getTechnician_num() {
        return technician_num;
    }

    public void setTechnician_num(int technician_num) {
        this.technician_num = technician_num;
    }

    public String getService_num() {
        return service_num;
    }

    public void setService_num(String service_num) {
        this.service_num = service_num;
    }

    public String getNear_time() {
        return near_time;
    }

    public void setNear_time(String near_time) {
        this.near_time = near_time;
    }


    /**
     * Always 0, so every ShopDetailItem maps to the same view type; an adapter mixing it with
     * other MultiItemEntity types must bind this layout to 0 and give the other types different
     * values.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
