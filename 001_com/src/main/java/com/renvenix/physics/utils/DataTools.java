package com.renvenix.physics.utils;

/** Byte helpers of the connector links. */
public class DataTools {

    /** The bytes from offset on, length of them, as upper-case hex ("0A1B…"). */
    public static String bytesToHexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
