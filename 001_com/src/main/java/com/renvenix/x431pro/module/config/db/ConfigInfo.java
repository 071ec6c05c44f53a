package com.renvenix.x431pro.module.config.db;

/**
 * One entry of the server's address list: the address (url) of a page or API under its key.
 */
public class ConfigInfo {
    private Long id;
    private String key;
    private String url;

    public ConfigInfo() {
    }

    public ConfigInfo(Long id, String key, String url) {
        this.id = id;
        this.key = key;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
