package com.brivatia.sunlogin.bean;

/**
 * Encoder settings of the screen capture: record size, bit rate and its mode, frame rate and key-frame
 * interval (seconds).
 */
public class CodecParameter {
    private int recordWidth;
    private int recordHeight;
    private int bitrate;
    private int bitrateMode;
    private int frameRate;
    private int iframeInterval = 1;

    public int getRecordWidth() {
        return recordWidth;
    }

    public void setRecordWidth(int recordWidth) {
        this.recordWidth = recordWidth;
    }

    public int getRecordHeight() {
        return recordHeight;
    }

    public void setRecordHeight(int recordHeight) {
        this.recordHeight = recordHeight;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrateMode() {
        return bitrateMode;
    }

    public void setBitrateMode(int bitrateMode) {
        this.bitrateMode = bitrateMode;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getIframeInterval() {
        return iframeInterval;
    }
}
