/*
 * Converts a hex license string into bytes with a fixed two-byte prefix {0x01, 0x12}.
 * getLicenseByte decodes the string with hex2bytes and joins the result with byteMerger. Each
 * method opens and closes with AppMethodBeat i/o calls that carry the same id.
 */
package com.renvenix.x431pro.module.upgrade.action;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LicenseUtil {


    public static byte[] getLicenseByte(String license) {
        AppMethodBeat.i(88509);
        byte[] licen = hex2bytes(license);
        final byte[] append = {0x01, 0x12};
        // For "1A" the result is {0x01, 0x12, 0x1A}, so the logged length is the hex length
        // divided by two, plus 2.
        byte[] bytes = byteMerger(append, licen);
        Log.d("LicenseUtil", "getLicenseByte: " + bytes.length);
        AppMethodBeat.o(88509);
        return bytes;
    }

    static public byte[] byteMerger(byte[] bt1, byte[] bt2) {
        AppMethodBeat.i(88510);
        // Returns a new array holding bt1 followed by bt2, and neither input is changed.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        AppMethodBeat.o(88510);
        return bt3;
    }

    public static byte[] hex2bytes(String hex) {
        AppMethodBeat.i(88514);
        // Each character pair becomes one byte, so an odd-length string drops its last character.
        // Lowercasing lets "AB" and "ab" decode alike. For "fF": 'f' gives 15 << 4 = 240, the byte
        // cast makes that -16, and adding 15 gives -1, which is 0xFF.
        byte[] bytes = new byte[hex.length() / 2];
        char[] chars = hex.toLowerCase().toCharArray();
        for (int i = 0; i < bytes.length; i++) {
            //处理高4bit
            if (chars[2 * i] >= 'a' && chars[2 * i] <= 'f') {
                bytes[i] = (byte) ((chars[2 * i] - 'a' + 10) << 4);
            } else {
                bytes[i] = (byte) ((chars[2 * i] - '0') << 4);
            }
            //处理低4bit
            if (chars[2 * i + 1] >= 'a' && chars[2 * i + 1] <= 'f') {
                bytes[i] += (byte) (chars[2 * i + 1] - 'a' + 10);
            } else {
                bytes[i] += (byte) (chars[2 * i + 1] - '0');
            }
        }
        AppMethodBeat.o(88514);
        return bytes;
    }
}
