/*
 * Plain bean for a saved site, holding a serial number, site and picture URLs, a name, and flags
 * for having a picture and being the default. It is filled either through the all-fields
 * constructor or through the empty one plus setters, and it holds no logic.
 */
package com.renvenix.x431pro.utils.db;

/**
 * Desc: 收藏站点
 */
public class SiteCollection {
    /**
     * A boxed Long, so it can stay null when a bean is built with the empty constructor.
     */
    private Long id;
    /* 网点序列号 */
    private String serialNo;
    /**
     * 网点地址
     */
    private String siteURL;
    /**
     * 网点名称
     */
    private String siteName;
    /**
     * 网点图片
     */
    private String pictureURL;

    /**
     * 是否有网点图片
     */
    private boolean hasPicture;

    /**
     * 是否是默认网点
     */
    private boolean isDefault;

    /**
     * The arguments go straight into the fields in declaration order. Nothing is checked, so null
     * strings are kept as given.
     */
    public SiteCollection(Long id, String serialNo, String siteURL,
                          String siteName, String pictureURL, boolean hasPicture,
                          boolean isDefault) {
        this.id = id;
        this.serialNo = serialNo;
        this.siteURL = siteURL;
        this.siteName = siteName;
        this.pictureURL = pictureURL;
        this.hasPicture = hasPicture;
        this.isDefault = isDefault;
    }

    public SiteCollection() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteURL() {
        return this.siteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getPictureURL() {
        return this.pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    /**
     * The boolean getters use the get prefix rather than is, which matches the setter names.
     */
    public boolean getHasPicture() {
        return this.hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
