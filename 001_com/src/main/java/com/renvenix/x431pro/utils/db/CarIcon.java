package com.renvenix.x431pro.utils.db;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.lang.LangManager;

/**
 * A vehicle software package installed (or offered) for a connector serial number: its names, icon, folder and
 * versions. Stored by CarIconDao (table CAR_ICON) and FavoritesCarIconDao; the last fields are screen state only.
 */
public class CarIcon {
    private Long id;
    private String softPackageId;
    private String name;
    private String name_zh;
    private String sname;
    private String sname_zh;
    private String icon;
    private String vehiclePath;
    private String serialNo;
    private String areaId;
    private String maxversion;
    private String versionlist;
    private String languagelist;
    private Boolean isDownload;
    private Integer isHide;
    private Integer top;
    private Integer hits;
    private Boolean isFavorites;
    private String isNewPath;

    /** Display name in the current language, set by initZHShowName. */
    public String zhShowName;
    private String name_ko;
    private boolean choice;
    private boolean noLearn;

    public CarIcon() {
    }

    public CarIcon(Long id) {
        this.id = id;
    }

    public CarIcon(Long id, String softPackageId, String name, String name_zh, String sname, String sname_zh, String icon, String vehiclePath, String serialNo, String areaId, String maxversion, String versionlist, String languagelist, Boolean isDownload, Integer isHide, Integer top, Integer hits, Boolean isFavorites, String isNewPath) {
        this.id = id;
        this.softPackageId = softPackageId;
        this.name = name;
        this.name_zh = name_zh;
        this.sname = sname;
        this.sname_zh = sname_zh;
        this.icon = icon;
        this.vehiclePath = vehiclePath;
        this.serialNo = serialNo;
        this.areaId = areaId;
        this.maxversion = maxversion;
        this.versionlist = versionlist;
        this.languagelist = languagelist;
        this.isDownload = isDownload;
        this.isHide = isHide;
        this.top = top;
        this.hits = hits;
        this.isFavorites = isFavorites;
        this.isNewPath = isNewPath;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSoftPackageId() { return softPackageId; }
    public void setSoftPackageId(String softPackageId) { this.softPackageId = softPackageId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getName_zh() { return name_zh; }
    public void setName_zh(String name_zh) { this.name_zh = name_zh; }
    public String getSname() { return sname; }
    public void setSname(String sname) { this.sname = sname; }
    public String getSname_zh() { return sname_zh; }
    public void setSname_zh(String sname_zh) { this.sname_zh = sname_zh; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getVehiclePath() { return vehiclePath; }
    public void setVehiclePath(String vehiclePath) { this.vehiclePath = vehiclePath; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public String getMaxversion() { return maxversion; }
    public void setMaxversion(String maxversion) { this.maxversion = maxversion; }
    public String getVersionlist() { return versionlist; }
    public void setVersionlist(String versionlist) { this.versionlist = versionlist; }
    public String getLanguagelist() { return languagelist; }
    public void setLanguagelist(String languagelist) { this.languagelist = languagelist; }
    public Boolean getIsDownload() { return isDownload; }
    public void setIsDownload(Boolean isDownload) { this.isDownload = isDownload; }
    public Integer getIsHide() { return isHide; }
    public void setIsHide(Integer isHide) { this.isHide = isHide; }
    public Integer getTop() { return top; }
    public void setTop(Integer top) { this.top = top; }
    public Integer getHits() { return hits; }
    public void setHits(Integer hits) { this.hits = hits; }
    public Boolean getIsFavorites() { return isFavorites; }
    public void setIsFavorites(Boolean isFavorites) { this.isFavorites = isFavorites; }
    /** "1" when the software lies in the per-serial layout (PathUtils.ROOT_PATH_NEW). */
    public String getIsNewPath() { return isNewPath; }
    public void setIsNewPath(String isNewPath) { this.isNewPath = isNewPath; }

    public boolean getChoice() { return choice; }
    public void setChoice(boolean choice) { this.choice = choice; }
    public boolean isNoLearn() { return noLearn; }
    public void setNoLearn(boolean noLearn) { this.noLearn = noLearn; }

    /** The Korean name, where the vehicle list gave one. */
    public String getKoName(Context context) { return name_ko == null ? "" : name_ko; }
    public void setName_ko(String name_ko) { this.name_ko = name_ko; }

    /** Chooses the display name: the Chinese name under a Chinese locale when there is one, else the name. */
    public void initZHShowName(Context context) {
        boolean zh = "zh".equalsIgnoreCase(LangManager.getLanguage());
        zhShowName = zh && !TextUtils.isEmpty(name_zh) ? name_zh : name;
    }

    public String getZhShowName(Context context) {
        if (zhShowName == null) initZHShowName(context);
        return zhShowName;
    }

    /** Heavy-duty software: an HD_ or DS_ package, or one of the HEAVYDUTY area. */
    public boolean isHD() {
        return softPackageId != null && (softPackageId.startsWith("HD_") || softPackageId.startsWith("DS_")) || "HEAVYDUTY".equals(areaId);
    }

    /** The brand as shown: the display name in the current language. */
    public String getCarBrand(Context context) {
        return getZhShowName(context);
    }

    /** Marks (isNewPath "1") whether the software lies in the per-serial layout under PathUtils.ROOT_PATH_NEW. */
    public boolean querySupportNewPath() {
        boolean newPath = vehiclePath != null && vehiclePath.contains(com.renvenix.x431pro.utils.PathUtils.ROOT_PATH_NEW);
        isNewPath = newPath ? "1" : "0";
        return newPath;
    }
}
