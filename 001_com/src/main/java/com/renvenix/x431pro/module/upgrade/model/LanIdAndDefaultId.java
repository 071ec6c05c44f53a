/*
 * Pairs two language ID strings, described by their field comments, and prints both in toString.
 * Neither value is checked or defaulted, so unset ones stay null.
 */
package com.renvenix.x431pro.module.upgrade.model;

public class LanIdAndDefaultId {

    //服务器语言代码
    private String lanId;
    //车辆软件下载的语言
    private String defaultLanId;

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getDefaultLanId() {
        return defaultLanId;
    }

    public void setDefaultLanId(String defaultLanId) {
        this.defaultLanId = defaultLanId;
    }

    @Override
    public String toString() {
        // Prints both IDs in quotes; a null value appears as 'null', for example
        // LanIdAndDefaultId{lanId='null', defaultLanId='null'}.
        final StringBuilder sb = new StringBuilder("LanIdAndDefaultId{");
        sb.append("lanId='").append(lanId).append('\'');
        sb.append(", defaultLanId='").append(defaultLanId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
