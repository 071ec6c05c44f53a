package com.brivatia.sunlogin.entity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Screenshot parameters handed to the remote-control service: width, height and image format, three
 * little-endian ints.
 */
public class ScreenShotInfo {
    private final int width;
    private final int height;
    private final int format;

    public ScreenShotInfo(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public byte[] getData() {
        return ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(width).putInt(height).putInt(format).array();
    }
}
