/*
 * Holds the data for a config load: a config URL, a config language code and a country id, each
 * read and written through plain getters and setters.
 */
package com.renvenix.x431pro.module.config.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class ConfigLoadInfo extends BaseModel {
    private static final long serialVersionUID = -5887454448791475583L;

    /**
     * Starts as an empty string rather than null, configlan starts as "1", and country_id stays
     * null until it is set.
     */
    private String configurl = "";

    private String configlan = "1";

    private String country_id;

    public String getConfiglan() {
        return configlan;
    }

    public void setConfiglan(String configlan) {
        this.configlan = configlan;
    }

    public String getConfigurl() {
        return configurl;
    }

    public void setConfigurl(String configurl) {
        this.configurl = configurl;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }
}
