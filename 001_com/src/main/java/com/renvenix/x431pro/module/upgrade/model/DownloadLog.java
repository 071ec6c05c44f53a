package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** The record of one download sent to the upgrade server (UpgradeAction.updateDownloadLog). */
public class DownloadLog implements Serializable {
    private String downloadId;
    private int state;
    private long downloadedSize;
    private long downloadDuration;
    private String currentNetworkSpeed;
    private String currentConfigArea;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getDownloadDuration() {
        return downloadDuration;
    }

    public void setDownloadDuration(long downloadDuration) {
        this.downloadDuration = downloadDuration;
    }

    public String getCurrentNetworkSpeed() {
        return currentNetworkSpeed;
    }

    public void setCurrentNetworkSpeed(String currentNetworkSpeed) {
        this.currentNetworkSpeed = currentNetworkSpeed;
    }

    public String getCurrentConfigArea() {
        return currentConfigArea;
    }

    public void setCurrentConfigArea(String currentConfigArea) {
        this.currentConfigArea = currentConfigArea;
    }
}
