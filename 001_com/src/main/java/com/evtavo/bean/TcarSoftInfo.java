/*
 * Holds one software resource record as plain fields, each with its own getter and setter. No
 * method validates, converts or links fields, so each setter stores its argument as given and each
 * getter returns it unchanged.
 */
package com.evtavo.bean;

public class TcarSoftInfo {

    private int id; //资源ID
    private int soft_id; // 软件ID
    private int soft_applicable_area_id; // 软件适用地区ID
    private String soft_name; // 名称
    private String soft_package_id; // 软件包ID
    /**
     * The price fields buy_price, diag_price and pay_price are strings, so any numeric parsing or
     * currency formatting happens outside this class; cur_id is stored separately and nothing here
     * combines it with them.
     */
    private String buy_price; // 软件购买价格
    private String diag_price; // 软件诊断一次的价格
    private int cur_id; // 货币ID
    /**
     * A 32-bit int, so sizes above 2147483647 cannot be held.
     */
    private int file_size;// 软件文件大小
    private int lan_id; // 语言ID
    private String version_no; // 版本号
    private String show_version_no; // 显示的版本号
    private int product_type; // 产品ID
    private String cover_url;
    private String attention_en;
    /**
     * An int flag rather than a boolean, so setIs_open accepts any value, not just 0 and 1.
     */
    private int is_open; // 是否使用该地区
    private String introduction_en;// 简介介绍
    private String update_en; // 升级介绍
    /**
     * Both time fields are 32-bit ints; this class does not fix their unit, and an unset one reads
     * as 0.
     */
    private int update_time; // 最后一次的升级时间
    private int create_time; // 创建时间
    private String pay_price; //付款的钱
    /**
     * Reads as Java's default 0 until setPurchased runs; nothing ties it to pay_price.
     */
    private int purchased;

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSoft_id() {
        return soft_id;
    }

    public void setSoft_id(int soft_id) {
        this.soft_id = soft_id;
    }

    public int getSoft_applicable_area_id() {
        return soft_applicable_area_id;
    }

    public void setSoft_applicable_area_id(int soft_applicable_area_id) {
        this.soft_applicable_area_id = soft_applicable_area_id;
    }

    public String getSoft_name() {
        return soft_name;
    }

    public void setSoft_name(String soft_name) {
        this.soft_name = soft_name;
    }

    public String getSoft_package_id() {
        return soft_package_id;
    }

    public void setSoft_package_id(String soft_package_id) {
        this.soft_package_id = soft_package_id;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public String getDiag_price() {
        return diag_price;
    }

    public void setDiag_price(String diag_price) {
        this.diag_price = diag_price;
    }

    public int getCur_id() {
        return cur_id;
    }

    public void setCur_id(int cur_id) {
        this.cur_id = cur_id;
    }

    public int getFile_size() {
        return file_size;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public int getLan_id() {
        return lan_id;
    }

    public void setLan_id(int lan_id) {
        this.lan_id = lan_id;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getShow_version_no() {
        return show_version_no;
    }

    public void setShow_version_no(String show_version_no) {
        this.show_version_no = show_version_no;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getAttention_en() {
        return attention_en;
    }

    public void setAttention_en(String attention_en) {
        this.attention_en = attention_en;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getIntroduction_en() {
        return introduction_en;
    }

    public void setIntroduction_en(String introduction_en) {
        this.introduction_en = introduction_en;
    }

    public String getUpdate_en() {
        return update_en;
    }

    public void setUpdate_en(String update_en) {
        this.update_en = update_en;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
