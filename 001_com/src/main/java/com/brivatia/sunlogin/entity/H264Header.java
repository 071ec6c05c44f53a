package com.brivatia.sunlogin.entity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Header put before each encoded frame sent to the remote-control service: width, height, bit depth and
 * frame type (0 other frame, 1 config, 3 key frame), four little-endian ints.
 */
public class H264Header {
    private static final int LENGTH = 16;
    private final byte[] data = new byte[LENGTH];

    public H264Header(int width, int height) {
        setData(width, height, 32, 0);
    }

    public void setData(int width, int height, int bitDepth, int frameType) {
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).putInt(width).putInt(height).putInt(bitDepth).putInt(frameType);
    }

    public byte[] getData() {
        return data;
    }

    public int getDataLength() {
        return LENGTH;
    }
}
