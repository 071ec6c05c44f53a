package com.renvenix.physics.entity;

import java.io.Serializable;

public class DPUSoftInfo implements Serializable {

    private String downloadSersion;

    public DPUSoftInfo(String bootVersion, String downloadSersion) {
        this.bootVersion = bootVersion;
        this.downloadSersion = downloadSersion;
    }

    public String getDownloadSersion() {
        return downloadSersion;
    }

    private String bootVersion;

    public String getBootVersion() {
        return bootVersion;
    }
}
