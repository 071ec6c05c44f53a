/*
 * Holds a list of recently contacted businesses together with a count string and a switch_type
 * int. The nested RecentContactItem describes one business: location, ids, names, ratings,
 * distance, service count, online status and image URLs. Both classes implement Serializable, so
 * the outer object and its list items can be written by Java serialization in one pass.
 * switch_type can be read but has no setter here, so outside this class it is filled by mechanisms
 * that set fields directly, such as deserialization.
 */
package com.evtavo.thinkbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系的车商
 */
public class RecentContactBusinessInfo implements Serializable {
    /**
     * count is a String and is not computed from list.size(), so the two values can differ.
     */
    private String count;
    /**
     * There is no setter for this field, so a new instance holds 0 until something sets the field
     * directly.
     */
    private int switch_type;
    public int getSwitch_type() {
        return switch_type;
    }



    /**
     * Starts as an empty ArrayList, so getList on a fresh instance never returns null.
     * setList(null) can still make it null.
     */
    private List<RecentContactItem> list = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * object.
     */
    public List<RecentContactItem> getList() {
        return list;
    }

    public void setList(List<RecentContactItem> list) {
        this.list = list;
    }

    /**
     * Each item also implements Serializable, which Java serialization requires for every element
     * of the list.
     */
    public static class RecentContactItem implements Serializable{
        /**
         * logo_url:企业头像
         * repair_model:修理车型
         * composite_score :综合评分
         */
        private String lat;
        /**
         * lat and lon are stored as strings, so any numeric use needs parsing by the caller.
         */
        private String lon;
        private String user_id;
        private String nickname;
        private String opening_hours;
        /**
         * Here is_sign is an int, while ImUserBindingInfo stores is_sign as a String, so moving a
         * value between them needs a conversion.
         */
        private int is_sign;
        /**
         * b_id is a boxed Long that can be null, while ImUserBindingInfo keeps b_id as an int.
         * Copying between them needs a null check and a narrowing cast.
         */
        private Long b_id;
        private String shop_type;
        private String golo_user_id;
        private String im_user_name;
        private String name;
        private String repair_model;
        private String positive_rating;
        private String composite_score;
        private String city;
        private String logo_url;
        private String distance;
        private String service_num;
        private String near_time;
        private String headimgurl;
        /**
         * Holds 0 when no status was set.
         */
        private int online_status;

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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOpening_hours() {
            return opening_hours;
        }

        public void setOpening_hours(String opening_hours) {
            this.opening_hours = opening_hours;
        }



        public int getIs_sign() {
            return this.is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        /**
         * Can return null, and auto-unboxing a null result into a long throws
         * NullPointerException.
         */
        public Long getB_id() {
            return b_id;
        }

        public void setB_id(Long b_id) {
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

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }


        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }
    }
}
