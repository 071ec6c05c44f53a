package com.renvenix.x431pro.utils.db;

/** A download report not yet sent to the server (UpLoadLogTask sends it and then deletes it). */
public class UpdateDownloadLog {
    private Long id;
    private String downloadId;
    private Integer state;
    private Long downloadedSize;
    private Long downloadDuration;
    private String currentNetworkSpeed;
    private String currentConfigArea;

    public UpdateDownloadLog() {
    }

    public UpdateDownloadLog(Long id) {
        this.id = id;
    }

    public UpdateDownloadLog(Long id, String downloadId, Integer state, Long downloadedSize, Long downloadDuration, String currentNetworkSpeed, String currentConfigArea) {
        this.id = id;
        this.downloadId = downloadId;
        this.state = state;
        this.downloadedSize = downloadedSize;
        this.downloadDuration = downloadDuration;
        this.currentNetworkSpeed = currentNetworkSpeed;
        this.currentConfigArea = currentConfigArea;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getDownloadId() { return downloadId; }
    public void setDownloadId(String downloadId) { this.downloadId = downloadId; }
    public Integer getState() { return state; }
    public void setState(Integer state) { this.state = state; }
    public Long getDownloadedSize() { return downloadedSize; }
    public void setDownloadedSize(Long downloadedSize) { this.downloadedSize = downloadedSize; }
    public Long getDownloadDuration() { return downloadDuration; }
    public void setDownloadDuration(Long downloadDuration) { this.downloadDuration = downloadDuration; }
    public String getCurrentNetworkSpeed() { return currentNetworkSpeed; }
    public void setCurrentNetworkSpeed(String currentNetworkSpeed) { this.currentNetworkSpeed = currentNetworkSpeed; }
    public String getCurrentConfigArea() { return currentConfigArea; }
    public void setCurrentConfigArea(String currentConfigArea) { this.currentConfigArea = currentConfigArea; }
}
