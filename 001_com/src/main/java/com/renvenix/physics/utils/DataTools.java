package com.renvenix.physics.utils;

public class DataTools {
    /** Upper-case hex of length bytes from offset, two digits a byte. */
    public static String bytesToHexString(byte[] data, int offset, int length) {
        StringBuilder hex = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            hex.append(String.format(java.util.Locale.US, "%02X", data[i] & 0xff));
        }
        return hex.toString();
    }
}
